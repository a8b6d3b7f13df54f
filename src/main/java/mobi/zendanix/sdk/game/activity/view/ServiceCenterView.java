package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Service centre screen: a row of three option buttons above a content area.
 */
public class ServiceCenterView extends RelativeLayout implements
		View.OnClickListener {

	private Button normalQuestionButton;
	private Button submitSuggestionButton;
	private Button mySuggestionButton;
	private LinearLayout contentLayout;

	public ServiceCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ServiceCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ServiceCenterView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor calls this to build the children in code.
	 */
	public void init(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		int margin = MetricUtil.getDip(context, 5);

		LinearLayout mainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mainLayout);

		LinearLayout optionsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 60));
		optionsLayout.setLayoutParams(optionsLayoutParams);
		optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(optionsLayout);

			// A single params object is shared by all three buttons, so changing it changes all of
			// them. Weight 1 on each splits the row's spare width equally among them.
			LinearLayout.LayoutParams optionsButtonParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1f);

			normalQuestionButton = new OrangeButton(context);
			normalQuestionButton.setLayoutParams(optionsButtonParams);
			normalQuestionButton.setText("常见问题");
			normalQuestionButton.setTextColor(Color.BLACK);
			normalQuestionButton.setOnClickListener(this);
			optionsLayout.addView(normalQuestionButton);
			

			submitSuggestionButton = new OrangeButton(context);
			submitSuggestionButton.setLayoutParams(optionsButtonParams);
			submitSuggestionButton.setText("提出意见");
			submitSuggestionButton.setTextColor(Color.BLACK);
			submitSuggestionButton.setOnClickListener(this);
			optionsLayout.addView(submitSuggestionButton);
			

			mySuggestionButton = new OrangeButton(context);
			mySuggestionButton.setLayoutParams(optionsButtonParams);
			mySuggestionButton.setText("我要建议");
			mySuggestionButton.setTextColor(Color.BLACK);
			mySuggestionButton.setOnClickListener(this);
			optionsLayout.addView(mySuggestionButton);
		
			
			contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentLayout.setLayoutParams(contentLayoutParams);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setGravity(Gravity.CENTER);

		DebugSetting.toLog(getClass().getName() + "服务中心OK");

	}

	@Override
	public void onClick(View v) {
		
	}
}
