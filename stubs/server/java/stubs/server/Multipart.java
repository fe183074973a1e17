/*
 * Part of the replacement for the app's backend: reads the multipart/form-data bodies that
 * com.talmevo.library.utils.HttpUploader posts (every file part named "file", the other fields in the
 * query of the upload address).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A minimal multipart/form-data reader. */
final class Multipart {

	/** One part of the body. */
	static final class Part {
		final String filename;
		final byte[] data;

		Part(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}
	}

	private Multipart() {
	}

	/** The parts of the body; an empty list when the body is empty or not multipart. */
	static List<Part> parse(String contentType, byte[] body) {
		List<Part> parts = new ArrayList<Part>();
		String boundary = boundary(contentType);
		if (boundary == null || body == null || body.length == 0) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" after the boundary closes the body
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
				start += 2;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int dataStart = headersEnd + 4;
			int dataEnd = indexOf(body, nextDelimiter, dataStart);
			if (dataEnd < 0) {
				break;
			}
			// Only the filename survives; each part's field name and other headers are dropped,
			// and a part without a filename gets a null filename.
			parts.add(new Part(attribute(headers, "filename"), Arrays.copyOfRange(body, dataStart, dataEnd)));
			pos = dataEnd + 2;
		}
		return parts;
	}

	private static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
			return null;
		}
		for (String piece : contentType.split(";")) {
			String trimmed = piece.trim();
			if (trimmed.toLowerCase().startsWith("boundary=")) {
				return trimmed.substring("boundary=".length());
			}
		}
		return null;
	}

	/** A quoted attribute of the Content-Disposition header, e.g. filename="a.jpg". */
	private static String attribute(String headers, String name) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String piece : line.split(";")) {
				String trimmed = piece.trim();
				if (trimmed.startsWith(name + "=")) {
					String value = trimmed.substring(name.length() + 1);
					if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
						value = value.substring(1, value.length() - 1);
					}
					return value;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
