/*
 * Support page that loads the server's /service address into a ServiceView and closes when its
 * back button is pressed. The floating button opens this screen.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.ServiceView;

/**
 * 客服中心
 */
public class ServiceActivity extends Activity implements ServiceView.OnBackButtonClickListener {

	private ServiceView serviceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceView = new ServiceView(this);
		serviceView.setOnBackButtonClickListener(this);
		setContentView(serviceView);
		serviceView.loadUrl(GameSDK.getServerUrl(this) + "/service");
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
