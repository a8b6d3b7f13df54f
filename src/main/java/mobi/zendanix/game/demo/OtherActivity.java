/*
 * A plain screen with one text label; its lifecycle hooks let the SDK move the floating button
 * onto it.
 */
package mobi.zendanix.game.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sdklm.zendanix.sdk.game.ZendaNixSDKManager;

/**
 * A plain second screen. Like MainActivity it passes onResume and onPause to the SDK, so the
 * floating button follows the player here.
 */
public class OtherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("其他Activity");
        setContentView(textView);
    }

    @Override
    protected void onResume() {
        // The SDK is told before super.onResume runs. onSdkPause removes the float only when it
        // belongs to this activity.
        ZendaNixSDKManager.getInstance(this).onSdkResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ZendaNixSDKManager.getInstance(this).onSdkPause(this);
        super.onPause();
    }
}
