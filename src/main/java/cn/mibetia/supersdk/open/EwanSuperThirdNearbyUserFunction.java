/*
 * Opens the third-party nearby-user view through SuperPlatform and returns null without reading
 * any arguments.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperThirdNearbyUserFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().entryThirdNearbyUser(context.getActivity(),
				new SuperNearbyUserListener() {

					@Override
					public void onCloseView() {
						StringBuilder builder = new StringBuilder();
						// Closing the view is the only callback, and it is reported as state=1
						// under EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER.
						builder.append("state=").append(1);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER,
								builder.toString());
					}
 
				});
		return null;
	}

}
