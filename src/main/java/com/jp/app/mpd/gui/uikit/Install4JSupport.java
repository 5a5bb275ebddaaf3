package com.jp.app.mpd.gui.uikit;

public class Install4JSupport {
	public static Install4JSupport getInstance() {
		return new Install4JSupport();
	}

	public void init() {
	}

	public void launchUpdater() {
	}

	public boolean isLaunchAtStartup() {
		return false;
	}

	public void setLaunchAtStartup(boolean launch) {
	}
}
