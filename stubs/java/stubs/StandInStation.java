/*
 * Serves its stream and logo over HTTP/1.0 on one thread per connection. Unlike a live station,
 * whose stream runs until the listener leaves, /stream here ends after 32 blocks of 1024 zero
 * bytes, each followed by a metadata block when one is asked for, and then the connection closes.
 */
package stubs;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for an internet radio station, which can't be reached here. On loopback it serves
 * /stream, an audio stream that, when asked with Icy-MetaData: 1, carries ICY metadata whose
 * StreamTitle is the title it is playing (none when the title is null), and /logo.png, a logo of
 * one colour. It counts the requests for each path.
 */
public class StandInStation implements Closeable {
	private static final int META_INT = 1024;
	private static final int BLOCKS = 32;
	private final ServerSocket server;
	private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();
	private volatile String title;
	private volatile int logoColor = 0xFF3366CC;

	public StandInStation(String title) throws IOException {
		this.title = title;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "stand-in station");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public String url(String path) {
		return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + path;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLogoColor(int argb) {
		logoColor = argb;
	}

	public int requests(String path) {
		AtomicInteger count = requests.get(path);
		return count == null ? 0 : count.get();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread handler = new Thread(() -> handle(socket), "stand-in station client");
				handler.setDaemon(true);
				handler.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void handle(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String path = in.readLine().split(" ")[1];
			boolean icy = false;
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				icy |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
			}
			requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
			OutputStream out = s.getOutputStream();
			if (path.equals("/logo.png")) {
				byte[] png = logo();
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(png);
			} else if (path.equals("/stream")) {
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Stand-in\r\n"
						+ (icy ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				for (int block = 0; block < BLOCKS; block++) {
					out.write(new byte[META_INT]);
					if (icy) {
						out.write(metadata());
					}
				}
			} else {
				out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			out.flush();
		} catch (IOException | RuntimeException e) {
			// The client went away, or sent no request line.
		}
	}

	/** A metadata block: its length in 16-byte units, then StreamTitle padded with zeros. */
	private byte[] metadata() {
		String current = title;
		if (current == null) {
			return new byte[] {0};
		}
		byte[] text = ("StreamTitle='" + current + "';").getBytes(StandardCharsets.UTF_8);
		int units = (text.length + 15) / 16;
		byte[] block = new byte[1 + units * 16];
		block[0] = (byte) units;
		System.arraycopy(text, 0, block, 1, text.length);
		return block;
	}

	private byte[] logo() throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, logoColor);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
