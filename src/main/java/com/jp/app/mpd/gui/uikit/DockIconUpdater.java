package com.jp.app.mpd.gui.uikit;

/** Once the dock icon was shown or hidden, brings the main frame back to the front if it was showing. */
class DockIconUpdater implements Runnable {
	final DesktopIntegration fIntegration;

	DockIconUpdater(DesktopIntegration integration) {
		fIntegration = integration;
	}

	public void run() {
		if (fIntegration.isFrameVisible()) {
			fIntegration.setFrameVisible(true);
		}
	}
}
