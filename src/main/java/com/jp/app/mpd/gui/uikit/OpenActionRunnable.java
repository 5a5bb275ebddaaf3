package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.ActionSource;

class OpenActionRunnable implements Runnable {
	OpenActionRunnable(DesktopIntegration integration, ActionSource source) {
	}

	public void run() {
	}
}
