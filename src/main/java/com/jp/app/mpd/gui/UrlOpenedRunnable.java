package com.jp.app.mpd.gui;

/** Runs once a session URL is open: refreshes the views, runs the pending runnable and saves the accounts. */
public class UrlOpenedRunnable implements Runnable {
	final MPDApplication app;

	public UrlOpenedRunnable(MPDApplication app) {
		this.app = app;
	}

	public void run() {
		((MainView) app.getMainView()).refresh();
		app.runPendingRunnable();
		app.getAccountStore().save();
	}
}
