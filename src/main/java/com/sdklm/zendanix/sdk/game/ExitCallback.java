package com.sdklm.zendanix.sdk.game;

/**
 * 退出对话框的结果
 */
public interface ExitCallback {

	/**
	 * 点击了退出
	 */
	void onExit();

	/**
	 * 点击了取消
	 */
	void onCancel();
}
