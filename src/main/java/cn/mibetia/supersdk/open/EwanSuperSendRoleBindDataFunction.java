/*
 * Sends phone-binding data for a game role to SuperPlatform.sendRoleBindData. Nine string
 * arguments are read in fixed order, the first is mapped to a SuperRoleBindType, and all of them
 * are packed into a RoleBindInfo. The outcome returns as a status event with code
 * EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA, while the call itself returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperSendRoleBindDataFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String bindtype = args[0].getAsString();//类型：绑定：bind；换绑：changeBind；领赏：getRewards
			String serverid = args[1].getAsString();//服务器ID
			String phonenum = args[2].getAsString();//绑定手机号码
			String oldphonenum = args[3].getAsString();//旧的绑定手机号
			String openid = args[4].getAsString();//openid身份标识
			String rolename = args[5].getAsString();//角色名称
			String rolelevel = args[6].getAsString();//角色等级
			String code = args[7].getAsString();//验证码
			String custominfo = args[8].getAsString();//自定义数据
			// Because bind is the starting value, any bindtype other than the three known strings,
			// for example "rebind", is sent as a plain bind rather than rejected.
			SuperRoleBindType btype = SuperRoleBindType.bind; 
			if(bindtype.equals("bind")){
				btype = SuperRoleBindType.bind;
			} else if(bindtype.equals("changeBind")){
				// The ActionScript value "changeBind" maps to the enum constant changeBindPhone,
				// so the two names differ.
				btype = SuperRoleBindType.changeBindPhone;
			} else if(bindtype.equals("getRewards")){
				btype = SuperRoleBindType.getRewards;
			}
			RoleBindInfo info = new RoleBindInfo(btype, serverid, phonenum, oldphonenum, openid, rolename, rolelevel, code, custominfo);
			SuperPlatform.getInstance().sendRoleBindData(context.getActivity(), info, new SuperSendRoleBindDataListener(){

				@Override
				public void onSuccess() {
					StringBuilder builder = new StringBuilder();
					builder.append("state=").append(1);
					context.dispatchStatusEventAsync(
							EwanSuperContext.EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA,
							builder.toString());
				}

				@Override
				public void onFail(String msg) {
					// 失败，通过msg查看原因
					StringBuilder builder = new StringBuilder();
					// This listener has no cancel case. Success reports state=1, and failure
					// reports state=0 with ";msg=" and the SDK message, not the -1 that the other
					// wrappers use for failure.
					builder.append("state=").append(0).append(";msg=")
							.append(msg);
					context.dispatchStatusEventAsync(
							EwanSuperContext.EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA,
							builder.toString());
				}});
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
