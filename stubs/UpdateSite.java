/*
 * Stand-in for the update site that org.valvoVo.bootstrap.VersionUpdater reads (the real one can't
 * be had here). Serves the files of a folder on 127.0.0.1, for example stubs/update-site/newer
 * (offers version 1.5.1) or stubs/update-site/none (offers 1.5.0, the version of this build).
 * Run with: java stubs/UpdateSite.java FOLDER [PORT]   (port 8125 by default)
 */
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateSite {

	public static void main(String[] args) throws Exception {
		final File folder = new File(args[0]).getCanonicalFile();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8125;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
			boolean found = file.isFile() && file.toPath().startsWith(folder.toPath());
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (found ? " 200" : " 404"));
			if (found) {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("Update site " + folder + " on http://127.0.0.1:" + port + "/");
	}
}
