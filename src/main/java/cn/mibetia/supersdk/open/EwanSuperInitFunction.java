/*
 * Builds an InitInfo from four ActionScript arguments (app id, sign key, integer debug mode,
 * packet id) and starts SuperPlatform initialisation on the current activity. The result is
 * reported only through the listener, as a status event coded EWAN_SUPER_INIT carrying "state=1"
 * or "state=0;msg=<reason>", while call itself returns null straight away.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperInitFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String appid = args[0].getAsString();
			String signkey = args[1].getAsString();
			int debugmode = args[2].getAsInt();
			String packetid = args[3].getAsString();

			InitInfo info = new InitInfo();
			info.setAppId(appid);
			info.setSignKey(signkey);
			info.setDebugMode(debugmode);
			info.setPacketid(packetid);

			SuperPlatform.getInstance().init(context.getActivity(), info,
					new SuperInitListener() {

						@Override
						public void onSuccess() {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_INIT,
									sb.toString());
						}

						@Override
						public void onFail(String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(0);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_INIT,
									sb.toString());
						}
					});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
