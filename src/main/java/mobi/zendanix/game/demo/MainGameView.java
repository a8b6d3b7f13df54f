/*
 * Shows the in-game screen after login: it inflates a layout, prints the user id and account from
 * the login callback, and routes four buttons through one click handler to SDK pay, the
 * floating-icon toggle, opening OtherActivity, and SDK logout. Each payment builds an order with a
 * random UUID order id, an amount read from the text field, a fixed rate, product and role, and
 * the checkbox state as pay type. The only state kept between clicks is the floating-icon flag,
 * flipped after every toggle.
 */
package mobi.zendanix.game.demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mibetia.supersdk.R;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainGameView extends RelativeLayout implements View.OnClickListener {

    private TextView userInfoTextView;
    private Button payBtn;// 充值
    private Button controlFloatBoxVisible;// 浮标的隐藏\显示控制
    private Button logoutBtn;// 注销并返回到欢迎页面再次登陆
    private Button entryInOtherActivity;
    private EditText amountEdit;
    private CheckBox payType;

    /**
     * Value passed to the SDK on the next toggle; it starts false, so the first tap sends false
     * and then the flag becomes true.
     */
    private boolean isShow = false;

    public MainGameView(Context context, CallbackInfo callbackInfo) {
        super(context);
        initView(callbackInfo);
    }

    private void initView(CallbackInfo callbackInfo) {
        View view = View.inflate(getContext(), R.layout.ewan_supersdk_suspension_window_left_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);

        amountEdit = ((EditText) findViewById(air.com.uuzu.ydzs.c.ad.R.string.file_save_as));
        // Default amount, so a pay tap without editing sends 1.
        amountEdit.setText("1");

        userInfoTextView = (TextView) findViewById(air.com.uuzu.ydzs.c.ad.R.string.button_continue);
        userInfoTextView.setText("用户ID：" + callbackInfo.getUserId() + "\n账号：" + callbackInfo.getUserAccount());

        payBtn = ((Button) view.findViewById(air.com.uuzu.ydzs.c.ad.R.string.file_upload));
        payBtn.setOnClickListener(this);

        controlFloatBoxVisible = ((Button) findViewById(air.com.uuzu.ydzs.c.ad.R.string.button_no));
        controlFloatBoxVisible.setOnClickListener(this);

        entryInOtherActivity = ((Button) findViewById(air.com.uuzu.ydzs.c.ad.R.string.app_name));
        entryInOtherActivity.setOnClickListener(this);

        payType = ((CheckBox) findViewById(air.com.uuzu.ydzs.c.ad.R.string.file_download));

        logoutBtn = ((Button) findViewById(air.com.uuzu.ydzs.c.ad.R.string.button_yes));
        logoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity and each click matches at most one button, so the
        // separate ifs act like a chain.
        if (v == payBtn)
            sdkPay();
        if (v == controlFloatBoxVisible)
            sdkFloat();
        if (v == entryInOtherActivity) {
            Intent intent = new Intent(getContext(), OtherActivity.class);
            getContext().startActivity(intent);
        }
        if (v == logoutBtn)
            sdkLogout();

    }

    /**
     * SDK充值
     */
    private void sdkPay() {
        SDKPaymentInfo info = new SDKPaymentInfo();
        // A fresh UUID per tap gives every payment request its own order id, even for repeated
        // taps with the same amount.
        info.setCpOrderId(UUID.randomUUID().toString());// 游戏订单号
        info.setGameGold("元宝");// 货币名称
        info.setMoney(getAmount());
        info.setRate(10);// 游戏货币：人民币 兑换比例
        // A checked box sends pay type 1, unchecked sends 0.
        info.setPayType(payType.isChecked() ? 1 : 0);
        info.setProductName("元宝");
        info.setRoleId("4103");// 游戏角色id
        info.setRoleName("无名");// 角色名称
        JSONObject extStr = new JSONObject();
        // If put fails the exception is swallowed and the payment still goes out with an empty
        // extra object.
        try {
            extStr.put("serverId", "91");
        } catch (JSONException e) {
        }

        info.setExtStr(extStr.toString());

        ZendaNixSDKManager.getInstance(getContext()).sdkPay(info);
    }

    /**
     * SDK设置窗浮标的显示、隐藏。
     */
    private void sdkFloat() {
        // The message is chosen before the flag flips, so it matches the value sent: with isShow
        // false the hide message shows and false is sent.
        Toast.makeText(getContext(), isShow ? "显示浮标" : "隐藏浮标", Toast.LENGTH_SHORT).show();
        ZendaNixSDKManager.getInstance(getContext()).sdkFloat(isShow);
        isShow = !isShow;
    }

    /**
     * SDK注销
     */
    private void sdkLogout() {
        ZendaNixSDKManager.getInstance(getContext()).sdkLogout();
    }

    /**
     * Parses the field as a whole number; empty, non-numeric or out-of-int-range text shows an
     * error toast and falls back to 1, and zero or negative values are raised to 1, so "abc" gives
     * 1, "-5" gives 1 and "30" gives 30.
     */
    private int getAmount() {
        int amount;

        try {
            amount = Integer.parseInt(amountEdit.getText().toString());
        } catch (Exception e) {
            Toast.makeText(getContext(), "错误的金额", Toast.LENGTH_SHORT).show();
            amount = 1;
        }

        if (amount <= 0)
            amount = 1;

        return amount;
    }
}
