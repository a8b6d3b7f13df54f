/*
 * onSuccess fires as soon as the chooser opens, not after the user shares.
 */
package cn.mibetia.supersdk.open;

/**
 * 分享结果
 */
public interface SuperShareListener {

	void onSuccess();

	void onFail(String msg);

	void onCancel();
}
