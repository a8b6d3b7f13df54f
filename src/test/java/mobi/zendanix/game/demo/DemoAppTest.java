/*
 * Tests the demo MainActivity and the SDK screens it opens under Robolectric, with SdkServer
 * answering each request. The helpers cover shared steps. start builds the activity and waits for
 * the init toast, and login fills and confirms the dialog without waiting. pay enters an amount
 * and presses pay on a PaymentActivity built from the recorded intent. serviceCentre opens a
 * service section through the float. tearDown stops the server and destroys the SDK singleton so
 * login state and the float don't carry over. Results are read from toasts, screen texts and the
 * orders the server records.
 */
package mobi.zendanix.game.demo;

import static mobi.zendanix.sdk.game.Views.await;
import static mobi.zendanix.sdk.game.Views.awaitToast;
import static mobi.zendanix.sdk.game.Views.click;
import static mobi.zendanix.sdk.game.Views.clickDialog;
import static mobi.zendanix.sdk.game.Views.find;
import static mobi.zendanix.sdk.game.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sdklm.zendanix.sdk.game.PaymentActivity;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

import java.util.Map;

import mobi.zendanix.sdk.game.DebugSetting;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    private SdkServer server;
    /**
     * Kept so tests can pause, resume or destroy the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer(GameSDK.getServerUrl(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
        ZendaNixSDKManager.getInstance(RuntimeEnvironment.getApplication()).sdkDestroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Init runs at start and reports by toast; waiting here keeps later steps from racing it.
        awaitToast("初始化成功");
    }

    private View screen() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Doesn't wait for the answer; each caller awaits the toast it expects.
     */
    private void login(String account, String password) {
        click(screen(), "登录");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, "").setText(account);
        find(dialog.getWindow().getDecorView(), EditText.class, "").setText(password);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    private ServiceButton floatOn(Activity on) {
        // Null when no float is attached to that activity's window.
        return find(on.getWindow().getDecorView(), ServiceButton.class, null);
    }

    private void pay(String amount) {
        find(screen(), EditText.class, null).setText(amount);
        click(screen(), "充值");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        click(page.findViewById(android.R.id.content), "立即支付");
        // The page finishes once the server has answered, so the result toast and the recorded
        // order are in place.
        await(page::isFinishing);
    }

    @Test
    public void startActivatesOrReportsUnreachableServer() {
        start();
        assertTrue(GameSDK.getSdkIsLandscape());
        assertTrue(DebugSetting.isDebug);

        // With the server stopped and the singleton destroyed, a fresh MainActivity has to init
        // again and reports failure.
        server.stop();
        ZendaNixSDKManager.getInstance(activity).sdkDestroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitToast("初始化失败");
    }

    @Test
    public void loginShowsGameScreen() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        assertNotNull(text(screen(), "用户ID：10001\n账号：player"));
    }

    @Test
    public void loginCancelledOrRefused() {
        start();
        click(screen(), "登录");
        // Cancelling answers at once, so no wait is needed before reading the toast.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

        login("player", "secret");
        awaitToast("登录成功");
        click(screen(), "注销");
        login("player", "wrong");
        awaitToast("登录失败");
        // A refused login shows the generic toast and also the server's reason, and the login
        // button comes back.
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertNotNull(text(screen(), "登录"));
    }

    @Test
    public void payPostsOrderAndReportsServerAnswer() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        pay("6");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = server.getOrders().get(0);
        // The game order id is 36 characters; the other fields are joined with | so one comparison
        // covers them all.
        assertEquals(36, order.get("cpOrderId").length());
        assertEquals("元宝|6|10|0|元宝|4103|无名|{\"serverId\":\"91\"}|alipay|100|10001",
                String.join("|", order.get("gameGold"), order.get("money"), order.get("rate"), order.get("payType"),
                        order.get("productName"), order.get("roleId"), order.get("roleName"), order.get("extStr"),
                        order.get("payway"), order.get("amount"), order.get("userId")));

        server.setPayResult(SdkServer.PAID);
        // A non-numeric amount shows an error toast and is sent as money 1; this is the second
        // order, at index 1.
        pay("abc");
        assertTrue(ShadowToast.showedToast("错误的金额"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.getOrders().get(1).get("money"));

        server.setPayResult(SdkServer.PENDING);
        pay("6");
        // A pending result gets its own toast, not success or failure.
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentCancelledOnBack() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        click(screen(), "充值");
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        click(page.findViewById(android.R.id.content), "返回");
        assertTrue(page.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Leaving with "返回" reports failure and posts no order.
        assertTrue(server.getOrders().isEmpty());
    }

    @Test
    public void floatShownAfterLoginTogglesAndOpensServiceCentre() {
        start();
        // No float exists before login.
        assertNull(floatOn(activity));
        login("player", "secret");
        awaitToast("登录成功");
        ServiceButton floatButton = floatOn(activity);
        assertEquals(View.VISIBLE, floatButton.getVisibility());

        click(screen(), "显示/隐藏浮标");
        assertEquals("隐藏浮标", ShadowToast.getTextOfLatestToast());
        // Hiding sets the same view to GONE rather than removing it, so the reference stays valid.
        assertEquals(View.GONE, floatButton.getVisibility());
        click(screen(), "显示/隐藏浮标");
        assertEquals("显示浮标", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, floatButton.getVisibility());

        floatButton.performClick();
        assertEquals(ServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenFloatShownAgainAfterLogoutAndLogin() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        click(screen(), "显示/隐藏浮标");
        click(screen(), "注销");
        login("player", "secret");
        // The login answer arrives asynchronously, so the float's return is awaited rather than
        // checked at once.
        await(() -> floatOn(activity) != null);
        assertEquals(View.VISIBLE, floatOn(activity).getVisibility());
    }

    @Test
    public void otherActivityCarriesTheFloat() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        click(screen(), "进入其他Activity");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class, intent).setup();
        // The float follows the resumed activity: it leaves MainActivity on pause and moves back
        // when MainActivity resumes.
        assertNull(floatOn(activity));
        assertNotNull(floatOn(other.get()));
        other.pause();
        controller.resume();
        assertNull(floatOn(other.get()));
        assertNotNull(floatOn(activity));
    }

    @Test
    public void logoutReturnsToLogin() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        click(screen(), "注销");
        assertNotNull(text(screen(), "登录"));
        assertNull(floatOn(activity));
    }

    @Test
    public void backKeyAsksBeforeExit() {
        start();
        activity.onBackPressed();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // Declining keeps the activity running; the positive button is labelled "退出".
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleMovesTheFloat() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        controller.pause();
        assertNull(floatOn(activity));
        controller.resume();
        assertNotNull(floatOn(activity));
        ZendaNixSDKManager sdk = ZendaNixSDKManager.getInstance(activity);
        controller.pause().stop().destroy();
        assertNull(floatOn(activity));
        // Destroying the activity removes the float and drops the singleton, as the SDK destroy
        // call does.
        assertFalse(sdk == ZendaNixSDKManager.getInstance(activity));
    }

    private View serviceCentre(String item) {
        // The float opens ServiceActivity, and the section is then picked from the popup under
        // "客服".
        floatOn(activity).performClick();
        View root = Robolectric.buildActivity(ServiceActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.content);
        click(root, "客服");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        return root;
    }

    @Test
    public void transactionRecordsListTheAccountsOrdersByResult() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        pay("6");
        server.setPayResult(SdkServer.PAID);
        pay("6");
        View root = serviceCentre("交易记录");
        // One failed and one paid order; the separators are ideographic spaces, as in the list's
        // text. Each filter shows only its own orders: "成功" hides 订单1 and "失败" hides 订单2.
        String unpaid = "订单1　100元　alipay　失败", paid = "订单2　100元　alipay　成功";

        click(root, "全部");
        // The list fills after a server request, so each check is awaited.
        await(() -> text(root, unpaid) != null && text(root, paid) != null);
        click(root, "成功");
        await(() -> text(root, unpaid) == null && text(root, paid) != null);
        click(root, "失败");
        await(() -> text(root, unpaid) != null && text(root, paid) == null);
    }

    @Test
    public void serviceCentreAnswersQuestionsAndKeepsSuggestions() {
        start();
        login("player", "secret");
        awaitToast("登录成功");
        View root = serviceCentre("客服中心");
        click(root, "常见问题");
        await(() -> text(root, "问：忘记密码怎么办？\n答：请在绑定手机中用校验码找回。") != null);

        click(root, "提出意见");
        click(root, "提交");
        // An empty suggestion is refused by a toast before anything is sent.
        awaitToast("请输入意见内容");
        find(root, EditText.class, "").setText("多出活动");
        click(root, "提交");
        awaitToast("感谢您的意见");
        click(root, "我要建议");
        // The sent suggestion then appears in the suggestion list.
        await(() -> text(root, "多出活动") != null);
    }

    @Test
    public void bindPhoneAsksServerForCode() {
        // Built without start or login; its web view loads the server URL plus /service.
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        View root = service.findViewById(android.R.id.content);
        assertEquals(GameSDK.getServerUrl(service) + "/service",
                shadowOf(find(root, WebView.class, null)).getLastLoadedUrl());
        click(root, "客服");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "绑定手机");
        EditText phone = find(root, EditText.class, null);
        // "123" is refused, while a full number gets a confirmation toast that names it.
        phone.setText("123");
        click(root, "获取校验码");
        awaitToast("手机号码不正确");
        phone.setText("13800000000");
        click(root, "获取校验码");
        awaitToast("校验码已发送到13800000000");
    }
}
