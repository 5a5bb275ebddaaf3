package com.jp.app.mpd.gui.phone;

import java.io.File;

public class PhoneLibrary {
	public void load(File file) throws Exception {
	}

	public void save(File file) throws Exception {
	}
}
