/*
 * Stand-in for the music host: an HTTP server on 127.0.0.1 at a given port (0: a free one).
 * GET /app/cmp3m2.aspx answers the song-list file as it is on disk now; GET /app/cmp3m_ver.aspx
 * answers that list's version, the number of <item> elements in it now. Each request is printed.
 */
package musichost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class MusicHost {

	public final HttpServer server;
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final File songs;

	public MusicHost(File songs, int port) throws IOException {
		this.songs = songs;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/cmp3m2.aspx", ex -> answer(ex, list()));
		server.createContext("/app/cmp3m_ver.aspx", ex -> answer(ex,
				String.valueOf(Pattern.compile("<item[\\s>]").matcher(new String(list(), "UTF-8")).results().count()).getBytes()));
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private byte[] list() throws IOException {
		return Files.readAllBytes(songs.toPath());
	}

	private void answer(HttpExchange ex, byte[] body) throws IOException {
		String request = ex.getRequestURI().toString();
		System.out.println("music host: GET " + request);
		requests.add(request);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
