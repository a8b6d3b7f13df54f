/*
 * Robolectric tests that build the SDK's payment and service screens and drive them as a user
 * would, finding views by their shown text through Views and tapping them. Before each test, setUp
 * parses an activation with three payways and a five-slot description template. It wraps that with
 * the currency 元宝, the number 10 and a logged-in account into the PaymentInfo the views read.
 * Listeners append what a view hands on to handedOn, and the tests compare its printed form.
 */
package mobi.zendanix.sdk.game;

import static mobi.zendanix.sdk.game.Views.click;
import static mobi.zendanix.sdk.game.Views.find;
import static mobi.zendanix.sdk.game.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.BindPhoneNumberView;
import mobi.zendanix.sdk.game.activity.view.PaymentView;
import mobi.zendanix.sdk.game.activity.view.ServiceCenterView;
import mobi.zendanix.sdk.game.activity.view.TransactionRecordView;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.CardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaMobilePayView;
import mobi.zendanix.sdk.game.activity.view.payment.QRPayView;
import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.ActivateResultParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

	private Activity activity;
	private PaymentInfo paymentInfo;
	/**
	 * The listener lambdas fill this list. JUnit builds a fresh test instance for each test, so
	 * the list starts empty every time.
	 */
	private final List<String> handedOn = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The description slots fill as amount, amount times 10, currency, game name and account:
		// 100 gives 充值100元得1000元宝，三国，tester, as the QR test checks.
		ActivateResult activation = new ActivateResultParser().getResponse("{\"payways\":\"alipay,china_mobile,qrpay\","
				+ "\"notice\":\"<b>提示</b>\",\"description\":\"充值%d元得%d%s，%s，%s\",\"game_name\":\"三国\"}");
		UserInfo user = new UserInfo();
		user.setLoginAccount("tester");
		paymentInfo = new PaymentInfo(activation, "元宝", 10, user);
	}

	@Test
	public void paymentPageShowsFirstPaywayAndSwitchesOnTap() {
		PaymentView page = new PaymentView(activity, paymentInfo);
		activity.setContentView(page);
		// The first listed payway, alipay, is shown at start and its tab is selected, while the
		// other pay pages stay gone.
		assertEquals(View.VISIBLE, find(page, AlipayView.class, null).getVisibility());
		assertEquals(View.GONE, find(page, CardPayView.class, null).getVisibility());
		assertTrue(text(page, "支付宝").isSelected());

		// Tapping a tab swaps which pay page is visible and moves the selection to that tab.
		click(page, "移动充值卡");
		assertEquals(View.GONE, find(page, AlipayView.class, null).getVisibility());
		assertEquals(View.VISIBLE, find(page, CardPayView.class, null).getVisibility());
		assertTrue(text(page, "移动充值卡").isSelected());
	}

	@Test
	public void amountViewHandsPaywayAndAmountOn() {
		QRPayView view = new QRPayView(activity, paymentInfo, "qrpay");
		view.setOnPaywayAmountChooseListener((payway, amount) -> handedOn.add(payway + " " + amount));
		// Before any tap, the description is already filled for an amount of 100.
		assertTrue(text(view, "充值100元得1000元宝，三国，tester") != null);
		assertTrue(text(view, "") != null); // the Alipay limit tip stays on Alipay's view

		click(view, "50元");
		assertTrue(text(view, "充值50元得500元宝，三国，tester") != null);
		click(view, "立即支付");
		assertEquals("[qrpay 50]", handedOn.toString());

		// After onAmountChoose(0), the pay tap only toasts 请选择面额, so handedOn keeps its single
		// entry.
		view.onAmountChoose(0);
		click(view, "立即支付");
		assertEquals("请选择面额", ShadowToast.getTextOfLatestToast());
		assertEquals(1, handedOn.size());
	}

	@Test
	public void cardViewHandsFourValuesOn() {
		ChinaMobilePayView view = new ChinaMobilePayView(activity, paymentInfo, "china_mobile");
		view.setOnCardInfoInputCompleteListener((payway, amount, number, password) ->
				handedOn.add(payway + " " + amount + " " + number + " " + password));
		// The checks run in order: amount first, then card number and password, and each failure
		// gives its own toast.
		click(view, "确定");
		assertEquals("请选择面额", ShadowToast.getTextOfLatestToast());

		click(view, "30元");
		click(view, "确定");
		assertEquals("请输入卡号和密码", ShadowToast.getTextOfLatestToast());

		// find returns the first EditText whose text is empty, so once the number is filled the
		// next lookup reaches the password field; the two lookups depend on this order.
		EditText number = find(view, EditText.class, "");
		number.setText("123456");
		find(view, EditText.class, "").setText("654321");
		click(view, "确定");
		assertEquals("[china_mobile 30 123456 654321]", handedOn.toString());
	}

	@Test
	public void serviceCentreMenuSwitchesViewsAndBackFinishes() {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		// Views are searched from the activity's content frame, and the web view is found before
		// any menu choice.
		View root = service.findViewById(android.R.id.content);
		WebView webView = find(root, WebView.class, null);

		click(root, "客服");
		// The menu is a PopupWindow, so it is reached through the application shadow rather than
		// the view tree.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// Choosing an item dismisses the menu and shows only the chosen page, hiding the web view.
		click(menu.getContentView(), "绑定手机");
		assertTrue(!menu.isShowing());
		assertEquals(View.VISIBLE, find(root, BindPhoneNumberView.class, null).getVisibility());
		assertEquals(View.GONE, webView.getVisibility());

		String[] items = { "交易记录", "客服中心", "客服网页" };
		Class<?>[] shown = { TransactionRecordView.class, ServiceCenterView.class, WebView.class };
		for (int i = 0; i < items.length; i++) {
			// The menu closes after each choice, so every pass reopens it and fetches the newest
			// popup.
			click(root, "客服");
			click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), items[i]);
			// asSubclass narrows Class<?> to the View bound that find needs.
			assertEquals(View.VISIBLE, find(root, shown[i].asSubclass(View.class), null).getVisibility());
		}
		// Only one page is visible at a time, so the bind page is hidden again.
		assertEquals(View.GONE, find(root, BindPhoneNumberView.class, null).getVisibility());

		click(root, "返回");
		assertTrue(service.isFinishing());
	}
}
