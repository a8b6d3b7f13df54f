/*
 * Opens the share board through SuperPlatform using a server id and custom text read from the
 * ActionScript arguments, then returns null at once. The outcome arrives later through the
 * listener as a status event coded EWAN_SUPER_ENTER_SHAREBOARD: "state=1" on success, "state=0" on
 * cancel, and "state=-1;msg=<text>" on failure.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperEnterShareBoardFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			int serverId = args[0].getAsInt();
			String customInfo = args[1].getAsString();
			SuperPlatform.getInstance().enterShareBoardView(
					context.getActivity(), serverId, customInfo,
					new SuperShareListener() {

						@Override
						public void onSuccess() {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
									sb.toString());
						}

						@Override
						public void onFail(String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(-1);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
									sb.toString());
						}

						@Override
						public void onCancel() {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(0);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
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
