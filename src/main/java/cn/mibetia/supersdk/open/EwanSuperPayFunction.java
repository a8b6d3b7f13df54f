/*
 * Bridges a purchase request from an AIR ActionScript caller to SuperPlatform.pay and reports the
 * outcome back asynchronously. The call reads five positional arguments, builds a PayInfo, and
 * returns null at once. The result arrives later as a status event whose code is
 * EWAN_FUNCTION_SUPER_PAY and whose level is a "state=" string.
 */
package cn.mibetia.supersdk.open;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperPayFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		Log.i("EwanSuperPayFunction", "ane do pay event!");
		try {

			// The price is read as an int and widened to float to fit the PayInfo constructor.
			float product_price = args[0].getAsInt();// 游戏内道具购买价格
			String server_id = args[1].getAsString();// 服务器id
			String product_name = args[2].getAsString();// 产品名
			int product_count = args[3].getAsInt();// 购买数量
			String custom_info = args[4].getAsString();// 自定义信息
			PayInfo info = new PayInfo(product_price, server_id, product_name,
					product_count, custom_info);
			Log.i("EwanSuperPayFunction", "ane do sdk pay event!");
			SuperPlatform.getInstance().pay(context.getActivity(), info,
					new SuperPayListener() {
						@Override
						public void onComplete() {
							StringBuilder builder = new StringBuilder();
							// Completion reports state=1, cancel reports state=0, and failure
							// reports state=-1 with ";msg=" and the SDK message appended, so the
							// caller must parse the level string to tell the outcomes apart.
							builder.append("state=").append(1);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_PAY, builder.toString());
						}

						@Override
						public void onCancel() {
							StringBuilder builder = new StringBuilder();
							builder.append("state=").append(0);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_PAY, builder.toString());
						}

						@Override
						public void onFail(String msg) {
							StringBuilder builder = new StringBuilder();
							builder.append("state=").append(-1).append(";msg=")
									.append(msg);
							context.dispatchStatusEventAsync(
									EwanSuperContext.EWAN_FUNCTION_SUPER_PAY, builder.toString());
						}
					});
		} catch (IllegalStateException e) {
			// A failure while reading arguments is only printed. In that case pay is not called,
			// no status event follows, and null is still returned.
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
