/*
 * Stand-in for the game site's server (AppConfig.SERVER_HOST_PORT), which can't be had here.
 * It answers each request with the file under DIR at the request's path (DIR/api/get-version,
 * DIR/api/get-chatnum, ...), or 404. The app reaches it as its HTTP proxy (http.proxyHost and
 * http.proxyPort), so every host in the code stays as it is.
 * Run: java stubs/gamesite/GameServer.java PORT DIR
 */
package gamesite;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GameServer {

	public static HttpServer start(int port, File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(dir, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
