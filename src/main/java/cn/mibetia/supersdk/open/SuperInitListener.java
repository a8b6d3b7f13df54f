/*
 * SuperPlatform calls one of these methods from the SDK's onInit callback.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化结果
 */
public interface SuperInitListener {

	void onSuccess();

	void onFail(String msg);
}
