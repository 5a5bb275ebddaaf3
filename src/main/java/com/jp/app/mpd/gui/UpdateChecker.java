package com.jp.app.mpd.gui;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Updatable;

/**
 * Asks the update URL for the latest version, at most once an hour and off the event thread, and hands it to
 * checkLatestVersion; a URL that can't be reached is passed over quietly.
 */
public class UpdateChecker implements Updatable, Runnable {
	protected static final long INTERVAL = 60 * 60 * 1000L;
	protected static final int TIMEOUT = 5000;

	protected final MPDApplication app;
	protected long lastCheck;

	public UpdateChecker(MPDApplication app) {
		this.app = app;
	}

	public void check() {
		lastCheck = System.currentTimeMillis();
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		try {
			URLConnection connection = new URL(AppSettings.getUpdateUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			try (InputStream in = connection.getInputStream()) {
				String version = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
				SwingUtilities.invokeLater(() -> {
					if (app.checkLatestVersion(version)) {
						// the options view marks its toolbar button
						((MainView) app.getMainView()).getOptionsView().update();
						app.getMainFrame().repaint();
					}
				});
			}
		} catch (Exception quiet) {
		}
	}

	/** Called by the update thread: checks when the interval has passed since the last check. */
	public void update() {
		if (System.currentTimeMillis() - lastCheck >= INTERVAL) {
			check();
		}
	}
}
