package com.jp.app.mpd;

import java.io.File;

public class EncodingDetector {
	public static String detectEncoding(File file) {
		return null;
	}
}
