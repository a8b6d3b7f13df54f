/*
 * Removes the accelerometer listener set by registerShareShake. Calling it when no listener is
 * registered does nothing.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Stops shake-to-share; no event is sent.
 */
public class EwanSuperUnregShakeShareFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().unregisterShareShake(context.getActivity());
		return null;
	}

}
