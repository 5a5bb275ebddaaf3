// Stand-in for the bridge to the installer's runtime, which this machine lacks: DesktopIntegration reaches it only
// when the runtime's classes are present. It starts no updater and registers nothing at startup.
package com.jp.app.mpd.gui.uikit;

public class Install4JSupport {
	private static final Install4JSupport instance = new Install4JSupport();

	public static Install4JSupport getInstance() {
		return instance;
	}

	public void init() {
	}

	public void launchUpdater() {
	}

	/** nothing is registered to launch at startup */
	public boolean isLaunchAtStartup() {
		return false;
	}

	public void setLaunchAtStartup(boolean launch) {
	}
}
