// Stand-in for the app's object store (the server behind app.oss.OssHelper): serves the files of a
// folder over loopback, an object's key being its path under the folder, and sets "oss.url" (and
// "model.url", the art filter models' server). In the ".data" files it serves, "${oss.url}" stands for its
// own address, so that the pictures the data names are full addresses on this machine.
package oss;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OssServer
{
	private static HttpServer server;
	private static String address;

	/** Starts once per process (a free loopback port) and returns the base URL it set. */
	public static synchronized String start(final File root) throws IOException
	{
		if (server == null)
		{
			final File base = root.getCanonicalFile();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", exchange -> {
				File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
				byte[] body = null;
				if (file.isFile() && file.getPath().startsWith(base.getPath() + File.separator))
				{
					body = Files.readAllBytes(file.toPath());
					if (file.getName().endsWith(".data"))
					{
						body = new String(body, StandardCharsets.UTF_8).replace("${oss.url}", address)
							.getBytes(StandardCharsets.UTF_8);
					}
				}
				if (body == null)
				{
					exchange.sendResponseHeaders(404, -1);
				}
				else
				{
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody())
					{
						out.write(body);
					}
				}
				exchange.close();
			});
			address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			server.start();
			System.setProperty("oss.url", address);
			// The art filter models (model/android/...) are served from the same folder.
			System.setProperty("model.url", System.getProperty("oss.url"));
		}
		return System.getProperty("oss.url");
	}
}
