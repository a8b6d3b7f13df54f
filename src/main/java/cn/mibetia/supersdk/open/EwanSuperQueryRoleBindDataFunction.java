/*
 * Forwards a role-bind query from ActionScript to SuperPlatform.queryRoleBindData and returns null
 * at once. The query takes role name, server id and open id, in that order. The answer comes later
 * as a status event with code EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA, so the ActionScript side
 * must listen for that event rather than read the return value.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperQueryRoleBindDataFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String rolename = args[0].getAsString();// 角色名称
			String serverid = args[1].getAsString();// 服务器ID
			String openid = args[2].getAsString();// openId值
			SuperPlatform.getInstance().queryRoleBindData(
					context.getActivity(), rolename, serverid, openid,
					new SuperQueryRoleBindDataListener() {

						@Override
						public void roleUnbind() {
							StringBuilder builder = new StringBuilder();
							// Unbound reports state=0 and bound reports state=1; the level string
							// is the only thing that distinguishes the two.
							builder.append("state=").append(0);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA,
									builder.toString());
						}

						@Override
						public void roleBinded() {
							StringBuilder builder = new StringBuilder();
							builder.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA,
									builder.toString());
						}

						@Override
						public void queryFailed(String msg) {
							// 查询失败，通过msg查看原因
							StringBuilder builder = new StringBuilder();
							// Failure uses state=-1 and appends the SDK text, giving a level of
							// "state=-1;msg=" followed by msg.
							builder.append("state=").append(-1).append(";msg=")
									.append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA,
									builder.toString());
						}
					});
		} catch (IllegalStateException e) {
			// Argument conversion errors end here without calling the SDK or sending any event.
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
