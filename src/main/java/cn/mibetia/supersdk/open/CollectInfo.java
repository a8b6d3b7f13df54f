/*
 * Holds one role report from the game. SuperPlatform.collectData keeps only the latest instance,
 * and pay copies just its role id and name into each later order.
 */
package cn.mibetia.supersdk.open;

/**
 * 游戏上报的角色数据，随后的订单带上该角色
 */
public class CollectInfo {

	private int dataType;
	private String serverid;
	private String servername;
	private String roleid;
	private String rolename;
	private int roleLevel;
	private String extend;

	public CollectInfo(int dataType, String serverid, String servername, String roleid, String rolename,
			int roleLevel, String extend) {
		this.dataType = dataType;
		this.serverid = serverid;
		this.servername = servername;
		this.roleid = roleid;
		this.rolename = rolename;
		this.roleLevel = roleLevel;
		this.extend = extend;
	}

	/**
	 * SuperPlatform.pay reads this as the order's roleId, but only when a role has been reported.
	 */
	public String getRoleid() {
		return roleid;
	}

	public String getRolename() {
		return rolename;
	}
}
