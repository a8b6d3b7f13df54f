/*
 * Plain data holder for one login answer: the result code and message sit next to the user id,
 * account, session id, a long timestamp and a verify string. It has no logic and no validation.
 * Fields keep Java's defaults (0, 0L and null) until their setters run, and nothing ties one field
 * to another, so a caller must read result before trusting the rest.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 登录结果和用户信息
 */
public class UserInfo {

	/**
	 * 1为成功
	 */
	private int result;
	private String message;
	private int userId;
	private String loginAccount;
	private String sessionId;
	private long timeStamp;
	private String verify;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
