/*
 * Wraps the SDK's CallbackInfo for the game. openid is the numeric user id as text, and both
 * username and nick return the account name.
 */
package cn.mibetia.supersdk.open;

import com.sdklm.entity.CallbackInfo;

/**
 * 登录结果，取自SDK的用户信息
 */
public class SuperLogin {

	private CallbackInfo info;

	public SuperLogin(CallbackInfo info) {
		this.info = info;
	}

	public String getOpenid() {
		// For example, userId 1024 becomes "1024".
		return String.valueOf(info.getUserId());
	}

	public String getUsername() {
		return info.getUserAccount();
	}

	public long getTimestamp() {
		return info.getTimestamp();
	}

	public String getSign() {
		return info.getSign();
	}

	public String getToken() {
		return info.getToken();
	}

	public String getNick() {
		return info.getUserAccount();
	}

	/**
	 * 此SDK没有该项
	 */
	public boolean isStart() {
		return false;
	}

	/**
	 * 此SDK没有扩展参数
	 */
	public String getExtendparam() {
		return "";
	}
}
