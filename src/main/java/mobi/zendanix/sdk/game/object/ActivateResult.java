/*
 * Mutable holder for the activation response. The manager reads the login URL from it, and
 * PaymentInfo reads payways, notice, description and game name for the payment screen.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 激活结果
 */
public class ActivateResult {

	private String registerUrl;
	/**
	 * The manager posts the account and password to this address, so a login cannot go ahead
	 * without it.
	 */
	private String loginUrl;
	private String alipayWapUrl;
	/**
	 * 支付方式，逗号分隔
	 */
	private String payways;
	private String gameName;
	private String notice;
	/**
	 * 充值描述格式：金额, 游戏币数量, 游戏币名称, 游戏名称, 账号
	 */
	private String description;
	private int minAmount;

	public void setRegisterUrl(String registerUrl) {
		this.registerUrl = registerUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setAlipayWapUrl(String alipayWapUrl) {
		this.alipayWapUrl = alipayWapUrl;
	}

	public String getPayways() {
		return payways;
	}

	public void setPayways(String payways) {
		this.payways = payways;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}
}
