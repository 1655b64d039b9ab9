/*
 * Runs once on a background thread to fetch ad timing settings as JSON and write them into
 * AdsManager's static fields. It also offers a check for an available network.
 * AdsManager.getGameDataFromNetService starts it during activity creation, so its values arrive
 * some time after the defaults are already in place.
 */
package RensaTec;

import android.content.Context;
import android.net.ConnectivityManager;

import com.AW.FillBlock.UnityPlayerActivity;

import org.json.JSONObject;

import sdk.maneger.AdsManager;

public class NetWorkHandler extends Thread {

	public void run() {
		try {
			// Host and port come from the switch.server system property, with the second argument
			// as the fallback. The query parameters are fixed.
			String url = "http://" + System.getProperty("switch.server", "203.0.113.10:8080") + "/GameSwitch_SSM/switch.action?switchInfo.packagename=com.ky.czpy.meta&switchInfo.platform=233&switchInfo.version=1.0.0";
			String response = HttpUtil.getRequest(url);// 上传参数并获取后台json字符串
			// A null or empty response leaves every AdsManager field at its earlier value.
			if (response != null && response.length() > 0) {
				// 将json字符串转换为json对象
				JSONObject result = new JSONObject(response);
				// Keys are read in order, and a missing key throws JSONException into the catch
				// below. Fields written before that key keep their new values, and later ones are
				// not touched.
				int IsShowVideo = result.getInt("IsShowVideo");// 后台标识

				// The server sends seconds, and multiplying by 1000 gives the milliseconds that
				// postDelayed uses. For example, 30 becomes 30000.
				AdsManager.SendTime = result.getInt("SendVidioTime") * 1000;

				AdsManager.SendTimeFullVideo = result.getInt("SendTimeFullVideo") * 1000;

				AdsManager.Sendchap = result.getInt("Sendchap") * 1000;

				AdsManager.Sendbanner = result.getInt("Sendbanner") * 1000;

				// The flag is inverted: 0 enables video and any other value disables it.
				if (IsShowVideo == 0) {

					AdsManager.IsShowVideo = true;
				} else {

					AdsManager.IsShowVideo = false;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This reads the static activity, so it must be called after UnityPlayerActivity.onCreate.
	 * With no active network, getActiveNetworkInfo returns null, the call throws, the exception is
	 * caught, and the result is false.
	 */
	public static boolean isConnectNetwork() {
		Context context = UnityPlayerActivity.activity;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				return cm.getActiveNetworkInfo().isAvailable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
