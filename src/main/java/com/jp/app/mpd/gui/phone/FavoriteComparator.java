package com.jp.app.mpd.gui.phone;

import java.util.Comparator;

public class FavoriteComparator implements Comparator<Favorite> {
	public int compare(Favorite a, Favorite b) {
		return 0;
	}
}
