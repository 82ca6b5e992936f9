// Stand-in for the maker's content server (the shop's catalogue JSON and its thumb-server, thumb-footer and src-s pictures), serving a folder.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * GET /<path> answers the file <folder>/<path>. A .json file that isn't there is the catalogue of
 * its folder, made from what the folder holds: {"url": that folder's address, "photoapp": {module:
 * {"ext": e, "data": {sub-module: [item names]}}}}, where the modules and sub-modules are its
 * sub-folders, the items the names of the files in each sub-module's src-s folder, and e the
 * extension they have. Anything else is 404.
 */
public class ContentServer implements HttpHandler {

	private final File folder;
	private final HttpServer server;

	public ContentServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
			File file = new File(folder, path);
			byte[] body = null;
			if (file.isFile())
				body = Files.readAllBytes(file.toPath());
			else if (path.endsWith(".json") && file.getParentFile().isDirectory())
				body = catalogue(file.getParentFile(), "http://" + exchange.getRequestHeaders().getFirst("Host")
						+ path.substring(0, path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8);
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static String catalogue(File dir, String url) {
		StringBuilder modules = new StringBuilder();
		for (File module : sorted(dir.listFiles(File::isDirectory))) {
			StringBuilder data = new StringBuilder();
			String ext = "";
			for (File sub : sorted(module.listFiles(File::isDirectory))) {
				StringBuilder items = new StringBuilder();
				for (File item : sorted(new File(sub, "src-s").listFiles(File::isFile))) {
					String name = item.getName();
					int dot = name.lastIndexOf('.');
					items.append(items.length() > 0 ? "," : "").append(quote(dot < 0 ? name : name.substring(0, dot)));
					if (ext.isEmpty() && dot >= 0)
						ext = name.substring(dot + 1);
				}
				data.append(data.length() > 0 ? "," : "").append(quote(sub.getName())).append(":[").append(items).append(']');
			}
			modules.append(modules.length() > 0 ? "," : "").append(quote(module.getName()))
					.append(":{\"ext\":").append(quote(ext)).append(",\"data\":{").append(data).append("}}");
		}
		return "{\"url\":" + quote(url) + ",\"photoapp\":{" + modules + "}}";
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** By name; names that are numbers by their value. */
	private static File[] sorted(File[] files) {
		if (files == null)
			return new File[0];
		Arrays.sort(files, Comparator.comparing((File f) -> number(f.getName())).thenComparing(File::getName));
		return files;
	}

	private static long number(String name) {
		String stem = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
		return stem.matches("\\d{1,18}") ? Long.parseLong(stem) : Long.MAX_VALUE;
	}

	/** java -cp target/classes contentserver.ContentServer <folder> [port, default 80] */
	public static void main(String[] args) throws IOException {
		new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}
}
