package cn.mibetia.supersdk.open;

/**
 * 注销（退出）结果
 */
public interface SuperLogoutListener {

	/**
	 * 游戏应退出
	 */
	void onGameExit();

	/**
	 * 游戏应显示自己的退出对话框
	 */
	void onGamePopExitDialog();
}
