/*
 * onFail receives the server's message, or 网络错误 when there is no reply.
 */
package cn.mibetia.supersdk.open;

/**
 * 发送角色绑定数据的结果
 */
public interface SuperSendRoleBindDataListener {

	void onSuccess();

	void onFail(String msg);
}
