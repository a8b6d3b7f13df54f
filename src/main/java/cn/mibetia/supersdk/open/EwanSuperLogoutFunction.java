/*
 * Asks SuperPlatform to log out and reports the player's choice under EWAN_SUPER_LOGOUT: "state=1"
 * when the game should exit and "state=0" when the game is asked to show its own exit dialog. No
 * arguments are read, so there is no conversion to fail.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperLogoutFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().logout(context.getActivity(),
				new SuperLogoutListener() {
					@Override
					public void onGameExit() {
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(1);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGOUT,
								sb.toString());
					}

					@Override
					public void onGamePopExitDialog() {
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(0);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGOUT,
								sb.toString());
					}
				});
		return null;
	}

}
