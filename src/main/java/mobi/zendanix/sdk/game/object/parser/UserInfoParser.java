/*
 * Parses a JSON response body into UserInfo; result and message must be present, and the user and
 * session fields are read only when result is 1.
 */
package mobi.zendanix.sdk.game.object.parser;

import android.util.Log;

import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements ResponseParser<UserInfo> {

	@Override
	public UserInfo getResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);

			UserInfo result = new UserInfo();

			result.setResult(json.getInt("result"));
			result.setMessage(json.getString("message"));

			// Other result values need none of these keys; with result 1, any missing key throws,
			// and the whole parse then returns null.
			if (result.getResult() == 1) {
				result.setUserId(json.getInt("ID"));
				result.setLoginAccount(json.getString("LOGIN_ACCOUNT"));

				result.setSessionId(json.getString("SESSION_ID"));
				result.setTimeStamp(json.getLong("TIME_STAMP"));
				result.setVerify(json.getString("VERIFY"));
			}

			return result;
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
		}
		return null;
	}

}
