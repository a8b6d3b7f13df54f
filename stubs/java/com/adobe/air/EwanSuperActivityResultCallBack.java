/*
 * Registered through addActivityResultListener.
 */
package com.adobe.air;

import android.content.Intent;

/**
 * STAND-IN for the Adobe AIR runtime: told of the host activity's results.
 */
public interface EwanSuperActivityResultCallBack {

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
