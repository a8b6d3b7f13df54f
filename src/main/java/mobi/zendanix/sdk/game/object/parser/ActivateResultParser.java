/*
 * Turns a JSON response body into an ActivateResult by copying top-level keys: URLs, payment
 * options, game text and a minimum amount.
 */
package mobi.zendanix.sdk.game.object.parser;

import android.util.Log;

import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateResultParser implements ResponseParser<ActivateResult> {

	@Override
	public ActivateResult getResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);

			ActivateResult result = new ActivateResult();

			// optString does not throw, so an absent key gives an empty string instead of failing
			// the parse.
			result.setRegisterUrl(json.optString("register_url"));
			result.setLoginUrl(json.optString("login_url"));
			result.setAlipayWapUrl(json.optString("alipay_wap_url"));

			result.setPayways(json.optString("payways"));
			
			result.setGameName(json.optString("game_name"));
			result.setNotice(json.optString("notice"));
			result.setDescription(json.optString("description"));
			// A missing or non-numeric min_amount falls back to 10.
			result.setMinAmount(json.optInt("min_amount", 10));

			return result;
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
		}
		// Malformed JSON is logged and yields null, so callers must check for it.
		return null;
	}

}
