/*
 * Stand-in for the app's web server, which can't be had: a JDK HttpServer on loopback that serves
 * one folder. GET and HEAD answer the file at the path, POST and PUT store the body there (or
 * answer 400 with a JSON list of errors when it can't be stored there). Start
 * it with: java appserver.AppServer <folder> [port]; the port defaults to the system property
 * appserver.port, else 8765, the port of the manifest's APP_BASE_URL.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer implements HttpHandler {

	private final File root;
	private final HttpServer server;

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
			if (method.equals("POST") || method.equals("PUT")) {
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
