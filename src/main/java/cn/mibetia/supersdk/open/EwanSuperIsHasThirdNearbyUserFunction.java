/*
 * Returns null to ActionScript and sends the answer as an asynchronous status event, so the caller
 * must listen for that event.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Answers whether the platform has this feature: state=1 yes, state=0 no, under
 * EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER.
 */
public class EwanSuperIsHasThirdNearbyUserFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		StringBuilder sb = new StringBuilder();
		// With SuperPlatform as written, this is always 0, matching the immediate close in
		// entryThirdNearbyUser.
		sb.append("state=").append(
				SuperPlatform.getInstance().isHasThirdNearbyUser() ? 1 : 0);
		context.dispatchStatusEventAsync(
				EwanSuperContext.EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER, sb.toString());
		return null;
	}

}
