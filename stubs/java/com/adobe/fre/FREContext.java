/*
 * Records status events instead of sending them to ActionScript as AIR does.
 */
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Adobe AIR runtime: an extension context. Its activity is the host's, held by
 * AndroidActivityWrapper; the status events it dispatches to ActionScript are recorded here.
 */
public abstract class FREContext {

	private final List<String> statusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(code + " " + level);
	}

	/**
	 * The events dispatched so far, each as "code level".
	 */
	public List<String> getStatusEvents() {
		return statusEvents;
	}
}
