package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.ActionSource;

/** Brings the clipboard's content to the program, on the event thread, as coming from the source. */
class OpenActionRunnable implements Runnable {
	final DesktopIntegration fIntegration;
	final ActionSource fSource;

	OpenActionRunnable(DesktopIntegration integration, ActionSource source) {
		fIntegration = integration;
		fSource = source;
	}

	public void run() {
		fIntegration.fApplication.handleTransfer(fSource, null);
	}
}
