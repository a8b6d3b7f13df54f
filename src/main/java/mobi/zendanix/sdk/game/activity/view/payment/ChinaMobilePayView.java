/*
 * CardPayView under its own type; only a constructor exists, passing context, payment info and
 * payway through.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 移动充值卡视图
 */
public class ChinaMobilePayView extends CardPayView {

	public ChinaMobilePayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
