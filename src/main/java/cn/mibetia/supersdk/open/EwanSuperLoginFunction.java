/*
 * Starts the SuperPlatform login flow and turns every listener callback into a status event coded
 * EWAN_SUPER_LOGIN whose text begins with a state number. The states are: 1 for login success, 2
 * for account-switch success, 3 when the game is told to switch accounts, 0 for cancel, and -1 for
 * failure followed by ";msg=". Both success states carry the same semicolon-separated key=value
 * fields from SuperLogin, so ActionScript can parse them with a single routine. call returns null
 * at once, and results arrive only through these events.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().login(context.getActivity(),
				new SuperLoginListener() {

					@Override
					public void onLoginSuccess(SuperLogin login) {
						// Values are appended without escaping, so a receiver that splits on ';'
						// and '=' relies on none of them containing those characters; a null
						// getter result appears as the text "null".
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(1);
						sb.append(";openid=").append(login.getOpenid());
						sb.append(";username=").append(login.getUsername());
						sb.append(";timestamp=").append(login.getTimestamp());
						sb.append(";sign=").append(login.getSign());
						sb.append(";token=").append(login.getToken());
						sb.append(";nick=").append(login.getNick());
						// The boolean is sent as 1 or 0, so "start=1" means isStart() returned
						// true.
						sb.append(";start=").append(login.isStart()?1:0);
						sb.append(";extendparam=").append(login.getExtendparam());
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN,
								sb.toString());
					}

					@Override
					public void onSwitchAccountSuccess(SuperLogin login) {
						// The layout is the same as for login success, and only the leading
						// state=2 tells ActionScript that the account was switched rather than
						// freshly logged in.
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(2);
						sb.append(";openid=").append(login.getOpenid());
						sb.append(";username=").append(login.getUsername());
						sb.append(";timestamp=").append(login.getTimestamp());
						sb.append(";sign=").append(login.getSign());
						sb.append(";token=").append(login.getToken());
						sb.append(";nick=").append(login.getNick());
						sb.append(";start=").append(login.isStart()?1:0);
						sb.append(";extendparam=").append(login.getExtendparam());
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN,
								sb.toString());
					}

					@Override
					public void onNoticeGameToSwitchAccount() {
						// No account fields are sent here; the event only signals state 3, and any
						// new login details would come from a later state 1 or 2 event.
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(3);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN,
								sb.toString());
					}

					@Override
					public void onLoginFail(String msg) {
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(-1);
						sb.append(";msg=").append(msg);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN,
								sb.toString());
					}

					@Override
					public void onLoginCancel() {
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(0);
						context.dispatchStatusEventAsync(
								EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN,
								sb.toString());
					}
				});
		return null;
	}

}
