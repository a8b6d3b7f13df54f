/*
 * Builds a full-screen customer-service screen: a title bar holding a back button, a logo with
 * title text and a service button, and under it a vertical content area that starts out showing a
 * JavaScript-enabled WebView. Tapping the service button opens a drop-down PopupMenuView anchored
 * beneath it. The code picked in OnpopupMenuClicked lazily creates the bind-phone, service-center
 * or transaction-record view, adds it to the content area once, and then hides the view shown
 * before and shows the chosen one. The back button only forwards to an optional listener, and
 * loadUrl feeds the WebView, whose page title replaces the title text after each load.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.PopupMenuView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 客服中心视图
 */
public class ServiceView extends RelativeLayout implements
		PopupMenuView.OnPopupMenuClickListener, View.OnClickListener {

	/**
	 * 标题
	 */
	private static final int TITLE_ID = 1;
	/**
	 * 返回按钮
	 */
	private static final int BACK_BUTTON_ID = 2;
	/**
	 * 标题文字
	 */
	private static final int TITLE_TEXT_ID = 3;
	/**
	 * 客服按钮
	 */
	private static final int SERVICE_BUTTON_ID = 4;

	/**
	 * Id of the web page view; the title bar children are placed by RelativeLayout rules that
	 * refer to these ids, so the ids must stay distinct within their parent.
	 */
	private static final int WEBVIEW_ID = 5;
	/**
	 * 标题文字
	 */
	private TextView titleText;
	/**
	 * 内容视图
	 */
	private LinearLayout contentLayout;
	/**
	 * 下拉菜单
	 */
	private PopupWindow popupMenu;
	/**
	 * 手机绑定视图
	 */
	private BindPhoneNumberView bindPhoneNumberView;
	/**
	 * 客服中心视图
	 */
	private ServiceCenterView serviceCenterView;
	/**
	 * 交易记录视图
	 */
	private TransactionRecordView transactionRecordView;
	/**
	 * 之前的视图
	 */
	private View previousView;
	/**
	 * 当前选中的视图
	 */
	private View currentView;
	/**
	 * 客服网页
	 */
	private WebView webView;

	/**
	 * Kept as a field because showPopupMenu anchors the drop-down under this button.
	 */
	private Button serviceButton;

	/**
	 * 返回按钮单击事件接口
	 */
	public interface OnBackButtonClickListener {
		/**
		 * 返回按钮单击
		 */
		void onBackButtonClick();
	}

	/**
	 * 返回按钮事件监听器
	 */
	private OnBackButtonClickListener onBackButtonClickListener;

	/**
	 * 设置返回按钮单击事件监听器
	 * 
	 * @param onBackButtonClickListener
	 */
	public void setOnBackButtonClickListener(
			OnBackButtonClickListener onBackButtonClickListener) {
		// Null is accepted; back taps then do nothing.
		this.onBackButtonClickListener = onBackButtonClickListener;
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ServiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor builds the full view tree, so a view inflated from XML and one created
		// in code get the same layout.
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public ServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 */
	public ServiceView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		// 整体布局
		LayoutParams thisLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Overrides any layout params from XML, so the screen always fills its parent.
		this.setLayoutParams(thisLayoutParams);
		this.setBackgroundColor(Color.WHITE);

		// 顶部标题栏
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(TITLE_ID);
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 35));
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("bg_titlebar.png"));

		// 返回按钮
		Button backButton = new ReturnButton(context);
		backButton.setId(BACK_BUTTON_ID);
		LayoutParams backButtonLayoutParams = new LayoutParams(
				MetricUtil.getDip(context, 55), MetricUtil.getDip(context, 30));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0,
				0);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackButtonClickListener != null) {
					onBackButtonClickListener.onBackButtonClick();
				}
			}
		});
		titleLayout.addView(backButton);

		serviceButton = new ServiceButton(context);
		serviceButton.setId(SERVICE_BUTTON_ID);
		LayoutParams serviceButtonLayoutParams = new LayoutParams(
				MetricUtil.getDip(context, 30), MetricUtil.getDip(context, 30));
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		serviceButtonLayoutParams.setMargins(0, 0,
				MetricUtil.getDip(context, 5), 0);
		serviceButton.setLayoutParams(serviceButtonLayoutParams);
		serviceButton.setOnClickListener(this);
		titleLayout.addView(serviceButton);

		// 标题文字和logo
		LinearLayout title = new LinearLayout(context);
		title.setId(TITLE_TEXT_ID);
		LayoutParams titleTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title block is squeezed between the back and service buttons by their ids, and its
		// centered gravity centers the logo and text inside that gap.
		titleTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON_ID);
		titleTextLayoutParams.addRule(RelativeLayout.LEFT_OF,
				SERVICE_BUTTON_ID);
		titleTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(titleTextLayoutParams);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);
		titleLayout.addView(title);

		// logo
		ImageView logo = new ImageView(context);
		logo.setLayoutParams(new LayoutParams(
				MetricUtil.getDip(context, 58), MetricUtil.getDip(context, 20)));
		logo.setImageDrawable(ResourceLoader.getBitmapDrawable("logo.png"));
		title.addView(logo);

		titleText = new TextView(context);
		// Initial title only; onPageFinished replaces it with the loaded page's title.
		titleText.setText("客服中心");
		LayoutParams titleTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
		titleText.setLayoutParams(titleTextParams);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		title.addView(titleText);

		this.addView(titleLayout);

		// 内容视图
		contentLayout = new LinearLayout(context);
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content area fills the height under the title bar, and every sub view is stacked in
		// it with only one visible at a time.
		contentLayoutParams.addRule(RelativeLayout.BELOW, TITLE_ID);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout);

		webView = new WebView(context);
		webView.setId(WEBVIEW_ID);

		LayoutParams webViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webViewParams.addRule(RelativeLayout.BELOW, TITLE_ID);
		webView.setLayoutParams(webViewParams);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every followed link is loaded inside this WebView instead of being handed to
				// another app; returning true tells the WebView the load is already handled.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each page finishes, the title bar shows that page's own title.
				titleText.setText(view.getTitle());
			}

		});
		contentLayout.addView(webView);
		// The WebView is the first visible view, so the first menu choice hides it through
		// previousView.
		currentView = webView;
	}

	public void showPopupMenu() {
		// A new PopupWindow is made on each tap; popupMenu holds only the latest one, which
		// OnpopupMenuClicked dismisses.
		popupMenu = new PopupWindow(getContext());
		popupMenu.setHeight(MetricUtil.getDip(getContext(), 120));
		popupMenu.setWidth(MetricUtil.getDip(getContext(), 100));

		PopupMenuView menuView = new PopupMenuView(getContext());
		menuView.setOnPopupMenuClickListener(this);
		popupMenu.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("drop_down.9.png"));
		popupMenu.setContentView(menuView);
		// Focusable so the popup takes input while it is shown over the screen.
		popupMenu.setFocusable(true);
		popupMenu.setAnimationStyle(android.R.style.Animation_Toast);
		popupMenu.showAsDropDown(serviceButton);
	}

	@Override
	public void OnpopupMenuClicked(int code) {
		// Relies on showPopupMenu having set popupMenu, which holds whenever this is called from
		// the menu that showPopupMenu created.
		popupMenu.dismiss();
		// Codes 1, 4 and 3 select the bind-phone, service-center and transaction-record views, and
		// 2 selects the web page; any other code leaves currentView unchanged, so previous and
		// current are the same view.
		previousView = currentView;
		if (code == 1) {
			// Each sub view is created and added on its first selection only and reused
			// afterwards, so its contents survive switching away and back.
			if (bindPhoneNumberView == null) {
				bindPhoneNumberView = new BindPhoneNumberView(getContext());
				contentLayout.addView(bindPhoneNumberView);
			}
			currentView = bindPhoneNumberView;
		} else if (code == 4) {
			if (serviceCenterView == null) {
				serviceCenterView = new ServiceCenterView(getContext());
				contentLayout.addView(serviceCenterView);
			}
			currentView = serviceCenterView;
		} else if (code == 3) {
			if (transactionRecordView == null) {
				transactionRecordView = new TransactionRecordView(getContext());
				contentLayout.addView(transactionRecordView);
			}
			currentView = transactionRecordView;
		} else if (code == 2) {
			if (webView == null) {
				transactionRecordView = new TransactionRecordView(getContext());
				contentLayout.addView(transactionRecordView);
			}
			currentView = webView;
		}
		// Hiding before showing matters when the same view is chosen again: it is set GONE and
		// then VISIBLE, so it stays on screen.
		previousView.setVisibility(View.GONE);
		currentView.setVisibility(View.VISIBLE);
	}

	public void loadUrl(String url) {
		if (webView != null) {
			// Only loads the page; the title text changes once onPageFinished fires.
			webView.loadUrl(url);
		}
	}

	/**
	 * The service button opens the popup menu.
	 */
	@Override
	public void onClick(View v) {
		// Only the service button registers this listener, so any click here opens the menu.
		showPopupMenu();
	}

}
