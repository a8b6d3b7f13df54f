/*
 * Holds one PaymentSubView per payway, stacked in a frame, and shows only the panel for the chosen
 * payway.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付方式界面组，一次显示一个
 */
public class PaymentGroupView extends FrameLayout {

	private Map<String, PaymentSubView> subViews = new LinkedHashMap<String, PaymentSubView>();

	public PaymentGroupView(Context context) {
		super(context);
	}

	public void addPaymentSubView(String payway, PaymentSubView view) {
		subViews.put(payway, view);
		// New panels start hidden, so nothing shows until showPaymentSubView runs. A payway with
		// no panel hides them all.
		view.setVisibility(View.GONE);
		addView(view);
	}

	/**
	 * 显示该支付方式的界面，隐藏其他
	 */
	public void showPaymentSubView(String payway) {
		for (Map.Entry<String, PaymentSubView> entry : subViews.entrySet()) {
			entry.getValue().setVisibility(entry.getKey().equals(payway) ? View.VISIBLE : View.GONE);
		}
	}
}
