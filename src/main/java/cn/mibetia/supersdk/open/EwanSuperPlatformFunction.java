/*
 * Opens the SuperPlatform platform screen on the context's activity, reads no arguments, and
 * returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperPlatformFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// 进入平台界面
		SuperPlatform.getInstance().enterPlatform(context.getActivity());
		return null;
	}

}
