package com.jp.app.mpd.gui.phone;

public class NameFormatter {
	public static String formatName(String first, String last, boolean lastFirst) {
		return null;
	}
}
