/*
 * A single shared bridge between the AIR functions and the SDK. Init, login, pay and exit go
 * through the SDK manager, share uses the system chooser, and role binding posts straight to the
 * SDK's server URL. Each request stores its game listener in a field before calling the SDK, and
 * the one sdkListener routes later SDK callbacks to whichever listener is stored, so a newer
 * request replaces an older one's listener. The class also holds the current user, the last
 * reported role and the share settings, which later pay and share calls read.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.zendanix.sdk.game.ExitCallback;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIR扩展的平台接口：通过ZendaNixSDKManager驱动SDK，角色绑定直接请求服务器
 */
public class SuperPlatform {

	/**
	 * 摇一摇的加速度阈值（约2g）
	 */
	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
	/**
	 * 一次摇动连续有多个读数：打开分享后这段时间（毫秒）内的读数不再打开
	 */
	private static final long SHAKE_QUIET_MILLIS = 1000;

	/**
	 * Created lazily by getInstance and never replaced, so all functions share the listeners and
	 * state below.
	 */
	private static SuperPlatform instance;

	/**
	 * Set by init. sdkListener.onInit calls it, so init must store it before sdkInit runs.
	 */
	private SuperInitListener initListener;
	private SuperLoginListener loginListener;
	/**
	 * Replaced on each pay call, so a callback for an earlier order goes to the latest listener.
	 */
	private SuperPayListener payListener;
	/**
	 * 正在切换账号，下一次登录结果按切换报告
	 */
	private boolean switching;
	/**
	 * The latest successful login. It is cleared by the SDK's logout callback, and getTpUid reads
	 * it.
	 */
	private CallbackInfo user;
	/**
	 * 游戏上报的角色，随后的订单带上它
	 */
	private CollectInfo role;
	/**
	 * Starts empty so the share text is never null, even when only a link has been set.
	 */
	private String shareContent = "";
	private String sharePic;
	private String shareUrl;
	/**
	 * Non-null only while a shake listener is registered, and unregisterShareShake uses it to
	 * remove that listener.
	 */
	private SensorEventListener shakeListener;

	/**
	 * SDK的回调转给游戏的监听
	 */
	private final OnSDKListener sdkListener = new OnSDKListener() {

		@Override
		public void onInit(int stateCode) {
			if (stateCode == ZendaNixSDKManager.INIT_SUCCESS) {
				initListener.onSuccess();
			} else {
				initListener.onFail("初始化失败");
			}
		}

		@Override
		public void onLogin(CallbackInfo callbackInfo, int stateCode) {
			// The flag is read and cleared first, so only the first login result after
			// switchAccount counts as a switch, whether it succeeds, fails or is cancelled.
			boolean switched = switching;
			switching = false;
			if (stateCode == ZendaNixSDKManager.LOGIN_SUCCESS) {
				// The user is updated only on success, so a failed or cancelled login keeps the
				// previous user.
				user = callbackInfo;
				if (switched) {
					loginListener.onSwitchAccountSuccess(new SuperLogin(callbackInfo));
				} else {
					loginListener.onLoginSuccess(new SuperLogin(callbackInfo));
				}
			} else if (stateCode == ZendaNixSDKManager.LOGIN_CANCEL) {
				loginListener.onLoginCancel();
			} else {
				loginListener.onLoginFail("登录失败");
			}
		}

		@Override
		public void onPay(int stateCode) {
			// A pending payment is reported to the game as complete, the same as a success.
			if (stateCode == ZendaNixSDKManager.PAY_SUCCESS || stateCode == ZendaNixSDKManager.PAY_PENDING) {
				payListener.onComplete();
			} else if (stateCode == ZendaNixSDKManager.PAY_CANCEL) {
				payListener.onCancel();
			} else {
				payListener.onFail("支付失败");
			}
		}

		@Override
		public void onLogout(int stateCode) {
			// Only the user is cleared; no game listener is told of the logout.
			user = null;
		}
	};

	/**
	 * Synchronized so that two threads can't each create an instance.
	 */
	public static synchronized SuperPlatform getInstance() {
		if (instance == null) {
			instance = new SuperPlatform();
		}
		return instance;
	}

	/**
	 * Looks up the SDK manager for the given context on each call instead of keeping a reference.
	 */
	private ZendaNixSDKManager sdk(Context context) {
		return ZendaNixSDKManager.getInstance(context);
	}

	public void init(Activity activity, InitInfo info, SuperInitListener listener) {
		initListener = listener;
		SDKInitInfo sdkInitInfo = new SDKInitInfo();
		sdkInitInfo.setContext(activity);
		// A debugMode of 1 turns debug on, and any other value, such as 0 or 2, leaves it off.
		sdkInitInfo.setDebug(info.getDebugMode() == 1);
		sdkInitInfo.setSdkListener(sdkListener);
		sdk(activity).sdkInit(sdkInitInfo);
	}

	public void login(Activity activity, SuperLoginListener listener) {
		// Stored before sdkLogin so the login callback can find it. switchAccount reuses it later.
		loginListener = listener;
		SDKLoginInfo info = new SDKLoginInfo();
		info.setActivity(activity);
		sdk(activity).sdkLogin(info);
	}

	/**
	 * 注销当前账号并重新登录，结果交给登录监听
	 */
	public void switchAccount(Activity activity) {
		// Set before the logout and the new login so the next onLogin is reported as
		// onSwitchAccountSuccess.
		switching = true;
		sdk(activity).sdkLogout();
		// Precondition: login has already run, because its stored listener is reused here.
		login(activity, loginListener);
	}

	public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
		payListener = listener;
		SDKPaymentInfo payment = new SDKPaymentInfo();
		// A new random id on every call, so retrying the same purchase creates a separate order.
		payment.setCpOrderId(UUID.randomUUID().toString());
		payment.setGameGold(info.getProductName());
		payment.setProductName(info.getProductName());
		// The total is in whole units. Price 6.0 × count 3 gives 18, price 0.5 × count 1 rounds up
		// to 1, and 0.4 × 1 rounds to 0.
		payment.setMoney(Math.round(info.getProductPrice() * info.getProductCount()));
		// Rate 1 means one unit of game currency per unit of money.
		payment.setRate(1);
		// Without an earlier collectData call, the order carries no role id or name.
		if (role != null) {
			payment.setRoleId(role.getRoleid());
			payment.setRoleName(role.getRolename());
		}
		try {
			// Example extStr: {"serverId":"s1","productCount":3,"customInfo":"x"}. A null serverId
			// or customInfo leaves that key out. If building the string throws, the error is
			// logged and the order is still sent without extStr.
			payment.setExtStr(new JSONObject().put("serverId", info.getServerId())
					.put("productCount", info.getProductCount()).put("customInfo", info.getCustomInfo()).toString());
		} catch (JSONException e) {
			Log.e("SuperAir", e.toString());
		}
		sdk(activity).sdkPay(payment);
	}

	/**
	 * 打开客服中心
	 */
	public void enterPlatform(Activity activity) {
		// Opens the SDK's ServiceActivity directly, without going through the SDK manager.
		activity.startActivity(new Intent(activity, ServiceActivity.class));
	}

	/**
	 * SDK的退出对话框，点退出时通知游戏退出
	 */
	public void logout(Activity activity, final SuperLogoutListener listener) {
		// Only the exit choice reaches the game; cancelling closes the dialog with no callback.
		sdk(activity).exit(activity, new ExitCallback() {
			@Override
			public void onExit() {
				listener.onGameExit();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 释放SDK，关闭游戏
	 */
	public void exit(Activity activity) {
		// The SDK is released before the activity finishes.
		sdk(activity).sdkDestroy();
		activity.finish();
	}

	public void collectData(Activity activity, CollectInfo info) {
		// Only the latest role is kept, and each new report replaces the last.
		role = info;
	}

	/**
	 * 登录用户的id，未登录为0
	 */
	public int getTpUid() {
		// 0 means there is no user, either before login or after the SDK's logout callback.
		return user == null ? 0 : user.getUserId();
	}

	/**
	 * These fixed answers are what the EwanSuperIsHas functions report as state=1 or state=0.
	 */
	public boolean isHasPlatform() {
		return true;
	}

	public boolean isHasSwitchAccount() {
		return true;
	}

	public boolean isHasShareBoard() {
		return true;
	}

	public boolean isHasThirdNearbyUser() {
		return false;
	}

	/**
	 * 此SDK没有附近的人，直接关闭
	 */
	public void entryThirdNearbyUser(Activity activity, SuperNearbyUserListener listener) {
		// Closes at once, matching isHasThirdNearbyUser returning false.
		listener.onCloseView();
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setSharePic(String path) {
		sharePic = path;
	}

	public void setQqShareUrl(String url) {
		shareUrl = url;
	}

	/**
	 * 用系统的分享选择框分享内容、图片和链接
	 */
	public void enterShareBoardView(Activity activity, int serverId, String customInfo, SuperShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		// Example: content "Play" and url "u" give "Play u". With no url, the text is just "Play".
		// With only a url, it is " u", because the content starts empty.
		send.putExtra(Intent.EXTRA_TEXT, shareUrl == null ? shareContent : shareContent + " " + shareUrl);
		if (sharePic == null) {
			send.setType("text/plain");
		} else {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePic)));
		}
		try {
			// onSuccess means the chooser opened, not that anything was shared.
			activity.startActivity(Intent.createChooser(send, "分享"));
			listener.onSuccess();
		} catch (ActivityNotFoundException e) {
			// Only a missing share target is caught here, and the message passed on is the
			// exception text.
			listener.onFail(e.toString());
		}
	}

	/**
	 * 摇一摇打开分享
	 */
	public void registerShareShake(final Activity activity, final int serverId, final String customInfo,
			final SuperShareListener listener) {
		// Any earlier shake listener is removed first, so at most one is registered at a time.
		unregisterShareShake(activity);
		shakeListener = new SensorEventListener() {
			// A quiet deadline for each listener on the elapsedRealtime clock. It starts at 0, so
			// the first strong reading opens the share.
			private long quietUntil;

			@Override
			public void onSensorChanged(SensorEvent event) {
				float x = event.values[0], y = event.values[1], z = event.values[2];
				// The magnitude includes gravity, so at rest it is about 9.8, below the 2g
				// threshold of about 19.6. A reading of (20, 5, 0) gives about 20.6, which opens
				// the share if the quiet time has passed.
				if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && SystemClock.elapsedRealtime() >= quietUntil) {
					// Readings within the next 1000 ms are ignored, so one shake opens one
					// chooser.
					quietUntil = SystemClock.elapsedRealtime() + SHAKE_QUIET_MILLIS;
					enterShareBoardView(activity, serverId, customInfo, listener);
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Samples at the SENSOR_DELAY_UI rate. The listener stays registered until
		// unregisterShareShake is called.
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void unregisterShareShake(Activity activity) {
		if (shakeListener != null) {
			((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
			// Cleared so that a second unregister call does nothing.
			shakeListener = null;
		}
	}

	public void getRoleBindValidateCode(Activity activity, String phonenum, SuperGetValidateCodeType type,
			final SuperGetCodeListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phonenum);
		params.put("type", type.name());
		// Posts to the SDK server URL plus /code and answers later through the listener.
		HttpRequest.post(GameSDK.getServerUrl(activity) + "/code", params, HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// Only a result of 1 counts as success. A missing result field reads as 0
						// and fails with the server's message, or with an empty string if the
						// message is missing too.
						if (result != null && result.optInt("result") == 1) {
							listener.onSuccess(result.optString("code"));
						} else {
							// A null reply is reported as 网络错误.
							listener.onFail(result == null ? "网络错误" : result.optString("message"));
						}
					}
				});
	}

	public void sendRoleBindData(Activity activity, RoleBindInfo info, final SuperSendRoleBindDataListener listener) {
		// Uses the same reply rules as getRoleBindValidateCode: a result of 1 is success, and
		// anything else fails.
		HttpRequest.post(GameSDK.getServerUrl(activity) + "/rolebind", info.toParams(), HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						if (result != null && result.optInt("result") == 1) {
							listener.onSuccess();
						} else {
							listener.onFail(result == null ? "网络错误" : result.optString("message"));
						}
					}
				});
	}

	public void queryRoleBindData(Activity activity, String rolename, String serverid, String openid,
			final SuperQueryRoleBindDataListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rolename", rolename);
		params.put("serverid", serverid);
		params.put("openid", openid);
		HttpRequest.post(GameSDK.getServerUrl(activity) + "/rolebind/query", params, HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						if (result == null) {
							listener.queryFailed("网络错误");
						} else if (result.optBoolean("bound")) {
							listener.roleBinded();
						} else {
							listener.roleUnbind();
						}
					}
				});
	}

	public void log(String msg) {
		// Logged at info level under the tag SuperAir, the same tag pay uses for JSON errors.
		Log.i("SuperAir", msg);
	}

	public void toast(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示对话框，点确定时回调
	 */
	public void dialog(Activity activity, String title, String msg, DialogInterface.OnClickListener onConfirm) {
		// Only a positive button is set, so the listener runs only on 确定 and other dismissals send
		// nothing.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", onConfirm).show();
	}

	/**
	 * onCreate, onStart, onRestart and onStop have empty bodies; only resume, pause and destroy
	 * reach the SDK.
	 */
	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
		sdk(activity).onSdkResume(activity);
	}

	public void onPause(Activity activity) {
		sdk(activity).onSdkPause(activity);
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		// The same SDK release as exit, but without finishing the activity.
		sdk(activity).sdkDestroy();
	}
}
