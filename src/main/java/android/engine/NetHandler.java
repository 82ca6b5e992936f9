/*
 * Performs blocking HTTP requests through one private fetch, which either GETs a URL or POSTs a
 * form body and returns the raw bytes. The public methods wrap those bytes as a bitmap or a UTF-8
 * string. Every failure becomes null: a bad URL, a timeout, an I/O error or a status of 300 or
 * more. Callers therefore check only for null, and they must call from a background thread,
 * because each call can block for up to both timeouts.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP requests of the engine. Every call returns null when the server can't be reached
 * or answers with an error.
 */
public class NetHandler
{
	/**
	 * Connect and read timeouts in milliseconds, 15 seconds each.
	 */
	static final int TIMEOUT = 15000;
	Context mContext;

	public NetHandler(Context ctx)
	{
		mContext = ctx;
	}

	public Bitmap getImageFromUrl(String url)
	{
		byte[] data = fetch(url, null);
		// decodeByteArray yields null for bytes that are not an image, so a non-picture answer
		// also comes back as null.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public String getDataFrmUrl(String url)
	{
		return text(fetch(url, null));
	}

	public String getDataFrmUrl_bcon(String url)
	{
		return text(fetch(url, null));
	}

	public String getMasterDataFrmUrl(String url)
	{
		return text(fetch(url, null));
	}

	public String getFullAdsData(String url, String duc, String pid, String w, String h, String imei, String androidId, String userAgent, String buildNo, String version, String clickedIds, String pw, String ph, String localIp)
	{
		// The array order fixes the field order of the form. A null value is sent as an empty
		// field, e.g. a null pid becomes "pid=" in the body.
		String[][] fields = { { "duc", duc }, { "pid", pid }, { "w", w }, { "h", h }, { "imei", imei }, { "androidid", androidId },
				{ "useragent", userAgent }, { "buildno", buildNo }, { "version", version }, { "clickids", clickedIds },
				{ "pw", pw }, { "ph", ph }, { "ip", localIp } };
		StringBuilder body = new StringBuilder();
		try {
			for (String[] f : fields) {
				if (body.length() > 0)
					body.append('&');
				body.append(f[0]).append('=').append(URLEncoder.encode(f[1] == null ? "" : f[1], "UTF-8"));
			}
		} catch (Exception e) {
			return null;
		}
		return text(fetch(url, body.toString()));
	}

	private String text(byte[] data)
	{
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** GET, or a form POST when postBody is given. */
	private byte[] fetch(String url, String postBody)
	{
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (postBody != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(postBody.getBytes("UTF-8"));
				out.close();
			}
			// This early return still runs the disconnect in finally, and the error body is never
			// read.
			if (conn.getResponseCode() >= 300)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Reads until the end of the stream, copying in chunks of up to 4096 bytes into a
			// growing buffer.
			while ((n = in.read(b)) > 0)
				buf.write(b, 0, n);
			in.close();
			return buf.toByteArray();
		} catch (Exception e) {
			System.out.println("NetHandler " + url + ": " + e.getMessage());
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
