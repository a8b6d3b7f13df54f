/*
 * Hosts the demo: on creation it shows a LoginView and initializes the SDK with a listener, then
 * swaps the whole content view between the login screen and a MainGameView as login and logout
 * callbacks arrive. The listener turns pay, login and init result codes into short toasts, a
 * successful login builds a new game view from the callback data, and logout restores the
 * LoginView instance kept in a field. Resume, pause and destroy are forwarded to the SDK, and the
 * back key is handed to the SDK's exit flow.
 */
package mobi.zendanix.game.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mibetia.supersdk.R;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.zendanix.sdk.game.ExitCallback;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private static final boolean debug = true;

    private LoginView loginView;
    private ZendaNixSDKManager sdk;

    /**
     * Handed to the SDK in initSDK; SDK results reach this activity only through these callbacks.
     */
    private OnSDKListener onSDKListener = new OnSDKListener() {


        @Override
        public void onPay(int stateCode) {
            // Any code other than success or pending, including an unknown one, is reported as a
            // failure.
            if (stateCode == ZendaNixSDKManager.PAY_SUCCESS) {
                makeToast("支付成功");
            } else if (ZendaNixSDKManager.PAY_PENDING == stateCode)
                makeToast("支付结果待确认");
            else{
                makeToast("支付失败");
            }
            }

        @Override
        public void onLogout(int stateCode) {
            // 页面跳出到登陆界面
            backToLogin();
        }

        @Override
        public void onLogin(CallbackInfo callbackInfo, int stateCode) {

            // A state code matching none of the three login constants is ignored, with no toast
            // and no screen change.
            if (stateCode == ZendaNixSDKManager.LOGIN_SUCCESS) {
                makeToast("登录成功");
                entryGame(callbackInfo);
            }else if (ZendaNixSDKManager.LOGIN_CANCEL == stateCode)
                makeToast("取消登录");
            else if (ZendaNixSDKManager.LOGIN_FAILED == stateCode)
                makeToast("登录失败");
        }

        @Override
        public void onInit(int stateCode) {
            if (stateCode == ZendaNixSDKManager.INIT_SUCCESS)
                makeToast("初始化成功");
            else
                makeToast("初始化失败");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced at once by initView, which sets the login view as the content.
        setContentView(R.layout.ewan_supersdk_suspension_window_right_view);

        init();
    }

    private void init() {
        // The view is built first so loginView is already set when backToLogin later reuses it.
        initView();
        initSDK();
    }

    private void initView() {
        loginView = new LoginView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        setContentView(loginView, params);
    }

    private void initSDK() {
        sdk = ZendaNixSDKManager.getInstance(this);
        SDKInitInfo sdkInitInfo = new SDKInitInfo();
                     sdkInitInfo.setContext(this);
                     sdkInitInfo.setDebug(debug);
                     sdkInitInfo.setSdkListener(onSDKListener);

        JSONObject json = new JSONObject();
        // The checked JSONException must be caught; if put fails the stack trace is printed and an
        // empty object is still sent as the extra string.
        try {
            json.put("sdkIslandspace", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

               sdkInitInfo.setExtStr(json.toString());
        sdk.sdkInit(sdkInitInfo);
    }

    private void entryGame(CallbackInfo callbackInfo) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        MainGameView mainGameView = new MainGameView(this, callbackInfo);
        setContentView(mainGameView, params);
    }

    @Override
    protected void onResume() {
        // sdk is assigned in onCreate, which runs before onResume, so it is set by this point.
        sdk.onSdkResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sdk.onSdkPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own destroy handling.
        sdk.sdkDestroy();
        super.onDestroy();
    }

    /**
     * 返回到登录界面
     */
    private void backToLogin() {
        // Reuses the same LoginView from initView, so its click listener stays wired and no new
        // view is inflated.
        setContentView(loginView);
    }

    @Override
    public void onBackPressed() {
        // Back presses do not finish the activity directly: only onExit calls finish, while
        // onCancel leaves the activity running.
        ZendaNixSDKManager.getInstance(MainActivity.this).exit(this, new ExitCallback() {
            @Override
            public void onExit() {
                // 退出
                finish();
            }

            @Override
            public void onCancel() {
                // 取消
            }
        });
    }

    public void makeToast(String string){
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
