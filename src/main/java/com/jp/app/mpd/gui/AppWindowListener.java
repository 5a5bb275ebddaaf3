package com.jp.app.mpd.gui;

import java.awt.SystemTray;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Saves the window's session (bounds, visibility) when it is deactivated or closed; hides the main frame when it
 * opens if the session left it hidden. Closing hides the main frame where a tray icon can bring it back, or exits.
 */
public class AppWindowListener extends WindowAdapter {
	protected final MPDApplication app;

	public AppWindowListener(MPDApplication app) {
		this.app = app;
	}

	static boolean hasTrayIcon() {
		return SystemTray.isSupported() && SystemTray.getSystemTray().getTrayIcons().length > 0;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		if (e.getWindow() == app.getMainFrame() && Boolean.FALSE.equals(app.sessionMainFrame) && hasTrayIcon()) {
			MPDApplication.setMainFrameVisible(false);
		}
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		app.saveSession(e.getWindow());
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (hasTrayIcon()) {
			MPDApplication.setMainFrameVisible(false);
			app.saveSession(e.getWindow());
		} else {
			app.saveSession(e.getWindow());
			app.exit();
		}
	}
}
