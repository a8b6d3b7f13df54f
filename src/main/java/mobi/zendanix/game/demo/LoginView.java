/*
 * Shows the login screen: it inflates a layout that fills the whole view, and a tap on the view
 * with the bound id starts an SDK login for the hosting activity. The result does not come back
 * here but through the listener given to the SDK when it was set up.
 */
package mobi.zendanix.game.demo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.mibetia.supersdk.R;

import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

public class LoginView extends LinearLayout implements View.OnClickListener{

    public LoginView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        View view = View.inflate(getContext(), R.layout.ewan_supersdk_suspension_window_right_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view, params);

        findViewById(air.com.uuzu.ydzs.c.ad.R.string.IDA_CURL_SSL_SECURITY_WARNING).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == air.com.uuzu.ydzs.c.ad.R.string.IDA_CURL_SSL_SECURITY_WARNING)
            login();
    }


    /**
     * SDK登陆验证
     */
    private void login() {
        SDKLoginInfo info = new SDKLoginInfo();
        // The cast requires this view to have been built with an Activity as its context; any
        // other context throws ClassCastException on tap.
        info.setActivity((Activity) getContext());
        ZendaNixSDKManager.getInstance(getContext()).sdkLogin(info);
    }
}
