package com.sytanex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the StreamTitle that a stream sends in its ICY metadata, "Artist - Title".
 */
public class StreamMeta {
	private static final int TIMEOUT = 10000;
	private final URL streamUrl;
	private String streamTitle;

	public StreamMeta(URL streamUrl) {
		this.streamUrl = streamUrl;
	}

	/**
	 * Asks for the metadata with Icy-MetaData: 1; icy-metaint audio bytes come before the first
	 * metadata block, whose first byte times 16 is its length. Without icy-metaint there is no title.
	 */
	public void refreshMeta() throws IOException {
		// Cleared first, so a failed or title-less refresh leaves null rather than the previous
		// title.
		streamTitle = null;
		HttpURLConnection connection = (HttpURLConnection) streamUrl.openConnection();
		connection.setRequestProperty("Icy-MetaData", "1");
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			InputStream stream = connection.getInputStream();
			// 0 when the header is missing or not a number; then there is no metadata to find.
			int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
			if (metaInt <= 0) {
				return;
			}
			DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
			// Skips the audio before the block; an early end of stream throws EOFException.
			in.readFully(new byte[metaInt]);
			// A length byte of 0 gives an empty block and no title; 255 gives 4080 bytes.
			byte[] block = new byte[in.readUnsignedByte() * 16];
			in.readFully(block);
			// trim also strips the NUL bytes that pad the block to its multiple of 16.
			String meta = new String(block, StandardCharsets.UTF_8).trim();
			int start = meta.indexOf("StreamTitle='");
			if (start >= 0) {
				start += "StreamTitle='".length();
				// A title with no closing "';" runs to the end of the block; "StreamTitle='Band -
				// Song';" gives "Band - Song".
				int end = meta.indexOf("';", start);
				streamTitle = meta.substring(start, end < 0 ? meta.length() : end).trim();
			}
		} finally {
			// Closes the connection, which would otherwise keep streaming audio.
			connection.disconnect();
		}
	}

	/**
	 * The part before " - ", the whole title when there is no such part, or null when the stream
	 * sent no title.
	 */
	public String getArtist() throws IOException {
		if (streamTitle == null || streamTitle.length() == 0) {
			return null;
		}
		int dash = streamTitle.indexOf(" - ");
		return dash < 0 ? streamTitle : streamTitle.substring(0, dash);
	}

	/**
	 * The part after " - ", or an empty text when there is none.
	 */
	public String getTitle() throws IOException {
		if (streamTitle == null) {
			return null;
		}
		int dash = streamTitle.indexOf(" - ");
		return dash < 0 ? "" : streamTitle.substring(dash + 3);
	}
}
