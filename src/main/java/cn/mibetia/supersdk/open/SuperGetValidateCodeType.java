/*
 * Sent by name as the type parameter of the validate-code request, for example "bind".
 */
package cn.mibetia.supersdk.open;

/**
 * 校验码用途
 */
public enum SuperGetValidateCodeType {
	bind, getRewards
}
