/*
 * Single entry point that a game calls in order. sdkInit activates with the server and keeps the
 * listener, sdkLogin posts credentials to the login URL from activation, and sdkPay opens
 * PaymentActivity for a stored order. The singleton holds this state between calls, and
 * PaymentActivity reads it back through the package-level order methods. After login, a service
 * button floats over the current activity's window. onSdkResume and onSdkPause move it between
 * activities, and sdkFloat, sdkLogout and sdkDestroy hide or remove it.
 */
package com.sdklm.zendanix.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.ActivateResultParser;
import mobi.zendanix.sdk.game.object.parser.UserInfoParser;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK入口：激活、登录、支付、浮标、注销和退出
 */
public class ZendaNixSDKManager {

	/**
	 * Codes are grouped per callback, so 0 means success for each one. The login codes 201 and 203
	 * and the pay codes 401 to 403 match what OnSDKListener documents.
	 */
	public static final int INIT_SUCCESS = 0;
	public static final int INIT_FAILED = 1;
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_CANCEL = 201;
	public static final int LOGIN_FAILED = 203;
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = 401;
	public static final int PAY_PENDING = 402;
	public static final int PAY_FAILED = 403;
	public static final int LOGOUT_SUCCESS = 0;

	private static ZendaNixSDKManager instance;

	private OnSDKListener listener;
	private ActivateResult activateResult;
	private UserInfo userInfo;
	/**
	 * 正在支付的订单
	 */
	private SDKPaymentInfo paymentInfo;
	/**
	 * 当前显示的Activity
	 */
	private Activity activity;
	/**
	 * 浮标，登录后显示在当前Activity上
	 */
	private ServiceButton floatButton;
	private boolean floatShown = true;

	/**
	 * The context is not used. The first call creates the shared instance and later calls return
	 * it until sdkDestroy clears it; after that, a fresh manager with no listener, activation or
	 * user is created.
	 */
	public static synchronized ZendaNixSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new ZendaNixSDKManager();
		}
		return instance;
	}

	/**
	 * 向服务器激活，结果通过onInit返回
	 */
	public void sdkInit(SDKInitInfo info) {
		listener = info.getSdkListener();
		// This is set before extStr is parsed, so a parse failure is logged according to the new
		// debug flag.
		DebugSetting.isDebug = info.isDebug();
		try {
			// A null extStr gives portrait, and {"sdkIslandspace":true} turns landscape on.
			// Malformed JSON is only logged and leaves the earlier flag unchanged.
			GameSDK.setSdkIsLandscape(info.getExtStr() != null
					&& new JSONObject(info.getExtStr()).optBoolean("sdkIslandspace"));
		} catch (JSONException e) {
			DebugSetting.toLog("extStr " + e);
		}
		Context context = info.getContext();
		HttpRequest.post(GameSDK.getServerUrl(context) + "/activate",
				Collections.singletonMap("package", context.getPackageName()), new ActivateResultParser(),
				new HttpRequest.OnResponseListener<ActivateResult>() {
					@Override
					public void onResponse(ActivateResult result) {
						activateResult = result;
						// A null ActivateResult is reported as INIT_FAILED (1), anything else as
						// INIT_SUCCESS (0). The stored result gates later logins.
						listener.onInit(result == null ? INIT_FAILED : INIT_SUCCESS);
					}
				});
	}

	/**
	 * 显示登录框，结果通过onLogin返回
	 */
	public void sdkLogin(SDKLoginInfo info) {
		final Activity activity = info.getActivity();
		// Without a successful activation there is no login URL, so the call fails at once and no
		// dialog is shown.
		if (activateResult == null) {
			listener.onLogin(null, LOGIN_FAILED);
			return;
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText account = new EditText(activity);
		account.setHint("账号");
		layout.addView(account);
		final EditText password = new EditText(activity);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);
		// The dialog is not cancelable, so back does not close it; each of its two buttons leads
		// to exactly one onLogin call.
		new AlertDialog.Builder(activity).setTitle("登录").setView(layout).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						login(activity, account.getText().toString(), password.getText().toString());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onLogin(null, LOGIN_CANCEL);
					}
				}).show();
	}

	private void login(final Activity activity, String account, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		HttpRequest.post(activateResult.getLoginUrl(), params, new UserInfoParser(),
				new HttpRequest.OnResponseListener<UserInfo>() {
					@Override
					public void onResponse(UserInfo result) {
						// Success needs a parsed response whose result is 1. userInfo is stored
						// before attachFloat, which draws nothing while userInfo is null.
						if (result != null && result.getResult() == 1) {
							userInfo = result;
							GameSDK.setLoginAccount(result.getLoginAccount());
							listener.onLogin(new CallbackInfo(result.getUserId(), result.getLoginAccount(),
									result.getSessionId(), result.getTimeStamp(), result.getVerify()), LOGIN_SUCCESS);
							attachFloat(activity);
						} else {
							// A null response shows the fixed network-error text; otherwise the
							// server's message is shown before LOGIN_FAILED is reported.
							Toast.makeText(activity, result == null ? "网络错误" : result.getMessage(),
									Toast.LENGTH_SHORT).show();
							listener.onLogin(null, LOGIN_FAILED);
						}
					}
				});
	}

	/**
	 * 打开支付页面，结果通过onPay返回
	 */
	public void sdkPay(SDKPaymentInfo info) {
		if (userInfo == null) {
			listener.onPay(PAY_FAILED);
			return;
		}
		paymentInfo = info;
		// activity is the one last passed to attachFloat by login or onSdkResume. The game's
		// onResume must therefore reach onSdkResume for the payment screen to open over the
		// current activity.
		activity.startActivity(new Intent(activity, PaymentActivity.class));
	}

	PaymentInfo getPaymentInfo() {
		return new PaymentInfo(activateResult, paymentInfo.getGameGold(), paymentInfo.getRate(), userInfo);
	}

	/**
	 * 订单参数：游戏的支付参数加上用户
	 */
	Map<String, String> getOrderParams() {
		// The game's payment parameters gain "userId" and "sessionId" from the logged-in user;
		// PaymentActivity then adds the payway and card fields.
		Map<String, String> params = paymentInfo.toParams();
		params.put("userId", String.valueOf(userInfo.getUserId()));
		params.put("sessionId", userInfo.getSessionId());
		return params;
	}

	void onPayResult(int stateCode) {
		listener.onPay(stateCode);
	}

	/**
	 * 显示或隐藏浮标
	 */
	public void sdkFloat(boolean isShow) {
		// The flag is remembered so that a float created later by attachFloat gets the same
		// visibility.
		floatShown = isShow;
		if (floatButton != null) {
			floatButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 注销，结果通过onLogout返回
	 */
	public void sdkLogout() {
		userInfo = null;
		GameSDK.setLoginAccount(null);
		// Resetting the flag to shown means the next login displays the float even if the game had
		// hidden it.
		floatShown = true;
		removeFloat();
		listener.onLogout(LOGOUT_SUCCESS);
	}

	/**
	 * 退出对话框
	 */
	public void exit(Activity activity, final ExitCallback callback) {
		// This dialog keeps the default cancelable setting, so back dismisses it without calling
		// either callback.
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}

	public void onSdkResume(Activity activity) {
		attachFloat(activity);
	}

	public void onSdkPause(Activity activity) {
		// Only the float owned by the pausing activity is removed, so a pause that follows another
		// activity's resume leaves the newer float in place.
		if (floatButton != null && floatButton.getContext() == activity) {
			removeFloat();
		}
	}

	/**
	 * 释放SDK：移除浮标，忘记用户和激活结果
	 */
	public void sdkDestroy() {
		removeFloat();
		GameSDK.setLoginAccount(null);
		instance = null;
	}

	private void attachFloat(Activity activity) {
		// activity is recorded even when nobody is logged in, because sdkPay starts from it.
		// Removing first keeps at most one float across all activities.
		this.activity = activity;
		removeFloat();
		if (userInfo == null) {
			return;
		}
		floatButton = new ServiceButton(activity);
		floatButton.setVisibility(floatShown ? View.VISIBLE : View.GONE);
		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), ServiceActivity.class));
			}
		});
		// The float is a 40 dip square, pinned to the left edge and centred vertically on the
		// decor view.
		int size = MetricUtil.getDip(activity, 40);
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatButton,
				new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	private void removeFloat() {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		}
	}
}
