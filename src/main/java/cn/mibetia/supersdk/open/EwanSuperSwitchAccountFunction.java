/*
 * Forwards to SuperPlatform.switchAccount, which reuses the listener from the last login call, so
 * login must have run before this.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Switches account: the SDK logs out and shows its login again; the result comes through the login
 * listener as an EWAN_SUPER_LOGIN event with state=2.
 */
public class EwanSuperSwitchAccountFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().switchAccount(context.getActivity());
		return null;
	}

}
