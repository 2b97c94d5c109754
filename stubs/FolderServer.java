// Stand-in for the project's web sites (the catalog site): a small HTTP server on 127.0.0.1 that
// serves the files of one folder, read at each request. Run it with the JDK's source launcher:
//     java stubs/FolderServer.java stubs/catalog 8765
// It answers GET only; a missing file is 404. See README, "Stand-ins and classes left out".

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FolderServer {
	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : "stubs/catalog").getCanonicalFile();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(root, exchange));
		server.start();
		System.out.println("Serving " + root + " on http://127.0.0.1:" + port + "/");
	}

	private static void serve(File root, HttpExchange exchange) throws java.io.IOException {
		File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean found = exchange.getRequestMethod().equals("GET") && file.isFile()
				&& file.toPath().startsWith(root.toPath());
		byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (found ? 200 : 404));
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}
}
