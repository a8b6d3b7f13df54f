/*
 * The three option buttons and the submit button share one onClick, which dispatches by view
 * identity. Every request sends the current login account through post. post uses one response
 * handler for every path. With a list key it appends one TextView per array element to
 * contentLayout; without one it shows the server's message as a toast. Each option tap clears
 * contentLayout first, so only the latest option's content is shown.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.components.button.Orange1Button;
import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service centre screen: a row of three option buttons above a content area: the server's answers
 * to common questions, a box to send a suggestion, or the suggestions this account has sent.
 */
public class ServiceCenterView extends RelativeLayout implements
		View.OnClickListener {

	private Button normalQuestionButton;
	private Button submitSuggestionButton;
	private Button mySuggestionButton;
	/**
	 * Cleared on each option tap, then refilled either by the suggestion form or by the list items
	 * that post adds.
	 */
	private LinearLayout contentLayout;
	/**
	 * Created only when the submit-suggestion option is tapped, and replaced by a new empty box
	 * each time it is tapped again.
	 */
	private EditText suggestionEdit;
	/**
	 * Created together with suggestionEdit, so it is null until the form is first shown. Until
	 * then, the identity check against it in onClick is false.
	 */
	private Button submitButton;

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

			// A single params object with weight 1 and wrap width is shared by all three buttons,
			// so they split the leftover row width equally.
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
			mainLayout.addView(contentLayout);

		DebugSetting.toLog(getClass().getName() + "服务中心OK");

	}

	/**
	 * 常见问题和我要建议列出服务器的回答；提出意见显示输入框和提交，提交把意见和账号发给服务器
	 */
	@Override
	public void onClick(View v) {
		// Every request carries the logged-in account from GameSDK, including the suggestion
		// submit.
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", GameSDK.getLoginAccount());
		// Checked before removeAllViews, so submitting leaves the form and the typed text on
		// screen.
		if (v == submitButton) {
			params.put("content", suggestionEdit.getText().toString());
			post("/suggest", params, null);
			return;
		}
		// Clearing here stops answers or a form from an earlier tap from piling up under the new
		// content.
		contentLayout.removeAllViews();
		if (v == submitSuggestionButton) {
			suggestionEdit = new EditText(getContext());
			suggestionEdit.setHint("请输入您的意见");
			suggestionEdit.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, MetricUtil.getDip(getContext(), 100)));
			contentLayout.addView(suggestionEdit);
			submitButton = new Orange1Button(getContext());
			submitButton.setText("提交");
			submitButton.setOnClickListener(this);
			contentLayout.addView(submitButton);
		} else if (v == normalQuestionButton) {
			post("/questions", params, "questions");
		} else {
			post("/suggestions", params, "suggestions");
		}
	}

	/**
	 * 向服务器发送请求：有list时把应答中的列表逐条显示在内容区，否则提示服务器的回答
	 */
	private void post(String path, Map<String, String> params, final String list) {
		HttpRequest.post(GameSDK.getServerUrl(getContext()) + path, params, HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// A null result gets the network-error toast. A null list is the submit
						// case, which needs only the server's message.
						if (result == null || list == null) {
							Toast.makeText(getContext(), result == null ? "网络错误" : result.optString("message"),
									Toast.LENGTH_SHORT).show();
							return;
						}
						// For example, {"questions":[{"question":"Q","answer":"A"},"note"]} adds
						// "问：Q\n答：A" and then "note", because an element that is not an object is
						// shown as its plain string.
						JSONArray items = result.optJSONArray(list);
						for (int i = 0; i < items.length(); i++) {
							JSONObject question = items.optJSONObject(i);
							TextView item = new TextView(getContext());
							item.setTextColor(Color.BLACK);
							item.setText(question == null ? items.optString(i)
									: "问：" + question.optString("question") + "\n答：" + question.optString("answer"));
							contentLayout.addView(item);
						}
					}
				});
	}
}
