/*
 * entryThirdNearbyUser calls onCloseView at once, because no view is opened.
 */
package cn.mibetia.supersdk.open;

/**
 * 附近的人界面
 */
public interface SuperNearbyUserListener {

	void onCloseView();
}
