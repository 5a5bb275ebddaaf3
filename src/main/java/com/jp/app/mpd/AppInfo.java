package com.jp.app.mpd;

public class AppInfo {
	public String getVersion() {
		return null;
	}

	public String getFullVersion() {
		return null;
	}
}
