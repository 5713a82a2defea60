package org.herac.tuxguitar.io.gpx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The file system inside a .gpx file: "BCFS" (sectors of 0x1000 bytes holding file entries and their
 * data) or "BCFZ" (a 4-byte little-endian size, then a compressed "BCFS" as a bit stream of
 * literal and back-reference chunks).
 */
public class GPXFileSystem {
	private static final int SECTOR_SIZE = 0x1000;
	private static final int HEADER_SIZE = 4;
	private static final int FILE_ENTRY = 2;

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public void load(InputStream stream) throws IOException {
		byte[] data = stream.readAllBytes();
		String header = new String(data, 0, HEADER_SIZE, StandardCharsets.US_ASCII);
		if (header.equals("BCFZ")) {
			data = decompress(data);
			header = new String(data, 0, HEADER_SIZE, StandardCharsets.US_ASCII);
		}
		if (!header.equals("BCFS")) {
			throw new IOException("Not a GPX file system: " + header);
		}
		// sectors are counted from the end of the header; sector 0 holds no entry
		for (int offset = HEADER_SIZE + SECTOR_SIZE; offset + 4 <= data.length; offset += SECTOR_SIZE) {
			if (readInt(data, offset) == FILE_ENTRY) {
				int nameEnd = offset + 4;
				while (nameEnd < offset + 4 + 127 && data[nameEnd] != 0) {
					nameEnd++;
				}
				String name = new String(data, offset + 4, nameEnd - offset - 4, StandardCharsets.UTF_8);
				byte[] content = new byte[readInt(data, offset + 0x8C)];
				// the entry lists the sectors holding the data, in order
				for (int copied = 0, entry = offset + 0x94; copied < content.length; entry += 4) {
					int size = Math.min(SECTOR_SIZE, content.length - copied);
					System.arraycopy(data, HEADER_SIZE + readInt(data, entry) * SECTOR_SIZE, content, copied, size);
					copied += size;
				}
				files.put(name, content);
			}
		}
	}

	/**
	 * The contents of the named file, null if the file system has none.
	 */
	public InputStream getFileContentsAsStream(String name) {
		byte[] content = files.get(name);
		return content == null ? null : new ByteArrayInputStream(content);
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
	}

	private static byte[] decompress(byte[] data) {
		byte[] out = new byte[readInt(data, HEADER_SIZE)];
		Bits bits = new Bits(data, (HEADER_SIZE + 4) * 8);
		int length = 0;
		while (length < out.length) {
			if (bits.read(1) == 1) {
				// back-reference: word size, then offset back and length, low bits first
				int wordSize = bits.read(4);
				int offset = bits.readReversed(wordSize);
				int size = Math.min(Math.min(offset, bits.readReversed(wordSize)), out.length - length);
				System.arraycopy(out, length - offset, out, length, size);
				length += size;
			} else {
				// literal: up to 3 bytes
				for (int count = bits.readReversed(2); count > 0 && length < out.length; count--) {
					out[length++] = (byte) bits.read(8);
				}
			}
		}
		return out;
	}

	private static class Bits {
		private final byte[] data;
		private int position;

		Bits(byte[] data, int position) {
			this.data = data;
			this.position = position;
		}

		/** n bits, the first read being the highest. */
		int read(int n) {
			int value = 0;
			for (int i = 0; i < n; i++) {
				value = (value << 1) | bit();
			}
			return value;
		}

		/** n bits, the first read being the lowest. */
		int readReversed(int n) {
			int value = 0;
			for (int i = 0; i < n; i++) {
				value |= bit() << i;
			}
			return value;
		}

		private int bit() {
			int bit = (this.data[this.position >> 3] >> (7 - (this.position & 7))) & 1;
			this.position++;
			return bit;
		}
	}
}
