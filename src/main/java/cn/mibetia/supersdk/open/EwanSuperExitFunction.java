/*
 * Asks SuperPlatform to run its exit flow on the context's activity; it reads no arguments and
 * dispatches no event.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperExitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().exit(context.getActivity());
		return null;
	}

}
