package com.jp.app.mpd.gui.phone;

import java.util.Comparator;

/** Orders favorites by name, then type, then number. */
public class FavoriteComparator implements Comparator<Favorite> {
	public int compare(Favorite a, Favorite b) {
		int result = a.name.compareToIgnoreCase(b.name);
		if (result == 0) {
			result = a.type.compareToIgnoreCase(b.type);
		}
		return result != 0 ? result : a.phone.compareTo(b.phone);
	}
}
