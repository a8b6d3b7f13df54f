/*
 * One of these methods is called for each SDK login callback. A login started by switchAccount
 * reports through onSwitchAccountSuccess instead of onLoginSuccess.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录、切换账号的结果
 */
public interface SuperLoginListener {

	void onLoginSuccess(SuperLogin login);

	void onSwitchAccountSuccess(SuperLogin login);

	/**
	 * 通知游戏切换账号
	 */
	void onNoticeGameToSwitchAccount();

	void onLoginFail(String msg);

	void onLoginCancel();
}
