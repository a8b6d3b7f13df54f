/*
 * Grid of eight amount buttons, four per row, that keeps one button selected and reports the
 * chosen amount in yuan to a single listener.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 面额按钮，两行各四个
 */
public class AmountButtonGroup extends LinearLayout implements View.OnClickListener {

	/**
	 * The order sets the layout: indices 0 to 3 fill the first row (10 to 50) and indices 4 to 7
	 * fill the second (100 to 500).
	 */
	private static final int[] AMOUNTS = { 10, 20, 30, 50, 100, 200, 300, 500 };

	private OnAmountChooseListener onAmountChooseListener;

	/**
	 * 选择面额的监听
	 */
	public interface OnAmountChooseListener {
		void onAmountChoose(int amount);
	}

	public AmountButtonGroup(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < AMOUNTS.length; i++) {
			// A new row starts at every fourth index, so i = 0 and i = 4 create the two rows. A
			// length that is not a multiple of four leaves a short last row.
			if (i % 4 == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			Button button = new OrangeButton(context);
			button.setTag(AMOUNTS[i]);
			button.setText(AMOUNTS[i] + "元");
			button.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, MetricUtil.getDip(context, 40), 1f);
			// These margins are raw pixels, not dip.
			params.setMargins(2, 2, 2, 2);
			row.addView(button, params);
		}
	}

	public void setOnAmountChooseListener(OnAmountChooseListener onAmountChooseListener) {
		this.onAmountChooseListener = onAmountChooseListener;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout row = (LinearLayout) getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Every button in every row is visited, so only the clicked one stays selected.
				row.getChildAt(j).setSelected(row.getChildAt(j) == v);
			}
		}
		if (onAmountChooseListener != null) {
			onAmountChooseListener.onAmountChoose((Integer) v.getTag());
		}
	}
}
