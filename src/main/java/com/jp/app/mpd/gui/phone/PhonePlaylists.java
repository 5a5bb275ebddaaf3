package com.jp.app.mpd.gui.phone;

import java.io.File;

public class PhonePlaylists {
	public void load(File file) throws Exception {
	}

	public void save(File file) throws Exception {
	}
}
