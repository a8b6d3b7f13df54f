/*
 * Shows three filter buttons above a vertical list of order lines. Each button tap posts the
 * logged-in account to the server's /orders endpoint, and the reply handler clears the list and
 * rebuilds it from the returned "orders" array. 全部 keeps every order, while the other two keep
 * only orders whose mapped state text equals the tapped button's text. A null reply leaves the
 * list empty and shows a network-error toast, and nothing is listed until a button is tapped.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transaction record view: a row of three option buttons, 全部, 成功 and 失败, at the top, and the
 * logged-in account's orders from the server under them.
 */
public class TransactionRecordView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Kept as fields so the reply handler can recognise 全部 by identity.
	 */
	private Button allButton, successButton, failButton;
	/**
	 * Order list container, emptied and refilled on every reply.
	 */
	private LinearLayout recordLayout;

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TransactionRecordView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public TransactionRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 */
	public TransactionRecordView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		int margin = MetricUtil.getDip(context, 5);

		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mainLayout);

		// 创建选项卡按钮布局
		LinearLayout optionsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 60));
		optionsLayout.setLayoutParams(optionsLayoutParams);
		optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(optionsLayout);

		// 创建按钮
		LinearLayout.LayoutParams optionsButtonParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 80), MetricUtil.getDip(context, 40));
		// One params object is shared by all three buttons, so each gets the same 80×40dp size and
		// a 20dp left margin (4 × 5dp).
		optionsButtonParams.setMargins(margin * 4, 0, 0, 0);

		allButton = new OrangeButton(context);
		allButton.setLayoutParams(optionsButtonParams);
		allButton.setText("全部");
		allButton.setTextColor(Color.BLACK);
		allButton.setOnClickListener(this);
		optionsLayout.addView(allButton);

		successButton = new OrangeButton(context);
		successButton.setLayoutParams(optionsButtonParams);
		successButton.setText("成功");
		successButton.setTextColor(Color.BLACK);
		successButton.setOnClickListener(this);
		optionsLayout.addView(successButton);

		failButton = new OrangeButton(context);
		failButton.setLayoutParams(optionsButtonParams);
		failButton.setText("失败");
		failButton.setTextColor(Color.BLACK);
		failButton.setOnClickListener(this);
		optionsLayout.addView(failButton);

		// 交易记录列表，每笔订单一行
		recordLayout = new LinearLayout(context);
		recordLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		recordLayout.setOrientation(LinearLayout.VERTICAL);
		// 20dp padding on both sides lines the order text up with the buttons' margin.
		recordLayout.setPadding(margin * 4, 0, margin * 4, 0);
		mainLayout.addView(recordLayout);

		// Logs the class name once construction is done.
		DebugSetting.toLog(getClass().getName() + "交易记录OK");
	}

	/**
	 * 向服务器查询已登录账号的订单：全部、成功（已支付）或失败（未支付）的列在按钮下
	 */
	@Override
	public void onClick(final View v) {
		// Each tap sends a new request, and the filter is applied to that reply rather than to
		// data kept from an earlier one.
		HttpRequest.post(GameSDK.getServerUrl(getContext()) + "/orders",
				Collections.singletonMap("account", GameSDK.getLoginAccount()), HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// Cleared before the null check, so a failed request also leaves the list
						// empty instead of showing stale rows.
						recordLayout.removeAllViews();
						if (result == null) {
							Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
							return;
						}
						JSONArray orders = result.optJSONArray("orders");
						for (int i = 0; i < orders.length(); i++) {
							JSONObject order = orders.optJSONObject(i);
							String status = order.optString("status");
							// "paid" maps to 成功, "pending" to 待确认, and any other or missing status
							// to 失败; no button reads 待确认, so pending orders appear only under 全部.
							String state = "paid".equals(status) ? "成功" : "pending".equals(status) ? "待确认" : "失败";
							// Example: after tapping 成功, an order with status "refunded" maps to
							// 失败, its text does not match the button's, and it is skipped.
							if (v == allButton || ((Button) v).getText().equals(state)) {
								TextView line = new TextView(getContext());
								line.setTextColor(Color.BLACK);
								// Each row reads 订单 plus the order id, then the amount with 元, the
								// pay way and the state, separated by ideographic spaces.
								line.setText("订单" + order.optString("orderId") + "　" + order.optString("amount") + "元　"
										+ order.optString("payway") + "　" + state);
								recordLayout.addView(line);
							}
						}
					}
				});
	}
}
