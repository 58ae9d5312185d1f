/*
 * Plain stand-in for the app's software update server (not part of the app).
 * Serves on 127.0.0.1 what Updater asks for under AppConstants.UPDATE_URL:
 *   GET /smarthome/version  -> "<versionCode>\n<message>"
 *   GET /smarthome/app.apk  -> the bytes of the given package file (or a few placeholder bytes)
 * The update host name is mapped to 127.0.0.1 for the run (e.g. -Djdk.net.hosts.file).
 *
 * Run:   java -cp <class path> stubs.update.UpdateServerStandIn [--port=8090] [--version=2]
 *            [--message=...] [--apk=<file>]
 * Tests: UpdateServerStandIn s = UpdateServerStandIn.start(8090, 2, "New version", null); ... s.stop();
 */
package stubs.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServerStandIn {
	private final HttpServer server;

	private UpdateServerStandIn(HttpServer server) {
		this.server = server;
	}

	public static UpdateServerStandIn start(int port, int version, String message, byte[] apk) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/smarthome/version", reply((version + "\n" + message).getBytes(StandardCharsets.UTF_8)));
		server.createContext("/smarthome/app.apk", reply(apk != null ? apk : new byte[] { 'P', 'K', 3, 4 }));
		server.start();
		return new UpdateServerStandIn(server);
	}

	private static HttpHandler reply(final byte[] body) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = 8090;
		int version = 2;
		String message = "A new version is available.";
		byte[] apk = null;
		for (String arg : args) {
			if (arg.startsWith("--port=")) port = Integer.parseInt(arg.substring(7));
			else if (arg.startsWith("--version=")) version = Integer.parseInt(arg.substring(10));
			else if (arg.startsWith("--message=")) message = arg.substring(10);
			else if (arg.startsWith("--apk=")) apk = Files.readAllBytes(Paths.get(arg.substring(6)));
		}
		start(port, version, message, apk);
		System.out.println("update server stand-in on 127.0.0.1:" + port);
	}
}
