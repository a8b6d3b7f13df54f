/*
 * Requests a role-binding validation code for a phone number, where the second argument selects
 * the purpose. The result comes back asynchronously under EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
 * as "state=1;msg=<code>" on success or "state=0;msg=<reason>" on failure; failure here uses 0,
 * not -1 as in the share board function.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperGetRoleBindValidateCodeFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String phonenum = args[0].getAsString();
			String dataType = args[1].getAsString();
			// Starting at bind makes it the fallback for any unrecognised string.
			SuperGetValidateCodeType type = SuperGetValidateCodeType.bind;
			// The match is case-sensitive, so "Bind" or "rewards" also fall back to bind.
			if (dataType.equals("bind")) {
				type = SuperGetValidateCodeType.bind;
			} else if (dataType.equals("getRewards")) {
				type = SuperGetValidateCodeType.getRewards;
			}
			SuperPlatform.getInstance().getRoleBindValidateCode(
					context.getActivity(), phonenum, type,
					new SuperGetCodeListener() {

						@Override
						public void onSuccess(String code) {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(1);
							sb.append(";msg=").append(code);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
									sb.toString());
						}

						@Override
						public void onFail(String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(0);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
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
