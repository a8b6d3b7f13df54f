/*
 * Immutable login result built by the SDK. SuperPlatform keeps the latest one as its current user
 * and clears it on the logout callback.
 */
package com.sdklm.entity;

/**
 * 登录成功后交给游戏的用户信息
 */
public class CallbackInfo {

	private int userId;
	private String userAccount;
	private String token;
	private long timestamp;
	private String sign;

	public CallbackInfo(int userId, String userAccount, String token, long timestamp, String sign) {
		this.userId = userId;
		this.userAccount = userAccount;
		this.token = token;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public int getUserId() {
		// SuperPlatform.getTpUid returns this value, or 0 when no user is held.
		return userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * 会话id
	 */
	public String getToken() {
		return token;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 服务器的校验串
	 */
	public String getSign() {
		return sign;
	}
}
