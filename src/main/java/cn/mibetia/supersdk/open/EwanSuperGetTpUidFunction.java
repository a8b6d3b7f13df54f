/*
 * Reads the integer uid from SuperPlatform synchronously but hands it to ActionScript as a status
 * event rather than a return value; for example, uid 42 arrives as "state=1;msg=42".
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperGetTpUidFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		int uid = SuperPlatform.getInstance().getTpUid();
		StringBuilder sb = new StringBuilder();
		sb.append("state=").append(1);
		sb.append(";msg=").append(uid);
		context.dispatchStatusEventAsync(
				EwanSuperContext.EWAN_FUNCTION_SUPER_GET_TP_UID, sb.toString());

		return null;
	}

}
