/*
 * Called once per getRoleBindValidateCode request, with either the server's code or its message.
 */
package cn.mibetia.supersdk.open;

/**
 * 获取校验码的结果
 */
public interface SuperGetCodeListener {

	void onSuccess(String code);

	void onFail(String msg);
}
