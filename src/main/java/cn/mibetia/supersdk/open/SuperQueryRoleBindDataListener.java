/*
 * A reply with no bound field counts as unbound, and only a null reply gives queryFailed.
 */
package cn.mibetia.supersdk.open;

/**
 * 查询角色绑定的结果
 */
public interface SuperQueryRoleBindDataListener {

	void roleUnbind();

	void roleBinded();

	void queryFailed(String msg);
}
