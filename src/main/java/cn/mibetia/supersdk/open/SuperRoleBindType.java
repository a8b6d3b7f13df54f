/*
 * Sent by name as the type parameter of RoleBindInfo.
 */
package cn.mibetia.supersdk.open;

/**
 * 角色绑定类型：绑定、换绑、领赏
 */
public enum SuperRoleBindType {
	bind, changeBindPhone, getRewards
}
