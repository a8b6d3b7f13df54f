package com.sdklm.listener;

import com.sdklm.entity.CallbackInfo;

/**
 * SDK回调。状态码见ZendaNixSDKManager的常量
 */
public interface OnSDKListener {

	/**
	 * @param stateCode 0 成功，其他为失败
	 */
	void onInit(int stateCode);

	/**
	 * @param callbackInfo 登录成功时的用户信息，其他情况为null
	 * @param stateCode 0 成功，201 取消，203 失败
	 */
	void onLogin(CallbackInfo callbackInfo, int stateCode);

	/**
	 * @param stateCode 0 支付成功，402 结果待确认，401 取消，其他为失败
	 */
	void onPay(int stateCode);

	/**
	 * @param stateCode 0 已注销
	 */
	void onLogout(int stateCode);
}
