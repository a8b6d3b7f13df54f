package mobi.zendanix.sdk.game;

/**
 * SDK的全局设置
 */
public class GameSDK {

	/**
	 * 游戏是否横屏，由初始化参数sdkIslandspace设置
	 */
	private static boolean sdkIsLandscape = false;

	public static boolean getSdkIsLandscape() {
		return sdkIsLandscape;
	}

	public static void setSdkIsLandscape(boolean isLandscape) {
		sdkIsLandscape = isLandscape;
	}
}
