/*
 * Adapts the Zendanix GameSDK to the UnionSdk contract. init fetches union configuration and runs
 * checkUpdate, then sets the init flag and obtains GameSDK's instance; login and pay are refused
 * until that flag is set. login starts GameSDK with a packet id read from the application's
 * manifest meta-data. It then checks an MD5 signature on the returned user against the app key
 * from the union config, and only after that saves and syncs the account. pay creates a union
 * order and passes its number, the whole-number price and the configured rate to GameSDK.startPay.
 */
package cn.cw.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.cw.unionsdk.listener.RequestCallback;
import cn.cw.unionsdk.core.SdkManager;
import cn.cw.unionsdk.core.NetworkHelper;
import cn.cw.unionsdk.model.BaseResponse;
import cn.cw.unionsdk.model.InitResponse;
import cn.cw.unionsdk.model.OrderResponse;
import cn.cw.unionsdk.model.PlatformType;
import cn.cw.unionsdk.util.SdkConfig;
import cn.cw.unionsdk.util.Logger;

import java.io.InputStream;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.GameSDKLoginListener;
import mobi.zendanix.sdk.game.GameSDKPaymentListener;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.Hash;

import org.apache.http.util.EncodingUtils;

/**
 * Zendanix SDK接口封装
 *
 */
public class UnionZendanixSdk extends UnionSdk
{

    private static final String TAG = UnionZendanixSdk.class.getSimpleName();

    private static UnionZendanixSdk sharedInstance = new UnionZendanixSdk();

    private InitInfo initInfo = null;

    public synchronized static UnionZendanixSdk getInstance()
    {
        if (sharedInstance == null)
        {
            sharedInstance = new UnionZendanixSdk();
            Logger.i(TAG, "getInstance");
        }

        // Set on each call, so the most recent getInstance decides which platform SdkConfig
        // reports.
        SdkConfig.currentPlatform = PlatformType.Zendanix;
        return sharedInstance;
    }

    @Override
    public void init(final Activity act, InitInfo info, final UnionInitListener listener)
    {
        super.init(act, info, listener);

        initInfo = info;
        NetworkHelper.requestInit(act, new RequestCallback()
        {

            @Override
            public void onSuccess(BaseResponse response)
            {
                if (response instanceof InitResponse)
                {
                    InitResponse init = (InitResponse) response;
                    SdkManager.getInstance().saveInitResponse(act, init);
                    checkUpdate(act, new UnionInitListener()
                    {

                        @Override
                        public void callback(int code, String msg)
                        {
                            switch (code)
                            {
                            // Only 500 or 502 from checkUpdate finish initialisation; any other
                            // code leaves the caller's listener uncalled and the flag unset.
                            case 500:
                            case 502:
                                Logger.i(TAG, "联运业务初始化成功!");
                                // The flag is set before GameSDK.getInstance is called; GameSDK is
                                // only given the packet id later, in login.
                                setInitSuccess(true);
                                GameSDK.getInstance(act);
                                if (listener != null)
                                {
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
            public void onFail(int errorCode, String msg)
            {
                // Any network failure, whatever its code, is reported as 114.
                if (listener != null)
                {
                    listener.callback(114, UnionCode.getReason(114));
                }
            };
        });
    }

    @Override
    public void login(final Activity act, final UnionLoginListener listener)
    {
        super.login(act, listener);

        if (!isInitSuc())
        {
            if (listener != null)
            {
                listener.onError(104, UnionCode.getReason(104));
            }
        }
        else
        {
            // GameSDK.initSDK runs on every login call and also starts the login; its listener
            // delivers the outcome.
            GameSDK.initSDK(act, getZendanixPacketId(act), new GameSDKLoginListener()
            {

                @Override
                public void onLoginSucess(UserInfo userInfo)
                {
                    // The app key from the union server's saved config is the shared secret for
                    // the signature check.
                    String key = SdkManager.getInstance().getConfig(act).getAppKey();
                    // The expected value is the MD5 of the lower-cased login account, the
                    // timestamp and the app key joined with no separator, compared ignoring case.
                    // Account "Abc", timestamp 123 and key "k" give the source "abc123k".
                    String verifySource = userInfo.getLoginAccount().toLowerCase() + userInfo.getTimeStamp() + key;
                    String hash = Hash.MD5(verifySource);
                    if (hash.equalsIgnoreCase(userInfo.getVerify()))
                    {
                        Logger.i(TAG, "==================>login check successful!!!");
                        // The account name fills the id slot and the numeric user id, as a string,
                        // fills the name slot. The timestamp and verify value become login time
                        // and signature, the user is always flagged as new, and GameSDK's session
                        // id is kept.
                        UnionLogin login = new UnionLogin(userInfo.getLoginAccount(), userInfo.getUserId() + "", userInfo.getTimeStamp(), userInfo.getVerify(), true, null, userInfo.getSessionId());
                        SdkManager.getInstance().saveLogin(act, login);

                        syncLogin(act, login, listener);
                    }
                    else if (listener != null)
                    {
                        // A mismatched signature rejects the login as 115 with a marker appended
                        // to the reason text, and nothing is saved.
                        listener.onError(115, UnionCode.getReason(115) + "(验证失败)");
                    }

                }

                @Override
                public void onLoginCancelled()
                {
                    if (listener != null)
                    {
                        listener.onError(105, UnionCode.getReason(105));
                    }
                }
            });
        }
    }

    @Override
    public void pay(final Activity act, final PayInfo payInfo, final UnionPayListener listener)
    {
        super.pay(act, payInfo, listener);

        // Payment needs a finished init; otherwise the caller gets 104 with a fixed English
        // message, SdkManager.reinit is asked to start again, and no order is requested.
        if (!isInitSuc())
        {
            if (listener != null)
            {
                listener.callback(104, "The SDK also not initialized!");
            }

            SdkManager.getInstance().reinit(act);
            return;
        }

        NetworkHelper.requestOrder(act, payInfo, new RequestCallback() {

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null)
                {
                    listener.callback(113, UnionCode.getReason(113));
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // 112 goes out as soon as the order request succeeds, before the response type is
                // checked, so 108 or 109 follows it for the same payment.
                if (listener != null)
                {
                    listener.callback(112, UnionCode.getReason(112));
                    Logger.i(TAG, "code="+112+"\n"+"msg="+UnionCode.getReason(112));
                }

                if (response instanceof OrderResponse)
                {
                    OrderResponse order = (OrderResponse) response;
                    Logger.i(TAG, "=================>Order=" + order.getOrdernum());
                    Logger.i(TAG, "=================>Rate=" + SdkManager.getInstance().getConfig(act).getRate());
                    // The server id has to parse as an int, otherwise parseInt throws
                    // NumberFormatException inside this callback and startPay never runs. The
                    // price is cast to int, so 6.8 is sent as 6, next to the rate from the union
                    // config.
                    GameSDK.startPay(act, Integer.parseInt(payInfo.getServerId()), order.getOrdernum(), (int) payInfo.getPrice(), SdkManager.getInstance().getConfig(act).getRate(), payInfo.getProductDesc(), new GameSDKPaymentListener()
                    {

                        // GameSDK reports only finished or cancelled here, mapped to 108 and 109;
                        // the cancel text gets a marker appended.
                        @Override
                        public void onPayFinished()
                        {
                            if (listener != null)
                            {
                                listener.callback(108, UnionCode.getReason(108));
                            }
                        }

                        @Override
                        public void onPayCancelled()
                        {
                            if (listener != null)
                            {
                                listener.callback(109, UnionCode.getReason(109) + "(用户取消支付)");
                            }
                        }
                    });

                }
                else if (listener != null)
                {
                    // A reply that is not an OrderResponse ends the payment as 109 without
                    // starting GameSDK.
                    listener.callback(109, UnionCode.getReason(109));
                }
            }
        });

    }

    @Override
    public void logout(Activity act, UnionLogoutListener listener)
    {
        // Nothing Zendanix-specific happens on logout; only the base class runs.
        super.logout(act, listener);

    }

    @Override
    public void collectData(Activity act, CollectInfo info)
    {
        super.collectData(act, info);

    }

    private String readPacketIdFile(Context ctx)
    {
        String fileName = "zendanix_packetid.txt";
        String res = "";
        try
        {
            InputStream in = ctx.getResources().getAssets().open(fileName);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Logger.i(TAG, "============>SM Packet ID=" + res);
        return res;
    }

    /**
     * Reads the ZENDANIX_PACKET_ID entry from the application's manifest meta-data, using toString
     * so numeric values also come back as text. If the package is not found, the error is printed
     * and null goes to initSDK.
     */
    private String getZendanixPacketId(Context ctx)
    {
        String packetId = null;
        try
        {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught, so a missing meta-data block or key surfaces
            // as an exception from login.
            packetId = appInfo.metaData.get("ZENDANIX_PACKET_ID").toString();
            Logger.i(TAG, "===================>smid=" + packetId);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packetId;
    }

    @Override
    public boolean isHasPlatform()
    {
        // false tells callers this adapter has no platform view to open.
        return false;
    }

}
