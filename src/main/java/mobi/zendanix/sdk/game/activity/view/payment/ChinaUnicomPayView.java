/*
 * CardPayView under its own type; only a constructor exists, which forwards all three arguments.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 联通充值卡视图
 */
public class ChinaUnicomPayView extends CardPayView {

	public ChinaUnicomPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
