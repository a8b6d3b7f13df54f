/*
 * Plays the demo app's MainActivity under Robolectric from start to exit and prints each screen,
 * with no assertions. Each step drives the UI through the Views helpers and waits for its effect:
 * a toast, a finishing page or a fixed delay. It then calls show, which prints every visible text
 * and any toast new since the previous show. SdkServer runs for the whole run and is stopped in
 * finally.
 */
package mobi.zendanix.game.demo;

import static mobi.zendanix.sdk.game.Views.await;
import static mobi.zendanix.sdk.game.Views.click;
import static mobi.zendanix.sdk.game.Views.clickDialog;
import static mobi.zendanix.sdk.game.Views.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdklm.zendanix.sdk.game.PaymentActivity;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo's start: MainActivity under Robolectric, with the stand-in server running, played
 * through login, one payment, the service centre (transaction records, common questions, a
 * suggestion sent and listed), the float, logout and the back key; prints what the screen shows.
 * Input: -Daccount, -Dpassword, -Damount, -Dsuggestion.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    /**
     * How many toasts have already been printed; show compares it with the shadow's running total.
     */
    private int toastsShown;

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(GameSDK.getServerUrl(RuntimeEnvironment.getApplication()));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first toast is the init result; showing any earlier would miss it.
            await(() -> ShadowToast.shownToastCount() > 0);
            show("start", activity);

            click(activity.findViewById(android.R.id.content), "登录");
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            find(dialog.getWindow().getDecorView(), EditText.class, "").setText(System.getProperty("account", "player"));
            find(dialog.getWindow().getDecorView(), EditText.class, "").setText(System.getProperty("password", "secret"));
            clickDialog(AlertDialog.BUTTON_POSITIVE);
            // A second toast marks the login answer.
            await(() -> ShadowToast.shownToastCount() > 1);
            show("login", activity);
            // Payment, the float and the service centre all need a logged-in user, so a refused
            // login ends the run here, and the finally still stops the server.
            if (!ShadowToast.showedToast("登录成功")) {
                return;
            }

            find(activity.findViewById(android.R.id.content), EditText.class, null).setText(System.getProperty("amount", "6"));
            click(activity.findViewById(android.R.id.content), "充值");
            // Robolectric only records the intent MainActivity started, so the page is built from
            // it by hand.
            PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            show("payment page", page);
            click(page.findViewById(android.R.id.content), "立即支付");
            // The page finishes once the payment answer is in, so the server's order list printed
            // next is complete.
            await(page::isFinishing);
            show("立即支付, order at the server " + server.getOrders(), activity);

            // The float is searched for in the whole decor view, not only the content view.
            find(activity.getWindow().getDecorView(), ServiceButton.class, null).performClick();
            ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // Each pair is a popup entry under "客服" (null stays in the current section) and then
            // the button to press. Example: {"客服中心", "常见问题"} opens the popup, picks "客服中心", then
            // presses "常见问题"; the following rows press buttons within that section.
            String[][] taps = { { "交易记录", "全部" }, { "客服中心", "常见问题" }, { null, "提出意见" }, { null, "提交" },
                    { null, "我要建议" } };
            for (String[] tap : taps) {
                // Looked up again on every pass, since the section shown beneath it changes.
                View root = service.findViewById(android.R.id.content);
                if (tap[0] != null) {
                    click(root, "客服");
                    click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), tap[0]);
                }
                // "提交" sends the suggestion, so the empty text field is filled first.
                if (tap[1].equals("提交")) {
                    find(root, EditText.class, "").setText(System.getProperty("suggestion", "多出活动"));
                }
                click(root, tap[1]);
                // No event marks the server's answer here, so each tap simply gets half a second.
                long answered = System.currentTimeMillis() + 500;
                await(() -> System.currentTimeMillis() > answered);
                show("service centre " + (tap[0] == null ? "" : tap[0] + " ") + tap[1], service);
            }

            click(activity.findViewById(android.R.id.content), "显示/隐藏浮标");
            show("float button", activity);
            click(activity.findViewById(android.R.id.content), "注销");
            show("logout", activity);
            activity.onBackPressed();
            // The back key opens an exit dialog, so the dialog's view is printed instead of the
            // activity's.
            show("back key", ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
            clickDialog(AlertDialog.BUTTON_POSITIVE);
            // Prints whether confirming the dialog left the activity finishing.
            System.out.println("== 退出: finishing " + activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    private void show(String step, Activity activity) {
        show(step, activity.getWindow().getDecorView());
    }

    /**
     * Only the latest toast is printed: if two arrive between shows, just the second appears, but
     * the counter still moves past both.
     */
    private void show(String step, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + step + "\n   screen:" + texts);
        if (toastsShown < ShadowToast.shownToastCount()) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Depth-first walk that appends each non-empty text as [text]; a view that is not VISIBLE is
     * skipped together with all its children. Line breaks become " / ", so "用户ID：10001\n账号：player"
     * prints as [用户ID：10001 / 账号：player].
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText().toString().replace("\n", " / ")).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
