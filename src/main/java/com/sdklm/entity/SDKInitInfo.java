/*
 * Settings that SuperPlatform.init fills in before sdkInit: the context, the debug flag and the
 * listener. The setters store their values as given, with no checks.
 */
package com.sdklm.entity;

import android.content.Context;

import com.sdklm.listener.OnSDKListener;

/**
 * 初始化参数
 */
public class SDKInitInfo {

	private Context context;
	private boolean debug;
	/**
	 * The single OnSDKListener for all SDK results. SuperPlatform passes its own sdkListener here,
	 * so init, login, pay and logout callbacks all arrive through it.
	 */
	private OnSDKListener sdkListener;
	/**
	 * JSON扩展参数，{"sdkIslandspace":true} 为横屏
	 */
	private String extStr;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public OnSDKListener getSdkListener() {
		return sdkListener;
	}

	public void setSdkListener(OnSDKListener sdkListener) {
		this.sdkListener = sdkListener;
	}

	public String getExtStr() {
		return extStr;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}
}
