/*
 * Builds the payment screen and routes events from its per-method panels to listeners supplied by
 * the caller. The payway string from PaymentInfo is split on commas. The resulting names drive
 * both the left-hand PaywayButtonGroup and the panels init creates for recognised names,
 * registered in a PaymentGroupView under the same name. Tapping a payway button reaches
 * onChoosePayway, which swaps the visible panel. Panels report a chosen amount or entered card
 * details back here, and this view forwards them to whichever listener is set, dropping the event
 * when none is. showPopupMenu and OnpopupMenuClicked drive a drop-down anchored to the service
 * button.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.PopupMenuView;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayWapView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaMobilePayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaTelecomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaUnicomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.CreditCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.JCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.OnCardInfoInputCompleteListener;
import mobi.zendanix.sdk.game.activity.view.payment.OnPaywayAmountChooseListener;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentGroupView;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayButtonGroup;
import mobi.zendanix.sdk.game.activity.view.payment.QRPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.sdk.game.activity.view.payment.UnionPayView;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 支付页面
 */
public class PaymentView extends RelativeLayout implements
		PaywayButtonGroup.OnPaywayChooseListener,
		OnPaywayAmountChooseListener, OnCardInfoInputCompleteListener,PopupMenuView.OnPopupMenuClickListener {
	/**
	 * 标题层Id
	 */
	private static final int TITLE_ID = 1;
	/**
	 * 返回按钮id
	 */
	private static final int BACK_BUTTON_ID = 2;
	/**
	 * 标题文字层Id
	 */
	private static final int TITLE_TEXT_ID = 3;
	/**
	 * 客服中心按钮Id
	 */
	private static final int SERVICE_BUTTON_ID = 4;
	/**
	 * 支付方式按钮层Id
	 */
	private static final int PAYWAYS_ID = 5;
	/**
	 * 支付方式界面层Id
	 */
	private static final int PAYWAY_VIEWS_ID = 6;
	/**
	 * 主界面滚动层Id
	 */
	private static final int MAIN_CONTENT_SCROLL_ID = 7;
	/**
	 * 主界面层Id
	 */
	private static final int MAIN_CONTENT_ID = 8;
	/**
	 * 支付内容层Id
	 */
	private static final int PAYMENT_CONTENT_ID = 9;
	/**
	 * 支付方式界面组
	 */
	private PaymentGroupView paymentGroupView;
	/**
	 * 支付虚拟币额度选择监听
	 */
	private OnPaywayAmountChooseListener onPaywayAmountChooseListener;
	/**
	 * 第三方支付卡充值界面点击确定按钮监听
	 */
	private OnCardInfoInputCompleteListener onCardInfoInputCompleteListener;
	
	/**
	 * 支付方式
	 */
	private String[] payways;
	/**
	 * 支付信息
	 */
	private PaymentInfo paymentInfo;
	/**
	 * Parent of everything below the title bar. OnpopupMenuClicked hides it, which leaves the
	 * title bar and its back and service buttons on screen.
	 */
	RelativeLayout paymentContentLayout;
	/**
	 * 支付页面标题栏上的客服中心按钮
	 */
	Button serviceButton;
	/**
	 * 客服中心的弹出菜单
	 */
	PopupWindow popupMenu;
	/**
	 * 设备方向
	 */
	boolean isLandscape;
	/**
	 * 点击返回按钮监听
	 */
	private OnBackButtonClickListener onBackButtonClickListener;

	/**
	 * The payway list is split before init because init builds from it and preselects the first
	 * entry. For example, "alipay,qrpay" yields two names and shows the Alipay panel first.
	 * String.split drops trailing empty entries, so "alipay," also gives a single name.
	 */
	public PaymentView(Context context, PaymentInfo paymentInfo) {
		
		super(context);
		this.paymentInfo = paymentInfo;
		payways = paymentInfo.getPayways().split(",");
		init(context);
	}
	
	/**
	 * Stores the info, the parsed payways and the orientation flag but does not call init, so this
	 * constructor creates no title bar, buttons or panels.
	 */
	public PaymentView(Context context,PaymentInfo info,boolean isLandscape){
		super(context);
		this.paymentInfo = info;
		payways = paymentInfo.getPayways().split(",");
		this.isLandscape=isLandscape;
	}

	/**
	 * Leaves paymentInfo and payways null and does not call init.
	 */
	public PaymentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Receives the amounts chosen in the creditcard, unionpay, qrpay, alipay and alipay_wap
	 * panels. The field is read when each event arrives, so setting it after construction affects
	 * later events.
	 */
	public void setOnPaywayAmountChooseListener(
			OnPaywayAmountChooseListener onPaywayAmountChooseListener) {
		this.onPaywayAmountChooseListener = onPaywayAmountChooseListener;
	}

	/**
	 * Receives the amount, card number and password entered in the china_mobile, china_unicom,
	 * china_telecom and jcard panels.
	 */
	public void setOnCardInfoInputCompleteListener(
			OnCardInfoInputCompleteListener onCardInfoInputCompleteListener) {
		this.onCardInfoInputCompleteListener = onCardInfoInputCompleteListener;
	}

	/**
	 * Called when the title bar's back button is tapped. With no listener set, the tap does
	 * nothing.
	 */
	public void setOnBackButtonClickListener(
			OnBackButtonClickListener onBackButtonClickListener) {
		this.onBackButtonClickListener = onBackButtonClickListener;
	}

	/**
	 * Each child gets its id before any sibling rule refers to it. RelativeLayout resolves
	 * RIGHT_OF, LEFT_OF and BELOW by the id of a sibling in the same parent, so changing an id
	 * without its rule breaks the placement.
	 */
	private void init(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.WHITE);
		
		// title标题栏
		RelativeLayout titleLayout = new RelativeLayout(context);
		// The BELOW rule on the payment content area refers to this id, so the content starts
		// under this 35 dip bar.
		titleLayout.setId(TITLE_ID);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 35));

		titleLayout.setLayoutParams(params);
		titleLayout.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("bg_titlebar.png"));

		// back返回按钮
		Button backButton = new ReturnButton(context);
		backButton.setId(BACK_BUTTON_ID);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 55), MetricUtil.getDip(context, 30));
		// Pinned to the left edge and vertically centred, 5 dip in. The title text is laid out to
		// its right through BACK_BUTTON_ID.
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0,
				0);
		backButton.setLayoutParams(backButtonLayoutParams);
		
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onBackButtonClickListener != null) {
					onBackButtonClickListener.onBackButtonClick();
				}
			}
		});
		titleLayout.addView(backButton);

		// 客服中心按钮
		serviceButton = new ServiceButton(context);
		serviceButton.setId(SERVICE_BUTTON_ID);
		RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 30), MetricUtil.getDip(context, 30));
		// Pinned to the right edge, 5 dip in. The title text ends at its left through
		// SERVICE_BUTTON_ID, and showPopupMenu anchors to it.
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		serviceButtonLayoutParams.setMargins(0, 0,
				MetricUtil.getDip(context, 5), 0);
		serviceButton.setLayoutParams(serviceButtonLayoutParams);
		
		// Tapping the service button starts ServiceActivity directly from this view's context. It
		// does not open the popup menu.
		serviceButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// 打开客服中心
				Intent intent = new Intent(getContext(),ServiceActivity.class);
				getContext().startActivity(intent);
				
			}
		});
		
		titleLayout.addView(serviceButton);

		// 标题文字
		LinearLayout title = new LinearLayout(context);
		title.setId(TITLE_TEXT_ID);
		RelativeLayout.LayoutParams titleTextLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bounding the title by both buttons gives it the width between them, and CENTER gravity
		// centres the logo and the "支付" text in that span.
		titleTextLayout
				.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON_ID);
		titleTextLayout.addRule(RelativeLayout.LEFT_OF, SERVICE_BUTTON_ID);
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(titleTextLayout);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);
		titleLayout.addView(title);

		ImageView logo = new ImageView(context);
		logo.setLayoutParams(new RelativeLayout.LayoutParams(MetricUtil.getDip(
				context, 58), MetricUtil.getDip(context, 20)));
		logo.setImageDrawable(ResourceLoader.getBitmapDrawable("logo.png"));
		title.addView(logo);

		TextView titleText = new TextView(context);
		titleText.setText("支付");
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
		titleText.setLayoutParams(titleTextParams);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		title.addView(titleText);
		
		this.addView(titleLayout);
		
		paymentContentLayout = new RelativeLayout(context);	
		paymentContentLayout.setId(PAYMENT_CONTENT_ID);		
		LayoutParams paymentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Sits below the title bar, and MATCH_PARENT height fills the rest of the screen.
		paymentLayoutParams.addRule(RelativeLayout.BELOW, TITLE_ID);
		paymentContentLayout.setLayoutParams(paymentLayoutParams);
		this.addView(paymentContentLayout);

		//主界面（除了titlebar）
		RelativeLayout mainContent = new RelativeLayout(context);
		mainContent.setId(MAIN_CONTENT_ID);
		RelativeLayout.LayoutParams mainContentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Wraps its height, so the fixed 600 dip panel group set below determines how tall this
		// area is.
		mainContent.setLayoutParams(mainContentParams);	
		
		//titlebar下面    帮组和充值界面容器
		paymentContentLayout.addView(mainContent);

		//  支付方式按钮
		PaywayButtonGroup paywayButtonGroup = new PaywayButtonGroup(context,
				payways);
		paywayButtonGroup.setId(PAYWAYS_ID);
		RelativeLayout.LayoutParams paywayButtonGroupParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		paywayButtonGroupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paywayButtonGroup.setBackgroundColor(Color.rgb(0xf6, 0xf3, 0xec));
		paywayButtonGroup.setLayoutParams(paywayButtonGroupParams);
		// Payway taps come back to this view through onChoosePayway.
		paywayButtonGroup.setOnPaywayChooseListener(this);
		mainContent.addView(paywayButtonGroup);

		paymentGroupView = new PaymentGroupView(context);
		paymentGroupView.setId(PAYWAY_VIEWS_ID);
		RelativeLayout.LayoutParams payviewGroupParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 600));
		payviewGroupParams.addRule(RelativeLayout.RIGHT_OF, PAYWAYS_ID);
		paymentGroupView.setLayoutParams(payviewGroupParams);
		mainContent.addView(paymentGroupView);

		// Each recognised name gets one panel registered under that name. A name outside these
		// nine still gets a button from PaywayButtonGroup but no panel. This view is the listener
		// for every panel, so it can forward each event to the caller's listener.
		for (String payway : payways) {
			if ("creditcard".equals(payway)) {
				CreditCardPayView creditCardPayView = new CreditCardPayView(
						context, paymentInfo, payway);
				creditCardPayView.setOnPaywayAmountChooseListener(this);
				paymentGroupView.addPaymentSubView(payway, creditCardPayView);
			} else if ("unionpay".equals(payway)) {
				UnionPayView unionPayView = new UnionPayView(context,
						paymentInfo, payway);
				unionPayView.setOnPaywayAmountChooseListener(this);
				paymentGroupView.addPaymentSubView(payway, unionPayView);
			} else if ("qrpay".equals(payway)) {
				QRPayView qrPayView = new QRPayView(context, paymentInfo,
						payway);
				qrPayView.setOnPaywayAmountChooseListener(this);
				paymentGroupView.addPaymentSubView(payway, qrPayView);
			} else if ("alipay".equals(payway)) {
				AlipayView alipayView = new AlipayView(context, paymentInfo,
						payway);
				alipayView.setOnPaywayAmountChooseListener(this);
				paymentGroupView.addPaymentSubView(payway, alipayView);
			} else if ("alipay_wap".equals(payway)) {
				AlipayWapView alipayWapView = new AlipayWapView(context,
						paymentInfo, payway);
				alipayWapView.setOnPaywayAmountChooseListener(this);
				paymentGroupView.addPaymentSubView(payway, alipayWapView);
			} else if ("china_mobile".equals(payway)) {
				ChinaMobilePayView chinaMobilePayView = new ChinaMobilePayView(
						context, paymentInfo, payway);
				chinaMobilePayView
						.setOnCardInfoInputCompleteListener(this);
				paymentGroupView.addPaymentSubView(payway, chinaMobilePayView);
			} else if ("china_unicom".equals(payway)) {
				ChinaUnicomPayView chinaUnicomPayView = new ChinaUnicomPayView(
						context, paymentInfo, payway);
				chinaUnicomPayView
						.setOnCardInfoInputCompleteListener(this);
				paymentGroupView
						.addPaymentSubView(payway, chinaUnicomPayView);
			} else if ("china_telecom".equals(payway)) {
				ChinaTelecomPayView chinaTelecomPayView = new ChinaTelecomPayView(
						context, paymentInfo, payway);
				chinaTelecomPayView
						.setOnCardInfoInputCompleteListener(this);
				paymentGroupView.addPaymentSubView(payway,
						chinaTelecomPayView);
			} else if ("jcard".equals(payway)) {
				JCardPayView jCardPayView = new JCardPayView(context,
						paymentInfo, payway);
				jCardPayView
						.setOnCardInfoInputCompleteListener(this);
				paymentGroupView.addPaymentSubView(payway, jCardPayView);
			}
		}

		// Preselects the first entry in both the button group and the panel group, so that entry's
		// panel shows when the screen opens.
		paywayButtonGroup.setSelectedButton(payways[0]);
		paymentGroupView.showPaymentSubView(payways[0]);
	
	}

	@Override
	public void onChoosePayway(String payway) {
		// Shows the panel registered under the tapped name. This is the only link between the
		// button column and the panel group.
		paymentGroupView.showPaymentSubView(payway);
	}

	@Override
	public void onChoosePaywayAmount(String payway, int amount) {
		// The null check lets panels report before or without a caller listener; the event is
		// simply dropped.
		if (onPaywayAmountChooseListener != null) {
			onPaywayAmountChooseListener.onChoosePaywayAmount(payway, amount);
		}
	}

	@Override
	public void onCardInfoInputComplete(String payway, int amount,
			String cardNumber, String cardPassword) {
		// Passes the payway, amount, card number and password through unchanged; with no listener
		// set the entry is dropped.
		if (onCardInfoInputCompleteListener != null) {
			onCardInfoInputCompleteListener.onCardInfoInputComplete(payway,
					amount, cardNumber, cardPassword);
		}
	}

	/*
	 * 显示客服中心的弹出菜单    
	 */
	public  void showPopupMenu(){		
		// Each call creates a new PopupWindow and overwrites popupMenu, so OnpopupMenuClicked
		// dismisses only the most recent one. serviceButton is set in init, so init must have run
		// before this.
		popupMenu = new PopupWindow(getContext());
		
		//设置popwindow窗口属性
		popupMenu.setHeight(MetricUtil.getDip(getContext(), 120));
		popupMenu.setWidth(MetricUtil.getDip(getContext(), 100));
		
		PopupMenuView menuView=new PopupMenuView(getContext());
		menuView.setOnPopupMenuClickListener(this);
		
		//菜单背景
		popupMenu.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("drop_down.9.png"));
		popupMenu.setContentView(menuView);
		// Focusable, so the popup takes key input while it is shown.
		popupMenu.setFocusable(true);
		popupMenu.setAnimationStyle(android.R.style.Animation_Toast);
		// Drops the menu just below the service button, aligned with the button's left edge.
		popupMenu.showAsDropDown(serviceButton);
	}
	
	/*
	 * 菜单点击监听
	 */
	@Override
	public void OnpopupMenuClicked(int code) {
		// popupMenu is assigned only in showPopupMenu, so a menu must have been shown first. The
		// code argument is ignored, so any item hides the payment content. INVISIBLE keeps the
		// content's space in the layout, unlike GONE.
		popupMenu.dismiss();	
		paymentContentLayout.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * 点击返回按钮监听
	 */
	public interface OnBackButtonClickListener {

		/**
		 * Implemented by the caller and registered through setOnBackButtonClickListener; the back
		 * button's click handler invokes it.
		 */
		void onBackButtonClick();

	}

}
