package com.jp.app.mpd.gui;

import java.awt.datatransfer.Transferable;

/** A transfer made while not connected, made again once the login succeeds. */
public class TransferRunnable implements Runnable {
	final MPDApplication app;
	final ActionSource source;
	final Transferable transferable;

	public TransferRunnable(MPDApplication app, ActionSource source, Transferable transferable) {
		this.app = app;
		this.source = source;
		this.transferable = transferable;
	}

	public void run() {
		app.handleTransfer(source, transferable);
	}
}
