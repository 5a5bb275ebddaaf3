package com.jp.app.mpd.gui.phone;

public class Favorite {
	public void setNameAndType(String name, String type) {
	}

	public void setPhone(String phone) {
	}

	public void setSourceType(SourceType type) {
	}
}
