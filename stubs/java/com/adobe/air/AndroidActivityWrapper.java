/*
 * One shared instance holds the activity given to setActivity. State changes go to a copy of the
 * listener list, and result listeners are only stored.
 */
package com.adobe.air;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Adobe AIR runtime: holds the host activity and passes its state changes to the
 * registered listeners. The host's part (setActivity, onActivityStateChanged) is played by the
 * tests and the AIR example.
 */
public class AndroidActivityWrapper {

	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();

	private Activity activity;
	private final List<EwanSuperActivityResultCallBack> resultListeners = new ArrayList<EwanSuperActivityResultCallBack>();
	private final List<EwanSuperStateChangeCallBack> stateListeners = new ArrayList<EwanSuperStateChangeCallBack>();

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityResultListener(EwanSuperActivityResultCallBack listener) {
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(EwanSuperActivityResultCallBack listener) {
		resultListeners.remove(listener);
	}

	public void addActivityStateChangeListner(EwanSuperStateChangeCallBack listener) {
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(EwanSuperStateChangeCallBack listener) {
		stateListeners.remove(listener);
	}

	public void onActivityStateChanged(ActivityState state) {
		for (EwanSuperStateChangeCallBack listener : new ArrayList<EwanSuperStateChangeCallBack>(stateListeners)) {
			listener.onActivityStateChanged(state);
		}
	}
}
