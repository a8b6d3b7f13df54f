/*
 * AlipayView under its own type; the constructor forwards context, payment info and payway without
 * adding anything.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 信用卡支付视图，选择面额的界面同支付宝视图
 */
public class CreditCardPayView extends AlipayView {

	public CreditCardPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
