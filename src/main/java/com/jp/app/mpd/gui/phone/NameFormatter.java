package com.jp.app.mpd.gui.phone;

public class NameFormatter {
	/** "First Last", or "Last, First" when lastFirst; just the one given when the other is blank. */
	public static String formatName(String first, String last, boolean lastFirst) {
		first = Favorite.valueOf(first).trim();
		last = Favorite.valueOf(last).trim();
		if (first.isEmpty() || last.isEmpty()) {
			return first + last;
		}
		return lastFirst ? last + ", " + first : first + " " + last;
	}
}
