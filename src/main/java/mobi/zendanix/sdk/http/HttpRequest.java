/*
 * Sends a form-encoded POST and hands the parsed answer back on the main thread. Each call to post
 * starts one new thread. That thread runs request, which encodes the map, writes it and reads the
 * whole reply as UTF-8 text, then passes the text to the given ResponseParser. The result, or null
 * after any IOException, is posted through a main-looper Handler to the listener, so post may be
 * called from any thread.
 */
package mobi.zendanix.sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import mobi.zendanix.sdk.game.DebugSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在后台线程向服务器POST表单，在主线程交回解析结果
 */
public class HttpRequest {

	/**
	 * 应答为JSON对象
	 */
	public static final ResponseParser<JSONObject> JSON = new ResponseParser<JSONObject>() {
		@Override
		public JSONObject getResponse(String body) {
			// A body that is not a JSON object, such as an empty string or a JSON array, makes the
			// constructor throw and yields null.
			try {
				return new JSONObject(body);
			} catch (JSONException e) {
				return null;
			}
		}
	};

	/**
	 * 结果监听
	 */
	public interface OnResponseListener<T> {
		/**
		 * @param result 解析结果，网络错误或无法解析时为null
		 */
		void onResponse(T result);
	}

	public static <T> void post(final String url, final Map<String, String> params,
			final ResponseParser<T> parser, final OnResponseListener<T> listener) {
		// Created on the calling thread but bound to the main looper, so the callback below always
		// runs on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				T result = null;
				try {
					result = parser.getResponse(request(url, params));
				} catch (IOException e) {
					DebugSetting.toLog(url + " " + e);
				}
				// Copied into a final local so the anonymous Runnable can capture it.
				final T response = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(response);
					}
				});
			}
		}.start();
	}

	private static String request(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Every pair but the first is preceded by "&", and keys and values are URL-encoded;
			// String.valueOf writes a null value as the text null. Example: a=1 and b="x y" become
			// a=1&b=x+y, in the map's iteration order.
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Waits at most 5 s to connect and 10 s between reads; a timeout throws an IOException,
		// which post turns into a null result.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		// Asking for output makes HttpURLConnection send a POST instead of a GET.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// For an error status HttpURLConnection throws here, so only a successful reply's body
		// reaches the parser.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			answer.write(buffer, 0, n);
		}
		in.close();
		// Decoded as UTF-8 whatever charset the reply declares.
		return answer.toString("UTF-8");
	}
}
