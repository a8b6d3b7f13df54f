/*
 * Builds a phone-binding screen in code and sends a verification-code request for the number the
 * user types. Every constructor calls init. init stacks an account strip, a phone image, a tip, a
 * labelled number field and the request button in a vertical LinearLayout. Only the field and the
 * button are kept in fields, because onClick reads the field's text later. A click posts the
 * trimmed number to the SDK server's /code path. It then shows the server's message as a short
 * toast, or a network-error toast when the result is null.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import mobi.zendanix.sdk.components.button.Orange1Button;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONObject;

/**
 * 绑定手机号和绑定手机获得验证码
 */
public class BindPhoneNumberView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Read by onClick at click time, so the request carries whatever is in the box when the button
	 * is pressed, with surrounding whitespace trimmed.
	 */
	EditText phoneNumberEdit;
	/**
	 * This view registers itself as the button's click listener. It is the only child here with a
	 * listener, which is why onClick never checks which view was clicked.
	 */
	Button getVerifyCodeButton;

	/**
	 * Each constructor ends in init, so the child views exist whether the view is created from
	 * code or from XML attributes.
	 */
	public BindPhoneNumberView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BindPhoneNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BindPhoneNumberView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds the child tree, and nothing is removed first, so calling it again on the same
	 * instance adds a second copy of every child. All spacing comes from one margin unit, 5 passed
	 * through MetricUtil.getDip, which is doubled above the tip, the field and the button.
	 */
	public void init(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		int margin = MetricUtil.getDip(context, 5);
		
		
		//main
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mainLayout);

		
		//account
		LinearLayout accountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 35));
		accountLayout.setLayoutParams(accountLayoutParams);	
		accountLayout.setGravity(Gravity.CENTER);
		accountLayout.setBackgroundColor(Color.LTGRAY);	
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(accountLayout);
		
		
		//accountTextView
		TextView textViewAccount = new TextView(context);
		LinearLayout.LayoutParams textViewAccountParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		textViewAccount.setLayoutParams(textViewAccountParams);
		// The HTML renders the label in black and the value in green. The value shown is the
		// literal text in this string, not anything read at run time.
		textViewAccount.setText(Html.fromHtml("<font color=\"#000000\"> 910APP账号:</font><font color=\"#00ff00\"> appid</font>"));
		textViewAccount.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.addView(textViewAccount);
		
		
		//phone image
		ImageView imagePhone = new ImageView(context);
		
		LinearLayout.LayoutParams imagePhoneParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 100), MetricUtil.getDip(context, 120));
		imagePhoneParams.setMargins(0, margin, 0, 0);
	
		imagePhone.setLayoutParams(imagePhoneParams);
		imagePhone.setImageDrawable(ResourceLoader
				.getBitmapDrawable("img_phone.png"));
		mainLayout.addView(imagePhone);
		
		//tip
		TextView textViewTips = new TextView(context);
		LinearLayout.LayoutParams textViewTipsParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		textViewTipsParams.setMargins(0, margin*2, 0, 0);
		textViewTips.setLayoutParams(textViewTipsParams);
		textViewTips.setTextColor(Color.BLACK);
		textViewTips.setText("请绑定本人手机号,出现支付风险时用于接收短信校验码。");
		mainLayout.addView(textViewTips);
		

		//layoutNumber 手机号输入框标签
		FrameLayout inputNumberLayout = new FrameLayout(context);
		LinearLayout.LayoutParams inputNumberLayoutParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320), MetricUtil.getDip(context, 40));
		inputNumberLayoutParams.setMargins(0, margin * 2, 0, 0);
		inputNumberLayout.setLayoutParams(inputNumberLayoutParams);
		inputNumberLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		mainLayout.addView(inputNumberLayout);

		//手机号输入框标签
		TextView labelTextView = new TextView(context);
		LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		labelTextView.setLayoutParams(labelTextViewParams);
		labelTextView.setPadding(margin*2, 0, 0, 0);
		labelTextView.setText("手机号:");
		labelTextView.setTextColor(Color.BLACK);
		labelTextView.setGravity(Gravity.CENTER_VERTICAL);
		inputNumberLayout.addView(labelTextView);
		
		
		//手机号输入框layout 铺满整布局
		phoneNumberEdit=new EditText(context);
		LinearLayout.LayoutParams phoneNumberEditParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		phoneNumberEdit.setLayoutParams(phoneNumberEditParams);
		// The 70 dip left padding starts the typed text and the hint to the right of the overlaid
		// "手机号:" label, which sits at the left of the same frame. Shrinking it lets text draw over
		// the label.
		phoneNumberEdit.setPadding(MetricUtil.getDip(context, 70), 0, 0, 0);
		// A transparent background lets the frame's nine-patch show through as the field's border.
		phoneNumberEdit.setBackgroundColor(Color.TRANSPARENT);
		// The plain text class does not limit the keyboard to digits. The Done action gives the
		// keyboard a Done key instead of Next.
		phoneNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneNumberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		phoneNumberEdit.setHint("用于接收验证短信");
		inputNumberLayout.addView(phoneNumberEdit);
		
		 
		//获取验证码按钮
		getVerifyCodeButton = new Orange1Button(context);
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320), MetricUtil.getDip(context, 40));
		getVerifyCodeButtonParams.setMargins(0, margin * 2, 0, 0);
		getVerifyCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		getVerifyCodeButton.setText("获取校验码");
		getVerifyCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		
		getVerifyCodeButton.setOnClickListener(this);
		mainLayout.addView(getVerifyCodeButton);

		DebugSetting.toLog(getClass().getName() + "绑定手机界面ok");
		
		// bottom
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(bottomLayout);

	}

	/**
	 * 获取校验码：向服务器请求所输入手机号的校验码，显示服务器的回答
	 */
	@Override
	public void onClick(View view) {	
		// The request body is a single "phone" entry. An empty box sends an empty string, since
		// the text is posted as it stands after trimming.
		HttpRequest.post(GameSDK.getServerUrl(getContext()) + "/code",
				Collections.singletonMap("phone", phoneNumberEdit.getText().toString().trim()),
				HttpRequest.JSON, new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// A null result is shown as a network error. Otherwise optString returns
						// the "message" field, or an empty string when the server omits it, giving
						// a blank toast.
						Toast.makeText(getContext(), result == null ? "网络错误" : result.optString("message"),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
