/*
 * CardPayView under its own type; only a constructor exists, which forwards all three arguments.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 骏网一卡通视图
 */
public class JCardPayView extends CardPayView {

	public JCardPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
