/*
 * SuperPlatform.login sets only the activity here before passing the object to sdkLogin.
 */
package com.sdklm.entity;

import android.app.Activity;

/**
 * 登录参数
 */
public class SDKLoginInfo {

	/**
	 * 显示登录框的Activity
	 */
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
