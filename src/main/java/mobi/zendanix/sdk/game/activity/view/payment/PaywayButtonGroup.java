/*
 * Vertical column with one button per payway code, in the given order. It keeps the clicked button
 * selected and reports its code to a single listener.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 支付方式按钮，每种支付方式一个
 */
public class PaywayButtonGroup extends LinearLayout implements View.OnClickListener {

	/**
	 * Display labels for known payway codes. A code missing here is shown as the raw code: "jcard"
	 * becomes 骏网一卡通, while "xyz" stays "xyz".
	 */
	private static final Map<String, String> NAMES = new HashMap<String, String>();
	static {
		NAMES.put("alipay", "支付宝");
		NAMES.put("alipay_wap", "支付宝网页");
		NAMES.put("creditcard", "信用卡");
		NAMES.put("unionpay", "银联");
		NAMES.put("qrpay", "扫码支付");
		NAMES.put("china_mobile", "移动充值卡");
		NAMES.put("china_unicom", "联通充值卡");
		NAMES.put("china_telecom", "电信充值卡");
		NAMES.put("jcard", "骏网一卡通");
	}

	private OnPaywayChooseListener onPaywayChooseListener;

	/**
	 * 选择支付方式的监听
	 */
	public interface OnPaywayChooseListener {
		void onChoosePayway(String payway);
	}

	public PaywayButtonGroup(Context context, String[] payways) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		for (String payway : payways) {
			Button button = new OrangeButton(context);
			// The tag carries the code back to onClick and to the comparison in setSelectedButton.
			button.setTag(payway);
			button.setText(NAMES.containsKey(payway) ? NAMES.get(payway) : payway);
			button.setOnClickListener(this);
			addView(button, new LinearLayout.LayoutParams(MetricUtil.getDip(context, 100), MetricUtil.getDip(context, 45)));
		}
	}

	public void setOnPaywayChooseListener(OnPaywayChooseListener onPaywayChooseListener) {
		this.onPaywayChooseListener = onPaywayChooseListener;
	}

	/**
	 * 选中该支付方式的按钮
	 */
	public void setSelectedButton(String payway) {
		for (int i = 0; i < getChildCount(); i++) {
			// payway must be non-null because equals is called on it; a code with no button
			// deselects every button.
			getChildAt(i).setSelected(payway.equals(getChildAt(i).getTag()));
		}
	}

	@Override
	public void onClick(View v) {
		String payway = (String) v.getTag();
		// The selection is updated before the listener runs.
		setSelectedButton(payway);
		if (onPaywayChooseListener != null) {
			onPaywayChooseListener.onChoosePayway(payway);
		}
	}
}
