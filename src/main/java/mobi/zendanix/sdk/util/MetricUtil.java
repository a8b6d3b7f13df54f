/*
 * Converts dip to whole pixels by scaling with display density and rounding half up: 3 dip at
 * density 1.5 is 4.5 + 0.5, so 5 px.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class MetricUtil {

	/**
	 * dip转换为像素
	 * 
	 * @param context
	 * @param dip
	 * @return 像素值
	 */
	public static int getDip(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
