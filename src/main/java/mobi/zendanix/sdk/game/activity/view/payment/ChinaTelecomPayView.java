/*
 * CardPayView under its own type; the constructor passes context, payment info and payway through
 * unchanged.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 电信充值卡视图
 */
public class ChinaTelecomPayView extends CardPayView {

	public ChinaTelecomPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
