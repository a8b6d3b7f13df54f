/*
 * Success and pending payment states both arrive as onComplete.
 */
package cn.mibetia.supersdk.open;

/**
 * 支付结果
 */
public interface SuperPayListener {

	void onComplete();

	void onCancel();

	void onFail(String msg);
}
