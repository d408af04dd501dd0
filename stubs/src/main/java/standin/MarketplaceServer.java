package standin;

import java.io.File;
import java.io.IOException;
import java.lang.module.ModuleDescriptor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the plug-in marketplace, which can't be had here. From a release folder that holds
 * VERSION/CTSNC-VERSION.jar, the API (/api.php) answers the newest version as ["VERSION"] and
 * /de/plugins/CTSNC/VERSION/CTSNC-VERSION.jar serves that jar; anything else is a 404. The plug-in
 * reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 */
public class MarketplaceServer {

	private static final String DOWNLOADS = "/de/plugins/CTSNC/";

	public static HttpServer start(int port, File releases) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String[] versions = releases.list();
			byte[] body = null;
			if (path.equals("/api.php") && versions != null && versions.length > 0) {
				String newest = Stream.of(versions).max(Comparator.comparing(ModuleDescriptor.Version::parse)).get();
				body = ("[\"" + newest + "\"]").getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(DOWNLOADS) && new File(releases, path.substring(DOWNLOADS.length())).isFile()) {
				body = Files.readAllBytes(new File(releases, path.substring(DOWNLOADS.length())).toPath());
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Arguments: PORT RELEASE_FOLDER */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Marketplace stand-in on 127.0.0.1:" + args[0] + ", releases from " + args[1]);
	}
}
