/*
 * Downloads a URL's body with a GET request into memory and decodes it as UTF-8; connecting and
 * each read wait at most five seconds, otherwise an IOException reaches the caller.
 */
package RensaTec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

	// GET 请求，返回后台的响应内容
	public static String getRequest(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// Runs even when connecting or reading throws, so the connection is released on
			// failure too.
			connection.disconnect();
		}
	}
}
