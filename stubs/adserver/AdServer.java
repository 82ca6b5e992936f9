// Stand-in for the ads engine's server (SOAP service android.php and the engine's HTTP pages), answering from the files of a folder.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * SOAP: a POST with header soapaction ".../IAndroid/<method>" is answered with the text of
 * <folder>/soap/<method> as <method>Result. Purchases: a form POST to .../featurespur.php records
 * type=send products per imei and answers type=recieve with them joined by '#', or "NA". Any other
 * request gets the file <folder><path>, whatever the host. Missing files give 404.
 */
public class AdServer implements HttpHandler
{
	private final File folder;
	private final HttpServer server;
	private final HashMap<String, LinkedHashSet<String>> purchases = new HashMap<String, LinkedHashSet<String>>();

	private AdServer(File folder, int port) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Serves folder on this machine's port 80, where stubs/hosts points the engine's hosts. */
	public static AdServer start(File folder) throws IOException
	{
		return new AdServer(folder, 80);
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		new AdServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
		System.out.println("Ad server stand-in serving " + args[0]);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException
	{
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(readAll(ex.getRequestBody()), "UTF-8");
			String action = ex.getRequestHeaders().getFirst("soapaction");
			if ("POST".equals(ex.getRequestMethod()) && action != null) {
				String method = action.replace("\"", "");
				method = method.substring(method.lastIndexOf('/') + 1);
				File f = new File(folder, "soap/" + method);
				if (!f.isFile()) {
					reply(ex, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + method + "</faultstring></soap:Fault>"));
				} else {
					String result = new String(Files.readAllBytes(f.toPath()), "UTF-8");
					reply(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result
							+ "</" + method + "Result></" + method + "Response>"));
				}
			} else if (path.endsWith("/featurespur.php")) {
				HashMap<String, String> form = form(body);
				reply(ex, 200, "text/plain", purchase(form.get("type"), form.get("imei"), form.get("product")));
			} else {
				File f = new File(folder, path);
				if (path.contains("..") || !f.isFile())
					reply(ex, 404, "text/plain", "not found");
				else
					reply(ex, 200, type(path), Files.readAllBytes(f.toPath()));
			}
		} finally {
			ex.close();
		}
	}

	private synchronized String purchase(String type, String imei, String product)
	{
		LinkedHashSet<String> bought = purchases.get(imei);
		if ("send".equals(type) && product != null) {
			if (bought == null)
				purchases.put(imei, bought = new LinkedHashSet<String>());
			bought.add(product);
			return "1";
		}
		if (bought == null || bought.isEmpty())
			return "NA";
		return String.join("#", bought);
	}

	private static HashMap<String, String> form(String body) throws IOException
	{
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static String envelope(String content)
	{
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ content + "</soap:Body></soap:Envelope>";
	}

	private static String type(String path)
	{
		if (path.endsWith(".png"))
			return "image/png";
		if (path.endsWith(".jpg"))
			return "image/jpeg";
		if (path.endsWith(".json"))
			return "application/json";
		return "text/html; charset=utf-8";
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		return buf.toByteArray();
	}

	private static void reply(HttpExchange ex, int code, String type, String text) throws IOException
	{
		reply(ex, code, type, text.getBytes("UTF-8"));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
