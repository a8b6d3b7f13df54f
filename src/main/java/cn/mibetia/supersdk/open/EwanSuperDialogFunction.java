/*
 * Reads a title and a message from the ActionScript arguments and has SuperPlatform show them in a
 * dialog on the context's activity. The answer arrives later as a status event from the button's
 * click handler, not as the return value. The return value is always null.
 */
package cn.mibetia.supersdk.open;

import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Shows a dialog with a title and a message; its 确定 sends state=1 as an
 * EWAN_FUNCTION_SUPER_DIALOG event.
 */
public class EwanSuperDialogFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String title = args[0].getAsString();
			String msg = args[1].getAsString();
			// If either argument can't be read, the exception is printed and no dialog is shown.
			SuperPlatform.getInstance().dialog(context.getActivity(), title, msg,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the 确定 button has a listener, so every event carries the same
							// payload.
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_DIALOG,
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
