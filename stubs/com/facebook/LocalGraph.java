// Part of the Facebook SDK stand-in: answers the FQL of the album, photo and stream tables from the folder "facebook" of the device's storage, whose sub-folders are the albums and whose image files are the photos, served over HTTP on this machine as Facebook's photo host serves them.
package com.facebook;

import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocalGraph {

	/**
	 * A LIMIT clause, which FQL accepts, does not fit this pattern. After a WHERE it is swallowed
	 * into the condition text and keeps ORDER BY from being applied; without a WHERE, the query is
	 * reported malformed.
	 */
	private static final Pattern QUERY = Pattern.compile(
			"\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.*?))?(?:\\s+ORDER\\s+BY\\s+(\\w+)(\\s+DESC)?)?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * Only conditions of the form column = digits are applied, each narrowing the rows. Any other
	 * FQL condition, such as owner = me(), is ignored, whereas FQL evaluates it.
	 */
	private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*(\\d+)");
	private static final Pattern IMAGE = Pattern.compile(".*\\.(jpe?g|png|gif|bmp|webp)", Pattern.CASE_INSENSITIVE);

	private static HttpServer sPhotoHost;

	private LocalGraph() {
	}

	// The photo's address on the photo host (stubs/hosts points photos.facebook.example at this machine).
	private static synchronized String url(String pPath) throws IOException, URISyntaxException {
		if (sPhotoHost == null) {
			sPhotoHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			sPhotoHost.createContext("/", new HttpHandler() {
				public void handle(HttpExchange pExchange) throws IOException {
					String path = pExchange.getRequestURI().getPath();
					File photo = new File(root(), path);
					byte[] data = path.contains("..") || !photo.isFile() ? null : Files.readAllBytes(photo.toPath());
					pExchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
					if (data != null)
						pExchange.getResponseBody().write(data);
					pExchange.close();
				}
			});
			sPhotoHost.start();
		}
		return new URI("http", null, "photos.facebook.example", sPhotoHost.getAddress().getPort(), "/" + pPath, null, null).toASCIIString();
	}

	static File root() {
		return new File(Environment.getExternalStorageDirectory(), "facebook");
	}

	static Response query(String pQuery) {
		Matcher query = QUERY.matcher(pQuery == null ? "" : pQuery);
		if (!query.matches())
			return new Response(null, "malformed query");
		try {
			List<JSONObject> rows = rows(query.group(2).toLowerCase());
			if (rows == null)
				return new Response(null, "unknown table " + query.group(2));
			if (query.group(3) != null) {
				Matcher condition = CONDITION.matcher(query.group(3));
				while (condition.find()) {
					for (Iterator<JSONObject> it = rows.iterator(); it.hasNext();) {
						if (!condition.group(2).equals(String.valueOf(it.next().opt(condition.group(1)))))
							it.remove();
					}
				}
			}
			if (query.group(4) != null) {
				final String column = query.group(4);
				Collections.sort(rows, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						// Sorts by numeric value, and a missing or non-numeric value counts as 0.
						// So ORDER BY name leaves the rows in folder order, where FQL would sort
						// by the names.
						return Long.compare(a.optLong(column), b.optLong(column));
					}
				});
				if (query.group(5) != null)
					Collections.reverse(rows);
			}
			JSONArray data = new JSONArray();
			for (JSONObject row : rows) {
				JSONObject selected = new JSONObject();
				for (String column : query.group(1).split(",")) {
					if (row.has(column.trim()))
						selected.put(column.trim(), row.get(column.trim()));
				}
				data.put(selected);
			}
			return new Response(new JSONObject().put("data", data), null);
		} catch (JSONException | IOException | URISyntaxException e) {
			return new Response(null, e.getMessage());
		}
	}

	private static List<JSONObject> rows(String pTable) throws JSONException, IOException, URISyntaxException {
		if (!pTable.equals("album") && !pTable.equals("photo") && !pTable.equals("stream"))
			return null;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (File album : sorted(root().listFiles())) {
			if (!album.isDirectory())
				continue;
			long albumId = id(album.getName());
			List<File> photos = new ArrayList<File>();
			for (File file : sorted(album.listFiles())) {
				if (file.isFile() && IMAGE.matcher(file.getName()).matches())
					photos.add(file);
			}
			if (pTable.equals("album")) {
				rows.add(new JSONObject().put("object_id", albumId).put("name", album.getName())
						.put("photo_count", photos.size())
						.put("cover_object_id", photos.isEmpty() ? 0 : id(album.getName() + "/" + photos.get(0).getName()))
						.put("created_time", album.lastModified() / 1000));
				continue;
			}
			for (File photo : photos) {
				String src = url(album.getName() + "/" + photo.getName());
				long created = photo.lastModified() / 1000;
				if (pTable.equals("photo")) {
					rows.add(new JSONObject().put("object_id", id(album.getName() + "/" + photo.getName()))
							.put("album_object_id", albumId).put("src", src).put("src_big", src)
							.put("created_time", created));
				} else {
					JSONObject media = new JSONObject().put("src", src);
					rows.add(new JSONObject().put("created_time", created).put("attachment",
							new JSONObject().put("media", new JSONArray().put(media))));
				}
			}
		}
		return rows;
	}

	private static List<File> sorted(File[] pFiles) {
		if (pFiles == null)
			return new ArrayList<File>();
		List<File> files = new ArrayList<File>(Arrays.asList(pFiles));
		Collections.sort(files);
		return files;
	}

	private static long id(String pName) {
		return pName.hashCode() & 0x7fffffffL;
	}
}
