/*
 * Forwards onDestroy with the context's activity. SuperPlatform then releases the SDK through
 * sdkDestroy, the same step exit uses.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Passes the activity's onDestroy to SuperPlatform; no event is sent.
 */
public class EwanSuperOnDestroyFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().onDestroy(context.getActivity());
		return null;
	}

}
