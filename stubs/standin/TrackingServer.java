/*
 * Prints each request's method, path and URL-decoded key/value pairs, taken from the body for POST
 * and from the query otherwise, then answers 200 with "OK" whatever the content was.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the tracking server: an HTTP server on localhost that takes the GET and POST
 * requests of trakkcor's senders (deviceID=..&trackID=..&position=.. or position[]=.. once a
 * point), prints what it received and answers 200.
 *
 * <p>Usage: TrackingServer PORT</p>
 */
public class TrackingServer implements HttpHandler {

	public void handle(HttpExchange exchange) throws IOException {
		String data;
		if ("POST".equals(exchange.getRequestMethod())) {
			data = new String(readAll(exchange.getRequestBody()), "UTF-8");
		} else {
			data = exchange.getRequestURI().getRawQuery();
		}
		StringBuilder report = new StringBuilder(exchange.getRequestMethod() + " "
				+ exchange.getRequestURI().getPath() + "\n");
		for (String pair : (data == null ? "" : data).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				report.append("  ").append(URLDecoder.decode(pair.substring(0, equals), "UTF-8"))
						.append(": ").append(URLDecoder.decode(pair.substring(equals + 1), "UTF-8"))
						.append("\n");
			}
		}
		System.out.print(report);
		System.out.flush();
		byte[] answer = "OK".getBytes("UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: TrackingServer PORT");
			System.exit(2);
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", new TrackingServer());
		server.start();
		System.out.println("tracking server listening on http://localhost:" + args[0] + "/");
	}
}
