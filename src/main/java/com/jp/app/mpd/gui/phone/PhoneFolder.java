package com.jp.app.mpd.gui.phone;

/** A group of contacts in a phone source. */
public class PhoneFolder {
	protected final String name;

	public PhoneFolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
