package com.jp.app.mpd.gui;

/** A file opened while not connected, sent once the login succeeds. */
public class PendingFileRunnable implements Runnable {
	final MPDApplication app;
	final FileTransferable transfer;

	public PendingFileRunnable(MPDApplication app, FileTransferable transfer) {
		this.app = app;
		this.transfer = transfer;
	}

	public void run() {
		app.handleTransfer(ActionSource.DRAG_DROP, transfer);
	}
}
