/*
 * Registers shake-to-share with SuperPlatform.registerShareShake, using a numeric server id and a
 * custom info string, and then returns null. Each listener outcome is sent back as a status event
 * under EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperRegShakeShareFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			// Here the server id is read as an int, unlike in the role-bind wrappers. Passing a
			// string from ActionScript therefore throws FRETypeMismatchException, and no
			// registration happens.
			int server_id = args[0].getAsInt();
			String custom_info = args[1].getAsString();
			SuperPlatform.getInstance().registerShareShake(
					context.getActivity(),
					server_id,
					custom_info,
					new SuperShareListener() {
						@Override
						public void onSuccess() {
							StringBuilder builder = new StringBuilder();
							// Success is state=1, cancel is state=0, and failure is state=-1
							// followed by ";msg=" and the message.
							builder.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
									builder.toString());
						}

						@Override
						public void onFail(String msg) {
							StringBuilder builder = new StringBuilder();
							builder.append("state=").append(-1).append(";msg=")
									.append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
									builder.toString());
						}

						@Override
						public void onCancel() {
							StringBuilder builder = new StringBuilder();
							builder.append("state=").append(0);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
									builder.toString());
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
