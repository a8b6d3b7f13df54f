/*
 * Card payment form. The player picks an amount from AmountButtonGroup and types a numeric card
 * number and password. Pressing 确定 validates the three inputs and then passes payway, amount and
 * the trimmed card values to OnCardInfoInputCompleteListener. Four card payway subclasses share
 * this form unchanged.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 充值卡视图：选择面额，输入卡号和密码（移动、联通、电信充值卡和骏网一卡通共用）
 */
public class CardPayView extends PaymentSubView implements
		AmountButtonGroup.OnAmountChooseListener, View.OnClickListener {

	/**
	 * 选中的面额，0为未选
	 */
	private int selectedAmount;
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;
	private StartPayButton button;

	private OnCardInfoInputCompleteListener onCardInfoInputCompleteListener;

	public void setOnCardInfoInputCompleteListener(
			OnCardInfoInputCompleteListener onCardInfoInputCompleteListener) {
		this.onCardInfoInputCompleteListener = onCardInfoInputCompleteListener;
	}

	public CardPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}

	@Override
	protected void init(Context context) {
		int margin = MetricUtil.getDip(context, 5);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Horizontal padding is twice the vertical: 10 dip at the sides and 5 dip above and below.
		layout.setPadding(margin * 2, margin, margin * 2, margin);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView amountLabel = new TextView(context);
		amountLabel.setText("请选择充值卡面额：");
		layout.addView(amountLabel);

		AmountButtonGroup amountButtonGroup = new AmountButtonGroup(context);
		amountButtonGroup.setOnAmountChooseListener(this);
		layout.addView(amountButtonGroup);

		cardNumberEdit = new EditText(context);
		cardNumberEdit.setHint("卡号");
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout.addView(cardNumberEdit);

		cardPasswordEdit = new EditText(context);
		cardPasswordEdit.setHint("密码");
		cardPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout.addView(cardPasswordEdit);

		button = new StartPayButton(context);
		button.setText("确定");
		button.setOnClickListener(this);
		layout.addView(button, new LinearLayout.LayoutParams(MetricUtil.getDip(context, 220), MetricUtil.getDip(context, 50)));
	}

	@Override
	public void onAmountChoose(int amount) {
		// The value is overwritten on each choice and never goes back to 0 once an amount is
		// chosen.
		selectedAmount = amount;
	}

	@Override
	public void onClick(View v) {
		String cardNumber = cardNumberEdit.getText().toString().trim();
		String cardPassword = cardPasswordEdit.getText().toString().trim();
		// Checks run in order: a missing amount first, then an empty number or password after
		// trimming. For example, amount 50 with " 123 " sends "123". With no listener set, valid
		// input does nothing.
		if (selectedAmount == 0) {
			Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT).show();
		} else if (cardNumber.length() == 0 || cardPassword.length() == 0) {
			Toast.makeText(getContext(), "请输入卡号和密码", Toast.LENGTH_SHORT).show();
		} else if (onCardInfoInputCompleteListener != null) {
			onCardInfoInputCompleteListener.onCardInfoInputComplete(payway, selectedAmount, cardNumber, cardPassword);
		}
	}
}
