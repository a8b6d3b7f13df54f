/*
 * Process-wide static settings shared across the SDK: the landscape flag from init parameters, the
 * logged-in account kept by the manager, and the server base URL read from the app's manifest
 * meta-data.
 */
package mobi.zendanix.sdk.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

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

	/**
	 * 已登录的账号，未登录时为null
	 */
	private static String loginAccount;

	public static String getLoginAccount() {
		return loginAccount;
	}

	public static void setLoginAccount(String account) {
		loginAccount = account;
	}

	/**
	 * 服务器地址，取自AndroidManifest.xml的meta-data zendanix_server_url
	 */
	public static String getServerUrl(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A failed package lookup returns null. Callers append paths such as /activate, /pay
			// and /service to this base.
			return info.metaData.getString("zendanix_server_url");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
