/*
 * Immutable request to bind a role to a phone. SuperPlatform.sendRoleBindData posts toParams to
 * the server's /rolebind path and reports the result through SuperSendRoleBindDataListener.
 */
package cn.mibetia.supersdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色绑定手机的数据
 */
public class RoleBindInfo {

	private SuperRoleBindType type;
	private String serverid;
	private String phonenum;
	private String oldphonenum;
	private String openid;
	private String rolename;
	/**
	 * Kept as a string and sent unchanged, unlike the int level in CollectInfo.
	 */
	private String rolelevel;
	private String code;
	private String custominfo;

	public RoleBindInfo(SuperRoleBindType type, String serverid, String phonenum, String oldphonenum,
			String openid, String rolename, String rolelevel, String code, String custominfo) {
		this.type = type;
		this.serverid = serverid;
		this.phonenum = phonenum;
		this.oldphonenum = oldphonenum;
		this.openid = openid;
		this.rolename = rolename;
		this.rolelevel = rolelevel;
		this.code = code;
		this.custominfo = custominfo;
	}

	/**
	 * 发给服务器的参数
	 */
	public Map<String, String> toParams() {
		// Keys differ from the field names: phonenum is sent as phone and oldphonenum as oldphone.
		// Null fields are stored as null values, which HashMap allows.
		Map<String, String> params = new HashMap<String, String>();
		// The type is sent by its enum name, for example changeBindPhone. A null type throws here,
		// because name() is called on it.
		params.put("type", type.name());
		params.put("serverid", serverid);
		params.put("phone", phonenum);
		params.put("oldphone", oldphonenum);
		params.put("openid", openid);
		params.put("rolename", rolename);
		params.put("rolelevel", rolelevel);
		params.put("code", code);
		params.put("custominfo", custominfo);
		return params;
	}
}
