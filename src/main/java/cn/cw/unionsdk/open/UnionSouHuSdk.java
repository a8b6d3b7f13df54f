/*
 * Adapts the SouHu platform SDK to the UnionSdk contract. init fetches union configuration and
 * runs the update check, then calls initSouHu, whose callback alone sets the init flag and
 * translates SouHu's result code for the game. login and enterPlatform open SouHu views and
 * receive accounts through listeners registered on SouHuPlatform. pay creates a union order, packs
 * it with app settings into a comma-separated string and builds a SohuPay OrderInfo from it, with
 * the result reported through callbackListener. The instance keeps the last order number and pay
 * callback as shared state, and getInstance switches SdkConfig.currentPlatform to SouHu on every
 * call.
 */
package cn.cw.unionsdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cw.souhu.open.CwCallbackListener;
import cn.cw.souhu.open.CwLogin;
import cn.cw.souhu.open.CwLoginListener;
import cn.cw.souhu.open.SouHuPlatform;
import cn.cw.unionsdk.listener.RequestCallback;
import cn.cw.unionsdk.core.SdkManager;
import cn.cw.unionsdk.core.NetworkHelper;
import cn.cw.unionsdk.model.BaseResponse;
import cn.cw.unionsdk.model.InitResponse;
import cn.cw.unionsdk.model.OrderResponse;
import cn.cw.unionsdk.model.PlatformType;
import cn.cw.unionsdk.model.SouHuOrderBuilder;
import cn.cw.unionsdk.util.SdkConfig;
import cn.cw.unionsdk.util.ErrorTips;
import cn.cw.unionsdk.util.Logger;

import com.sohu.pay.callback.SohuCallbackListener;
import com.sohu.pay.callback.SohuPlatform;
import com.sohu.pay.order.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnionSouHuSdk extends UnionSdk {
    private static final String TAG = UnionSouHuSdk.class.getSimpleName();
    private static final int payFlag = 1;
    private static UnionSouHuSdk sharedInstance = new UnionSouHuSdk();
    /**
     * Rebuilt by setPayCallback for each payment; vgoUniPay receives whatever object this field
     * holds at the moment it is called.
     */
    private SohuCallbackListener<OrderInfo> callbackListener;
    /**
     * Overwritten with each order number received; it holds an empty string until the first order
     * arrives.
     */
    private String orderNum = "";
    private UnionPayListener payListener = null;

    /**
     * Private, so instances come only through getInstance.
     */
    private UnionSouHuSdk() {

    }

    @Override
    public boolean isHasPlatform() {
        // true tells callers that enterPlatform has a SouHu view to open.
        return true;
    }

    public synchronized static UnionSouHuSdk getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new UnionSouHuSdk();
        }

        // Set on each call, so the most recent getInstance decides which platform SdkConfig
        // reports.
        SdkConfig.currentPlatform = PlatformType.SouHu;
        return sharedInstance;
    }

    @Override
    public void init(final Activity act, final InitInfo info, final UnionInitListener listener) {
        super.init(act, info, listener);

        NetworkHelper.requestInit(act, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response instanceof InitResponse) {
                    InitResponse init = (InitResponse) response;
                    SdkManager.getInstance().saveInitResponse(act, init);
                    // Only 500 or 502 from checkUpdate move on to initSouHu; other codes leave the
                    // caller's listener uncalled and the init flag unchanged.
                    checkUpdate(act, new UnionInitListener() {

                        @Override
                        public void callback(int code, String msg) {
                            switch (code) {
                                case 500:
                                case 502:
                                    // The caller's listener is passed on, so what the game
                                    // receives is decided by SouHu's own init result, not by the
                                    // update check.
                                    initSouHu(act, info, listener);
                                    break;
                            }
                        }
                    });
                } else if (listener != null) {
                    listener.callback(114, UnionCode.getReason(114));
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Network error codes are folded into union codes: 1000, 2001 and 2002 become 102,
                // 1012 becomes 101, 2000 becomes 103, and any other code stays 114. For example,
                // error 2001 reaches the game as 102.
                int ret = 114;
                switch (errorCode) {
                    case 1000:
                    case 2001:
                    case 2002:
                        ret = 102;
                        break;
                    case 1012:
                        ret = 101;
                        break;
                    case 2000:
                        ret = 103;
                        break;
                }
                if (listener != null) {
                    listener.callback(ret, UnionCode.getReason(ret));
                }
            }
        });
    }

    @Override
    public void login(Activity act, final UnionLoginListener listener) {
        super.login(act, listener);

        if (!isInitSuc()) {
            if (listener != null) {
                listener.onError(104, UnionCode.getReason(104));
            }
            return;
        }

        // The login view is opened first and the success and cancel listeners are registered right
        // after it, in the same call.
        SouHuPlatform.getInstance().cwLoginView(act);
        SouHuPlatform.getInstance().setLoginListener(new CwLoginListener() {

            public void callback(CwLogin cwLogin) {
                Logger.i(TAG, cwLogin.toString());
                // With a null listener the login is neither saved nor synced.
                if (listener != null) {
                    // The name comes from SouHu's username and the login time is 0 with an empty
                    // signature. isStart marks a first registration, and no session id is passed.
                    UnionLogin login = new UnionLogin(cwLogin.getOpenId()/*账号id*/,
                            cwLogin.getUsername()/*账号name*/,
                            0/*登陆认证时间*/,
                            ""/*签名认证*/,
                            cwLogin.isStart()/*是不是首次注册*/,
                            null/*联运自定义*/,
                            null/*sessionid*/);
                    SdkManager.getInstance().saveLogin(act, login);

                    UnionSouHuSdk.this.syncLogin(act, login, listener);

                }
            }
        });

        // Cancellation arrives as a separate callback and is always reported as 105; the code
        // SouHu passes is not inspected.
        SouHuPlatform.getInstance().setCancelLogListener(new CwCallbackListener() {
            public void callback(int code) {
                Logger.i(TAG, "取消登录");

                if (listener != null) {
                    listener.onError(105, UnionCode.getReason(105));
                }
            }
        });
    }

    @Override
    public void pay(final Activity act, final PayInfo payInfo, final UnionPayListener listener) {
        super.pay(act, payInfo, listener);

        // Payment needs a finished init; otherwise the caller gets 104 with a fixed English
        // message, SdkManager.reinit is asked to start again, and no order is requested.
        if (!isInitSuc()) {
            if (listener != null) {
                listener.callback(104, "The SDK also not initialized!");
            }

            SdkManager.getInstance().reinit(act);
            return;
        }

        //处理回调信息：
        Handler payHandler = new Handler() {

            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case payFlag:
                        break;
                }
            }
        };

        NetworkHelper.requestOrder(act, payInfo, new RequestCallback() {

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    // Unlike init, the union code here is always 113 and the message text comes
                    // from ErrorTips for the raw network error code.
                    listener.callback(113, ErrorTips.getTip(errorCode));
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // 112 is sent as soon as the order request succeeds, before the response type is
                // known, so the same payment later reports 108 or 109 after it.
                if (listener != null) {
                    listener.callback(112, UnionCode.getReason(112));
                }

                // With any other response type nothing more happens: no SouHu payment starts and
                // no further callback follows the 112.
                if (response instanceof OrderResponse) {
                    OrderResponse order = (OrderResponse) response;
                    orderNum = order.getOrdernum();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    String strCurDateTime = sdf.format(date);
                    Logger.i(TAG, "===>strCurDateTime = " + strCurDateTime);
                    StringBuilder callbackInfo = new StringBuilder();
                    // Fields are joined with commas in a fixed order: order number, current time,
                    // price cast to int, channel id, app id and app key. An order "A1" at price
                    // 6.8 gives "A1,<time>,6,<channel>,<app>,<key>".
                    callbackInfo.append(orderNum).append(",").append(strCurDateTime)
                            .append(",").append((int) payInfo.getPrice()).append(",")
                            .append(SdkManager.getInstance().getConfig(act).getChannelId()).append(",")
                            .append(SdkManager.getInstance().getConfig(act).getAppId()).append(",")
                            .append(SdkManager.getInstance().getConfig(act).getAppKey());
                    SouHuOrderBuilder souHuOrder = new SouHuOrderBuilder();

                    OrderInfo orderInfo = souHuOrder.buildOrderInfo(callbackInfo.toString());
                    // Has to run before vgoUniPay, which takes the field's current value.
                    setPayCallback(listener);
                    SohuPlatform.getInstance().vgoUniPay(act, orderInfo, callbackListener);
                }
            }
        });
    }

    @Override
    public void enterPlatform(Activity act, final UnionPlatformListener listener) {
        super.enterPlatform(act, listener);
        // Before a successful init nothing happens and the listener is not called.
        if (isInitSuc()) {
            SouHuPlatform.getInstance().enterCwPlatformView(act);
            if (listener != null) {
                // This uses the same setLoginListener as login, but the callback here neither
                // saves the login nor calls syncLogin. It hands a UnionLogin carrying SouHu's
                // timestamp and sign, with no user name, straight to the platform listener.
                SouHuPlatform.getInstance().setLoginListener(new CwLoginListener() {

                    public void callback(CwLogin cwLogin) {
                        Log.i(TAG, cwLogin.toString());
                        if (listener != null) {
                            UnionLogin login = new UnionLogin(cwLogin.getOpenId()/*账号id*/,
                                    null,
                                    cwLogin.getTimestamp()/*登陆认证时间*/,
                                    cwLogin.getSign()/*签名认证*/,
                                    cwLogin.isStart()/*是不是首次注册*/,
                                    null/*联运自定义*/,
                                    null/*sessionid*/);
                            listener.onSuccess(login);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void logout(Activity act, UnionLogoutListener listener) {
        super.logout(act, listener);

        // SouHu logout is reached only after a successful init; otherwise only the base class
        // runs.
        if (isInitSuc()) {
            SouHuPlatform.getInstance().cwLogout(act);
        }
    }

    @Override
    public void collectData(Activity act, CollectInfo info) {
        super.collectData(act, info);

        // Game data is forwarded only after init; info is dereferenced here, so it must not be
        // null at that point.
        if(isInitSuc()){
            SouHuPlatform.getInstance().collectGameData(act, info.getDataType(), info.getServerid(), info.getRolename(), info.getExtend());
        }
    }

    /**
     * Called from init after checkUpdate reports 500 or 502. SouHu's code 200 sets the init flag;
     * every other code clears it, even if an earlier init had succeeded.
     */
    public void initSouHu(Activity act, InitInfo info, final UnionInitListener listener) {
        SouHuPlatform.getInstance().initSDK(act, info.getAppId(),//游戏的appid
                info.getSignKey(),//游戏的key
                info.getDebugMode(),//调试模式
                info.getPacketid(),//渠道id
                new CwCallbackListener() {
                    @Override
                    public void callback(int code) {
                        Logger.i(TAG, "initSouHu 初始化返回=" + code);
                        if (200 == code) {
                            setInitSuccess(true);
                        } else {
                            setInitSuccess(false);
                        }

                        if (listener != null) {
                            // SouHu codes map to union codes as 100 to 103, 101 to 102, 102 to 101
                            // and 200 to 100; any other code leaves ret at 0, and the game
                            // receives 0 with UnionCode's reason for it.
                            int ret = 0;
                            switch (code) {
                                case 100:
                                    ret = 103;
                                    break;
                                case 101:
                                    ret = 102;
                                    break;
                                case 102:
                                    ret = 101;
                                    break;
                                case 200:
                                    ret = 100;
                                    break;
                            }
                            listener.callback(ret, UnionCode.getReason(ret));
                        }
                    }
                });
    }

    //设置支付结果回调
    private void setPayCallback(final UnionPayListener listener)
    {
        // Each pay call gets a fresh object bound to its own listener; one already handed to
        // vgoUniPay keeps reporting to the listener it was built with.
        callbackListener = new SohuCallbackListener<OrderInfo>(){
            public void callback(int statusCode,OrderInfo data)
            {
                // The status is zero-padded to four digits, so only 0 becomes "0000" and counts as
                // success; 12 becomes "0012" and is reported as 109, as is any negative code.
                String resultCode = String.format("%04d", statusCode);
                Logger.i(TAG, "mainSohu #: " + resultCode);
                if ("0000".equals(resultCode))
                {
                    if (listener != null) {
                        listener.callback(108, UnionCode.getReason(108));
                    }
                }
                else
                {
                    if (listener != null) {
                        listener.callback(109, UnionCode.getReason(109));
                    }
                }
            }
        };
    }

}
