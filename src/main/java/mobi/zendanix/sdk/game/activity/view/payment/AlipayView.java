/*
 * Payment sub view for one pay way: a scrollable notice, an orange description box, an amount
 * button group and a limit tip, sitting above a fixed 立即支付 button at the bottom. Choosing an
 * amount rewrites the description from paymentInfo's format string and stores the amount. Pressing
 * the pay button hands the pay way and the stored amount to the OnPaywayAmountChooseListener, or
 * shows a toast when the amount is 0. init builds the tree and preselects 100.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 支付宝视图
 */
public class AlipayView extends PaymentSubView implements
		AmountButtonGroup.OnAmountChooseListener, View.OnClickListener {

	/**
	 * 提示
	 */
	private static final int NOTICE_ID = 1;
	/**
	 * 描述
	 */
	private static final int DESCRIPTION_ID = 2;

	/**
	 * 面额
	 */
	private static final int AMOUNT_ID = 3;

	/**
	 * Id of the limit tip text placed under the amount group.
	 */
	private static final int TIPS_ID = 4;

	/**
	 * 支付按钮
	 */
	private static final int BUTTON_ID = 5;

	/**
	 * 描述
	 */
	private TextView description;
	/**
	 * 选中的面额
	 */
	private int selectedAmount;

	/**
	 * 支付按钮
	 */
	private StartPayButton button;

	/**
	 * Receives the final pay way and amount; while it is null, pay taps with a nonzero amount do
	 * nothing.
	 */
	private OnPaywayAmountChooseListener onPaywayAmountChooseListener;

	public void setOnPaywayAmountChooseListener(
			OnPaywayAmountChooseListener onPaywayAmountChooseListener) {
		this.onPaywayAmountChooseListener = onPaywayAmountChooseListener;
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AlipayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public AlipayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param paymentInfo
	 * @param payway
	 */
	public AlipayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}

	@Override
	protected void init(Context context) {
		// Base spacing of 5dp; the doubled and quadrupled values below are multiples of it.
		int margin = MetricUtil.getDip(context, 5);

		// The button is added first and aligned to the bottom so the scroll view can be placed
		// ABOVE it, which keeps the button in view while the content scrolls.
		button = new StartPayButton(context);
		button.setId(BUTTON_ID);
		LayoutParams buttonParams = new LayoutParams(
				MetricUtil.getDip(context, 220), MetricUtil.getDip(context, 50));
		buttonParams.setMargins(margin, margin, margin, margin);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		button.setLayoutParams(buttonParams);
		button.setText("立即支付");
		button.setOnClickListener(this);
		this.addView(button);

		ScrollView scrollView = new ScrollView(context);
		LayoutParams scrollViewLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, BUTTON_ID);
		scrollView.setLayoutParams(scrollViewLayoutParams);
		this.addView(scrollView);

		RelativeLayout paywayContentLayout = new RelativeLayout(context);
		LayoutParams paywayLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paywayContentLayout.setLayoutParams(paywayLayoutParams);
		scrollView.addView(paywayContentLayout);

		TextView notice = new TextView(context);
		notice.setId(NOTICE_ID);
		RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noticeParams.setMargins(margin, margin, margin, margin);
		notice.setLayoutParams(noticeParams);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The notice comes from paymentInfo as HTML and is rendered with its markup.
		notice.setText(Html.fromHtml(paymentInfo.getNotice()));
		paywayContentLayout.addView(notice);

		description = new TextView(context);
		description.setId(DESCRIPTION_ID);

		LayoutParams descriptionParams = null;
		// In landscape the description wraps its text; in portrait it gets a fixed 100dp height
		// with the text centered vertically.
		if (GameSDK.getSdkIsLandscape()) {
			descriptionParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			descriptionParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 100));
			description.setGravity(Gravity.CENTER_VERTICAL);
		}
		descriptionParams.setMargins(margin * 2, margin, margin * 2, margin);
		descriptionParams.addRule(RelativeLayout.BELOW, NOTICE_ID);
		description.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		description.setLayoutParams(descriptionParams);
		description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Opaque orange background, given as an ARGB value.
		description.setBackgroundColor(0xFFFF7C00);
		paywayContentLayout.addView(description);

		AmountButtonGroup amountButtonGroup = new AmountButtonGroup(context);
		amountButtonGroup.setId(AMOUNT_ID);
		LayoutParams amountButtonGroupParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		amountButtonGroupParams.setMargins(margin, margin, margin, margin);
		amountButtonGroupParams.addRule(RelativeLayout.BELOW, DESCRIPTION_ID);
		amountButtonGroup.setLayoutParams(amountButtonGroupParams);
		amountButtonGroup.setPadding(margin * 2, margin, margin * 2, margin);
		amountButtonGroup.setOnAmountChooseListener(this);
		paywayContentLayout.addView(amountButtonGroup);

		TextView tips = new TextView(context);
		tips.setId(TIPS_ID);
		tips.setTextColor(0xFF996C11);
		// The limit tip names Alipay, so the other pay ways that share this view leave it empty.
		if (payway.startsWith("alipay")) {
			tips.setText("支付宝银行卡的限额为500元每月，超过限额，请将银联的款充入支付宝再作支付，或改用其他支付方式支付。");
		}
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		LayoutParams tipsParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsParams.setMargins(margin, 0, margin, margin);
		tipsParams.addRule(RelativeLayout.BELOW, AMOUNT_ID);
		tips.setLayoutParams(tipsParams);
		paywayContentLayout.addView(tips);
		// Preselects 100 so the description is filled and selectedAmount is nonzero before any
		// choice; it must run after description exists because setAmount writes to it.
		setAmount(100);
	}

	@Override
	public void onAmountChoose(int amount) {
		setAmount(amount);
	}

	private void setAmount(int amount) {
		// The format string gets, in order, the amount, ratio times amount, coin name, game name
		// and login account; with a ratio of 10, choosing 50 passes 50 and 500.
		String desc = String.format(paymentInfo.getDescription(), amount,
				paymentInfo.getRatio() * amount, paymentInfo.getCoinName(),
				paymentInfo.getGameName(),
				paymentInfo.getUserInfo().getLoginAccount());
		description.setText(Html.fromHtml(desc));
		// Stored only after formatting succeeds, so an exception from the format call leaves the
		// earlier amount in place.
		selectedAmount = amount;
	}

	@Override
	public void onClick(View v) {
		// Only the pay button registers this listener, but the check keeps other sources out.
		if (v == button) {
			// Zero means no amount; since init preselects 100, this is reached only if the amount
			// group reports 0.
			if (selectedAmount == 0) {
				Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT).show();
			} else if (onPaywayAmountChooseListener != null) {
				onPaywayAmountChooseListener.onChoosePaywayAmount(payway,
						selectedAmount);
			}
		}
	}
}
