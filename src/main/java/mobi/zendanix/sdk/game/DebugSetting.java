/*
 * toLog writes to Log.d under the tag GameSDK only while the static isDebug flag is true.
 */
package mobi.zendanix.sdk.game;

import android.util.Log;

/**
 * 调试设置，SDKInitInfo.debug打开日志
 */
public class DebugSetting {

	public static boolean isDebug = false;

	/**
	 * 调试模式下输出日志
	 */
	public static void toLog(String msg) {
		if (isDebug) {
			Log.d("GameSDK", msg);
		}
	}
}
