/*
 * Stand-in for the app's web server, which can't be had: a JDK HttpServer on loopback that serves
 * one folder. GET and HEAD answer the file at the path, POST and PUT store the body there (or
 * answer 400 with a JSON list of errors when it can't be stored there). A GET of a folder (the
 * base URL, which the app's sync request reaches) answers a SyncMessage with a diff-match-patch
 * patch for each file of the folder, from the text the app last confirmed to the current text; a
 * POST to the base URL (the app's sync success report) confirms what was sent. Start
 * it with: java appserver.AppServer <folder> [port]; the port defaults to the system property
 * appserver.port, else 8765, the port of the manifest's APP_BASE_URL.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sksamuel.diffpatch.DiffMatchPatch;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class AppServer implements HttpHandler {

	private final File root;
	private final HttpServer server;
	/** By path: the text of each file as the app confirmed it, and as the last sync answer sent it. */
	private final Map<String, String> confirmed = new HashMap<String, String>();
	private final Map<String, String> sent = new HashMap<String, String>();

	public AppServer(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			if (!file.toPath().startsWith(root.toPath())) {
				reply(exchange, 403, null);
				return;
			}
			String method = exchange.getRequestMethod();
			if (method.equals("POST") && file.equals(root)) {
				synchronized (this) {
					confirmed.putAll(sent);
				}
				reply(exchange, 200, "{\"message\":\"Synced\"}".getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("GET") && file.isDirectory()) {
				reply(exchange, 200, syncMessage(file));
			} else if (method.equals("POST") || method.equals("PUT")) {
				String path = exchange.getRequestURI().getPath();
				file.getParentFile().mkdirs();
				try {
					Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
				} catch (IOException e) {
					// A body that can't be stored there (the path is a folder, or a read-only file)
					// is refused with a list of errors: [{className, propertyPath, errorMessage}].
					reply(exchange, 400, ("[{\"className\":\"" + e.getClass().getSimpleName() + "\",\"propertyPath\":\""
							+ path + "\",\"errorMessage\":\"cannot be stored\"}]").getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply(exchange, 200, ("{\"message\":\"Stored " + path + "\"}").getBytes(StandardCharsets.UTF_8));
			} else if (!file.isFile()) {
				reply(exchange, 404, method.equals("HEAD") ? null : "Not found".getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
				exchange.sendResponseHeaders(200, -1);
			} else {
				reply(exchange, 200, Files.readAllBytes(file.toPath()));
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * The SyncMessage for a folder: one Patch per file of it whose text changed since the app
	 * confirmed it (from "" at first), its patch text Base64 in CDATA, named by the Attribute
	 * resourceRelativeURL, the file's path. The app keys the text that it stores by that name.
	 */
	private synchronized byte[] syncMessage(File folder) throws IOException {
		DiffMatchPatch dmp = new DiffMatchPatch();
		StringBuilder xml = new StringBuilder("<SyncMessage><Patches>");
		File[] files = folder.listFiles(File::isFile);
		Arrays.sort(files);
		int sequence = 0;
		sent.clear();
		for (File file : files) {
			String path = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			String last = confirmed.containsKey(path) ? confirmed.get(path) : "";
			if (text.equals(last))
				continue;
			sent.put(path, text);
			String patch = dmp.patch_toText(dmp.patch_make(last, text));
			xml.append("<Patch id=\"").append(path).append("\" sequence=\"").append(sequence++)
					.append("\"><Patch-Data><![CDATA[")
					.append(Base64.getEncoder().encodeToString(patch.getBytes(StandardCharsets.UTF_8)))
					.append("]]></Patch-Data><Attributes><Attribute name=\"resourceRelativeURL\" value=\"")
					.append(path).append("\"/></Attributes></Patch>");
		}
		return xml.append("</Patches></SyncMessage>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("appserver.port", 8765);
		AppServer server = new AppServer(new File(args.length > 0 ? args[0] : "."), port);
		System.out.println("Serving " + server.root + " at " + server.getBaseUrl());
	}
}
