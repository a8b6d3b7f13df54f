/*
 * Checks the AIR extension's functions against SdkServer under Robolectric, asserting on the
 * status events each function sends back. setUp builds a fresh server, activity and context for
 * every test. The helpers call functions with FREObject arguments, drive the login and payment
 * screens, and take events off the shared list one at a time, returning the payload after the
 * code. tearDown disposes the context, stops the server and destroys the SDK singleton so no
 * session or float reaches the next test. Tests that need a session call init and login first; the
 * rest show which functions work without them.
 */
package cn.mibetia.supersdk.open;

import static cn.mibetia.supersdk.open.EwanSuperContext.*;
import static mobi.zendanix.sdk.game.Views.await;
import static mobi.zendanix.sdk.game.Views.click;
import static mobi.zendanix.sdk.game.Views.clickDialog;
import static mobi.zendanix.sdk.game.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.widget.EditText;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREObject;
import com.sdklm.zendanix.sdk.game.PaymentActivity;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

import java.util.List;
import java.util.Map;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirExtensionTest {

	private SdkServer server;
	private Activity activity;
	private EwanSuperContext context;
	/**
	 * Live list owned by the context: the extension appends to it, and the tests clear it or
	 * remove from it directly.
	 */
	private List<String> events;

	@Before
	public void setUp() throws Exception {
		server = new SdkServer(GameSDK.getServerUrl(RuntimeEnvironment.getApplication()));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Registered with the AIR wrapper before the context exists; the lifecycle test later
		// sends state changes through the same wrapper.
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
		context = (EwanSuperContext) new EwanSuperExtension().createContext("");
		events = context.getStatusEvents();
	}

	@After
	public void tearDown() {
		context.dispose();
		server.stop();
		// Without this the singleton would survive into the next test; the exit and lifecycle
		// tests show getInstance returns a new object after a destroy.
		ZendaNixSDKManager.getInstance(activity).sdkDestroy();
	}

	private void call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: FREObject.newObject((String) args[i]);
		}
		// Every function must return null; results arrive only as status events.
		assertNull(context.getFunctions().get(name).call(context, objects));
	}

	/** Waits for the next event, which must be under code, and takes it off the list. */
	private String awaitEvent(String code) {
		// The first event to arrive has to be the expected one, so stray earlier events must be
		// cleared beforehand. Example: "EWAN_SUPER_INIT state=1" with code EWAN_SUPER_INIT returns
		// "state=1".
		await(() -> !events.isEmpty());
		String event = events.remove(0);
		assertTrue(event, event.startsWith(code + " "));
		return event.substring(code.length() + 1);
	}

	private void init() {
		call(EWAN_FUNCTION_SUPER_INIT, "appid", "signkey", 1, "packet");
		// init counts as done once its state=1 event is in, so later calls don't race it.
		assertEquals("state=1", awaitEvent("EWAN_SUPER_INIT"));
	}

	private String login(String function, String account, String password) {
		call(function);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		find(dialog.getWindow().getDecorView(), EditText.class, "").setText(account);
		find(dialog.getWindow().getDecorView(), EditText.class, "").setText(password);
		// Cleared just before confirming, so only the login answer is awaited and not events left
		// by earlier calls.
		events.clear();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		return awaitEvent("EWAN_SUPER_LOGIN");
	}

	/**
	 * backOrPay is the page button to press: "立即支付" to pay or "返回" to leave. The price 6 and count
	 * 2 never change.
	 */
	private String pay(String backOrPay) {
		events.clear();
		call(EWAN_FUNCTION_SUPER_PAY, 6, "s1", "宝石", 2, "custom");
		// Robolectric only records the intent the pay call started, so the page is built from it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		click(page.findViewById(android.R.id.content), backOrPay);
		return awaitEvent("EWAN_SUPER_PAY");
	}

	@Test
	public void initReportsSuccessOrFailure() {
		init();
		// With the server gone, a second init reports state=0 with a message.
		server.stop();
		call(EWAN_FUNCTION_SUPER_INIT, "appid", "signkey", 0, "packet");
		assertEquals("state=0;msg=初始化失败", awaitEvent("EWAN_SUPER_INIT"));
	}

	@Test
	public void loginReportsSuccessCancelAndFailure() {
		init();
		String login = login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		// The first account gets openid 10001; the timestamp varies, so only the fixed start and
		// end are compared.
		assertTrue(login, login.startsWith("state=1;openid=10001;username=player;timestamp="));
		assertTrue(login, login.endsWith(";nick=player;start=0;extendparam="));

		call(EWAN_FUNCTION_SUPER_LOGIN);
		// Cancelling the dialog reports state=0, while a wrong password reports state=-1.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("state=0", awaitEvent("EWAN_SUPER_LOGIN"));
		assertEquals("state=-1;msg=登录失败", login(EWAN_FUNCTION_SUPER_LOGIN, "player", "wrong"));
	}

	@Test
	public void switchAccountLogsInAgain() {
		init();
		login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		String switched = login(EWAN_FUNCTION_SUPER_SWITCHACCOUNT, "other", "secret");
		// A switch reports state=2 rather than 1, and a second account gets openid 10002.
		assertTrue(switched, switched.startsWith("state=2;openid=10002;username=other;"));
	}

	@Test
	public void payReportsCompleteCancelAndFail() {
		init();
		login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		// By default the server refuses payment, which arrives as state=-1; the order is still
		// recorded, with money 12 for price 6 and count 2.
		assertEquals("state=-1;msg=支付失败", pay("立即支付"));
		assertEquals("12", server.getOrders().get(0).get("money"));
		// Leaving the page reports state=0, not a failure.
		assertEquals("state=0", pay("返回"));
		server.setPayResult(SdkServer.PAID);
		assertEquals("state=1", pay("立即支付"));
		server.setPayResult(SdkServer.PENDING);
		// A pending answer reaches AIR exactly like a paid one.
		assertEquals("state=1", pay("立即支付"));
	}

	@Test
	public void platformOpensServiceCentre() {
		// Needs neither init nor login.
		call(EWAN_FUNCTION_SUPER_PLATFORM);
		assertEquals(ServiceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutAsksWithTheSdkDialog() {
		call(EWAN_FUNCTION_SUPER_LOGOUT);
		// Declining sends no event at all.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(events.isEmpty());
		call(EWAN_FUNCTION_SUPER_LOGOUT);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("EWAN_SUPER_LOGOUT state=1", events.get(0));
	}

	@Test
	public void exitReleasesSdkAndFinishes() {
		ZendaNixSDKManager sdk = ZendaNixSDKManager.getInstance(activity);
		call(EWAN_FUNCTION_SUPER_EXIT);
		// Exit finishes the activity and destroys the singleton, so getInstance afterwards hands
		// out a new object.
		assertTrue(activity.isFinishing());
		assertFalse(sdk == ZendaNixSDKManager.getInstance(activity));
	}

	@Test
	public void collectedRoleGoesWithLaterOrders() {
		init();
		login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		// The role id and name given here show up on the next order.
		call(EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA, 1, "s1", "一区", "r9", "关羽", 10, "");
		pay("立即支付");
		Map<String, String> order = server.getOrders().get(0);
		assertEquals("r9 关羽", order.get("roleId") + " " + order.get("roleName"));
	}

	@Test
	public void wrongArgumentTypeCallsNothing() {
		init();
		events.clear();
		// Each of these calls passes a String where an int belongs; no event may follow and no
		// activity may start.
		call(EWAN_FUNCTION_SUPER_PAY, "6", "s1", "宝石", 2, "custom");
		call(EWAN_FUNCTION_SUPER_INIT, "appid", "signkey", "1", "packet");
		call(EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD, "1", "custom");
		await(() -> true);
		assertTrue(events.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tpUidIsTheLoggedInUser() {
		init();
		login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		call(EWAN_FUNCTION_SUPER_GET_TP_UID);
		// This event is tagged with the function constant itself, not with an EWAN_SUPER_ name.
		assertEquals("state=1;msg=10001", awaitEvent(EWAN_FUNCTION_SUPER_GET_TP_UID));
	}

	@Test
	public void isHasQueriesAnswerUnderTheirNames() {
		// The assertion runs without waiting, so these answers are sent during the calls. The
		// nearby-user query reports state=0, yet calling the nearby-user function still answers
		// state=1.
		call(EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM);
		call(EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT);
		call(EWAN_FUNCTION_SUPER_IS_HAS_SHAREBOARD);
		call(EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER);
		call(EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER);
		assertEquals("[EWAN_SUPER_IS_HAS_PLATFORM state=1, EWAN_SUPER_IS_HAS_SWITCHACCOUNT state=1, "
				+ "EWAN_SUPER_IS_HAS_SHAREBOARD state=1, EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER state=0, "
				+ "EWAN_SUPER_THIRD_NEARBYUSER state=1]", events.toString());
	}

	@Test
	public void shareBoardSharesContentPictureAndLink() {
		call(EWAN_FUNCTION_SUPER_SETSHARE_CONTENT, "一起来玩");
		call(EWAN_FUNCTION_SUPER_SETQQSHAREPIC_URL, "http://game.example/share");
		call(EWAN_FUNCTION_SUPER_SETSHAREPIC, "/sdcard/share.png");
		call(EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD, 1, "custom");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("一起来玩 http://game.example/share", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("file:///sdcard/share.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertEquals("[EWAN_SUPER_ENTER_SHAREBOARD state=1]", events.toString());
	}

	@Test
	public void shakeOpensShareBoardUntilUnregistered() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		call(EWAN_FUNCTION_SUPER_REG_SHAKE_SHARE, 1, "custom");
		// A reading at rest, gravity only, opens nothing.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		assertNull(shadowOf(activity).getNextStartedActivity());
		for (int reading = 0; reading < 3; reading++) { // one shake, three readings in a row
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 3, 9.8f }).build());
		}
		// The three strong readings open exactly one chooser and send one event.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("[EWAN_SUPER_ENTER_SHAREBOARD state=1]", events.toString());
		// Robolectric's SystemClock.sleep advances the clock without real waiting; a second later,
		// one strong reading alone opens the chooser again.
		SystemClock.sleep(1000);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 3, 9.8f }).build());
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		call(EWAN_FUNCTION_SUPER_UNREG_SHAKE_SHARE);
		// Unregistering removes the listener from the sensor manager.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void roleBindCodeSendAndQuery() {
		// Before any binding the query answers state=0.
		call(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA, "关羽", "s1", "10001");
		assertEquals("state=0", awaitEvent(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA));
		call(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE, "12", "bind");
		// A short phone number is refused before any code is issued; next, a wrong code is
		// refused.
		assertEquals("state=0;msg=手机号码不正确", awaitEvent(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE));
		String code = bindCode("13800000000");
		assertEquals("state=0;msg=校验码错误", bind("bind", "13800000000", "", "000000x"));
		assertEquals("state=1", bind("bind", "13800000000", "", code));
		call(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA, "关羽", "s1", "10001");
		// The successful bind is what makes the query answer state=1.
		assertEquals("state=1", awaitEvent(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA));
	}

	@Test
	public void roleBindTypesMapToTheirRules() {
		// Binds 13800000000 first, and the later types are checked against that binding.
		bind("bind", "13800000000", "", bindCode("13800000000"));
		String code = bindCode("13900000000");
		// getRewards needs the phone to be the bound one; changeBind needs the old phone to match
		// the bound one.
		assertEquals("state=0;msg=角色未绑定该手机", bind("getRewards", "13900000000", "", code));
		assertEquals("state=0;msg=原手机号不符", bind("changeBind", "13900000000", "13700000000", code));
		// After the change to 13900000000, getRewards succeeds with it. One code from bindCode
		// serves several binds, and an unrecognised type is accepted.
		assertEquals("state=1", bind("changeBind", "13900000000", "13800000000", code));
		assertEquals("state=1", bind("getRewards", "13900000000", "", code));
		assertEquals("state=1", bind("unknown", "13900000000", "13700000000", code));
	}

	private String bindCode(String phone) {
		call(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE, phone, "bind");
		String event = awaitEvent(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE);
		// A code is exactly six digits after "state=1;msg=".
		assertTrue(event, event.matches("state=1;msg=\\d{6}"));
		return event.substring("state=1;msg=".length());
	}

	private String bind(String type, String phone, String oldPhone, String code) {
		events.clear();
		// Arguments in order: type, "s1", phone, old phone, "10001", "关羽", "10", code and ""; only
		// the type, the phones and the code vary between calls.
		call(EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA, type, "s1", phone, oldPhone, "10001", "关羽", "10", code, "");
		return awaitEvent(EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA);
	}

	@Test
	public void logToastAndDialog() {
		call(EWAN_FUNCTION_SUPER_LOG, "hello from air");
		// The log function writes under the tag SuperAir.
		assertEquals("hello from air", ShadowLog.getLogsForTag("SuperAir").get(0).msg);
		call(EWAN_FUNCTION_SUPER_TOAST, "提示一下");
		assertEquals("提示一下", ShadowToast.getTextOfLatestToast());
		call(EWAN_FUNCTION_SUPER_DIALOG, "标题", "内容");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// Once confirmed, the dialog answers under its function constant.
		assertEquals("[EWAN_FUNCTION_SUPER_DIALOG state=1]", events.toString());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		init();
		login(EWAN_FUNCTION_SUPER_LOGIN, "player", "secret");
		// Both the pause and resume functions and the wrapper's state changes move the float: it
		// is gone after a pause and back after a resume.
		call(EWAN_FUNCTION_SUPER_ONPAUSE);
		assertNull(find(activity.getWindow().getDecorView(), ServiceButton.class, null));
		call(EWAN_FUNCTION_SUPER_ONRESUME);
		assertNotNull(find(activity.getWindow().getDecorView(), ServiceButton.class, null));
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(AndroidActivityWrapper.ActivityState.PAUSED);
		assertNull(find(activity.getWindow().getDecorView(), ServiceButton.class, null));
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(AndroidActivityWrapper.ActivityState.RESUMED);
		assertNotNull(find(activity.getWindow().getDecorView(), ServiceButton.class, null));

		ZendaNixSDKManager sdk = ZendaNixSDKManager.getInstance(activity);
		// DESTROYED removes the float and drops the singleton.
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(AndroidActivityWrapper.ActivityState.DESTROYED);
		assertNull(find(activity.getWindow().getDecorView(), ServiceButton.class, null));
		assertFalse(sdk == ZendaNixSDKManager.getInstance(activity));
	}
}
