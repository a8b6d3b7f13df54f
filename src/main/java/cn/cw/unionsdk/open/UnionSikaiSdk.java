/*
 * Adapts the Sikai payment and account SDK to the UnionSdk contract used by the game. init first
 * asks the union server for configuration through NetworkHelper and stores it. It then runs the
 * update check, and only after that starts FreeSkySdk and marks the instance initialised; login
 * and pay refuse to run until that flag is set. Login results from FreeAccount are turned into a
 * UnionLogin, saved and synced, while pay first creates an order on the union server and then
 * hands its number to FreePayment. getInstance also switches the shared SdkConfig.currentPlatform,
 * so it has to be called before anything that reads that setting.
 */
package cn.cw.unionsdk.open;

import android.app.Activity;

import cn.cw.unionsdk.listener.RequestCallback;
import cn.cw.unionsdk.core.SdkManager;
import cn.cw.unionsdk.core.NetworkHelper;
import cn.cw.unionsdk.model.BaseResponse;
import cn.cw.unionsdk.model.InitResponse;
import cn.cw.unionsdk.model.OrderResponse;
import cn.cw.unionsdk.model.PlatformType;
import cn.cw.unionsdk.util.SdkConfig;
import cn.cw.unionsdk.util.Logger;

import com.skymobi.free.FreePayment;
import com.skymobi.free.OnPayListener;
import com.skymobi.free.PayOrder;
import com.skymobi.free.account.FreeAccount;
import com.skymobi.freesky.FreeSkySdk;
import com.skymobi.freesky.IFreeSkyAppInfo;

/**
 * 斯凯SDK接口封装
 *
 */
public class UnionSikaiSdk extends UnionSdk{
    private static final String TAG = UnionSikaiSdk.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * building a new one.
     */
    private static UnionSikaiSdk sharedInstance = new UnionSikaiSdk();
    /**
     * Kept as a field because the login listener below calls account.login from inside its own
     * callback; each login call replaces it with a new FreeAccount.
     */
    private FreeAccount account;

    public synchronized static UnionSikaiSdk getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new UnionSikaiSdk();
            Logger.i(TAG, "getInstance");
        }

        // Runs on every call, not only the first, so whichever platform's getInstance was called
        // last decides SdkConfig.currentPlatform.
        SdkConfig.currentPlatform = PlatformType.Sikai;
        return sharedInstance;
    }

    @Override
    public void init(final Activity act, InitInfo info, final UnionInitListener listener) {
        super.init(act, info, listener);

        //初始化SDK
        NetworkHelper.requestInit(act, new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse response)
            {
                // A successful reply of any other type is treated like a network failure and
                // reported as 114.
                if (response instanceof InitResponse)
                {
                    InitResponse init = (InitResponse) response;
                    SdkManager.getInstance().saveInitResponse(act, init);
                    // checkUpdate reports through its own listener. Only codes 500 and 502
                    // continue initialisation; any other code ends here without calling the
                    // caller's listener and without setting the init flag.
                    checkUpdate(act, new UnionInitListener() {

                        @Override
                        public void callback(int code, String msg)
                        {
                            switch (code)
                            {
                            case 500:
                            case 502:
                                Logger.i(TAG, "联运业务初始化成功!");
                                //集成斯凯SDK
                                FreeSkySdk.getInstance().init(act);
                                FreeSkySdk.getInstance().onCreate(act);
                                setInitSuccess(true);
                                if (listener != null)
                                {
                                    // Success reaches the game as code 100 only after both the
                                    // union server step and the FreeSkySdk start have completed.
                                    listener.callback(100, UnionCode.getReason(100));
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    });
                }
                else
                {
                    if (listener != null)
                    {
                        listener.callback(114, UnionCode.getReason(114));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null)
                {
                    listener.callback(114, UnionCode.getReason(114));
                }
            }
        });
    }

    @Override
    public void login(final Activity act, final UnionLoginListener listener) {
        super.login(act, listener);

        // Without a successful init the caller gets 104 and no FreeAccount is created.
        if (!isInitSuc()) {
            if (listener != null) {
                listener.onError(104, UnionCode.getReason(104));
            }
        } else {
            account = new FreeAccount(act, new FreeAccount.LoginEventListener() {
                public void pluginLoadResult(int result) {
                    // Only a load result of 0 starts the login, with argument 2; any other result
                    // ends the flow with no callback to the caller.
                    if (result == 0) {
                        account.login(2);
                    }
                }

                public void loginResult(int code, long skyid, String ticket, String userName) {
                    switch (code) {
                    // Code 0 is a completed login, 1 is passed on as 115 and 2 as 105; any other
                    // code produces no callback at all.
                    case 0:
                        IFreeSkyAppInfo appinfo = FreeSkySdk.getInstance().getAppInfo();

                        Logger.i(TAG,"==================>skyid="+skyid);
                        Logger.i(TAG, "==================>userName="+userName);
                        Logger.i(TAG, "==================>appid(SK)="+appinfo.getAppId());
                        Logger.i(TAG, "==================>appid(CW)="+SdkManager.getInstance().getConfig(act).getAppId());

                        // The numeric skyid becomes the union account id as a decimal string. The
                        // login time is left at 0 with an empty signature, the user is always
                        // flagged as newly registered, and the Sikai ticket travels in the last
                        // slot.
                        UnionLogin login = new UnionLogin(skyid + "",        // string,SK帐号ID
                                userName,        // string,SK帐号昵称
                                0,            // long，登陆成功时间/认证时间
                                "",            // string,对登录会话进行签名验证
                                true,        // boolean,是否是新注册的用户
                                null,        // string[]，联运自定义标签
                                ticket);    // string,SK登录Ticket

                        // The login is stored locally first, then syncLogin receives the same
                        // object together with the caller's listener.
                        SdkManager.getInstance().saveLogin(act, login);
                        syncLogin(act, login, listener);
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onError(115, UnionCode.getReason(115));
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onError(105, UnionCode.getReason(105));
                        }
                        break;
                    }
                }
            });
        }
    }

    @Override
    public void pay(final Activity act, final PayInfo payInfo, final UnionPayListener listener) {
        super.pay(act, payInfo, listener);

        // Payment needs a finished init; otherwise the caller gets 104 with a fixed English
        // message, SdkManager.reinit is asked to start initialisation again, and no order is
        // created.
        if (!isInitSuc())
        {
            if (listener != null)
            {
                listener.callback(104, "The SDK also not initialized!");
            }

            SdkManager.getInstance().reinit(act);
            return;
        }

        // Both calls repeat for every payment, before the order request is sent.
        FreeSkySdk.getInstance().onCreate(act);
        FreePayment.init();

        NetworkHelper.requestOrder(act, payInfo, new RequestCallback() {

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    listener.callback(113, UnionCode.getReason(113));
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The caller hears 112 as soon as the order request succeeds, before the response
                // type is checked, so one payment can produce 112 followed later by 108 or 109.
                if (listener != null) {
                    listener.callback(112, UnionCode.getReason(112));
                    Logger.i(TAG, "code="+112+"\n"+"msg="+UnionCode.getReason(112));
                }

                if (response instanceof OrderResponse) {
                    OrderResponse order = (OrderResponse) response;
                    Logger.i(TAG, "Order=" + order.getOrdernum());

                    PayOrder payOrder = new PayOrder();
                    payOrder.title = payInfo.getProductName();
                    payOrder.description = payInfo.getProductDesc();
                    payOrder.notifyUrl = SdkManager.getInstance().getConfig(act).getNotifyUrl();
                    // The price is multiplied by 100 and cast to long, which drops any fraction
                    // left over; a price of 6.5 becomes 650.
                    payOrder.payAmount = (long)(payInfo.getPrice() * 100);
                    // The order number from the union server is what links this Sikai payment to
                    // the union order.
                    payOrder.orderCode = order.getOrdernum();
                    Logger.i(TAG,"======================>title："+payOrder.title);
                    Logger.i(TAG,"======================>description："+payOrder.description);
                    Logger.i(TAG,"======================>notifyUrl："+payOrder.notifyUrl);
                    Logger.i(TAG,"======================>payAmount："+payOrder.payAmount);
                    Logger.i(TAG,"======================>orderCode："+payOrder.orderCode);
                    // The final result arrives later: 108 on success, 109 on failure, with Sikai's
                    // own failure code and message only written to the log.
                    FreePayment.pay(payOrder, new OnPayListener() {
                        @Override
                        public void onPaySuccess(PayOrder paidOrder){
                            if (listener != null) {
                                listener.callback(108, UnionCode.getReason(108));
                            }
                        }

                        @Override
                        public void onPayFailure(int code,String msg){
                            Logger.i(TAG,"==============>Code="+code+"\nMsg="+msg);
                            if (listener != null) {
                                listener.callback(109, UnionCode.getReason(109));
                            }
                        }
                    });
                }else if (listener != null) {
                    // If the server replied with something other than an OrderResponse, the
                    // payment ends as 109 without FreePayment ever being called.
                    listener.callback(109, UnionCode.getReason(109));
                }
            }
        });

    }

    @Override
    public void logout(final Activity act, final UnionLogoutListener listener) {
        super.logout(act, listener);

        // Only FreeSkySdk is shut down here; the listener goes to the base class and is not called
        // in this method.
        FreeSkySdk.getInstance().onDestroy();
    }

    @Override
    public void collectData(Activity act, CollectInfo info) {
        super.collectData(act, info);

    }

    @Override
    public boolean isHasPlatform()
    {
        // false tells callers this adapter has no platform view to open.
        return false;
    }
}
