package com.jp.app.mpd;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class EncodingDetector {
	/** UTF-16 when the file starts with its byte order mark, UTF-8 when its bytes are UTF-8, else windows-1252. */
	public static String detectEncoding(File file) throws IOException {
		byte[] b = Files.readAllBytes(file.toPath());
		if (b.length > 1 && (b[0] == (byte) 0xFE && b[1] == (byte) 0xFF || b[0] == (byte) 0xFF && b[1] == (byte) 0xFE)) {
			return "UTF-16";
		}
		try {
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return "windows-1252";
		}
	}
}
