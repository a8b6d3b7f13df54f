/*
 * Only onActivityStateChanged is called here.
 */
package com.adobe.air;

import android.content.res.Configuration;

/**
 * STAND-IN for the Adobe AIR runtime: told of the host activity's state changes.
 */
public interface EwanSuperStateChangeCallBack {

	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration config);
}
