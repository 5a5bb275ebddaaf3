package com.jp.app.mpd.gui.uikit;

class DockIconUpdater implements Runnable {
	DockIconUpdater(DesktopIntegration integration) {
	}

	public void run() {
	}
}
