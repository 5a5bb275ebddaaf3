/*
 * Counts live command tasks in a shared static counter, raised in the constructor and lowered in
 * finished. Each task posts its command as a form to the session URL captured when the task was
 * made.
 */
package com.jp.app.mpd.gui;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends a command with its text (or, in mode 2, a URL) to the current account's session; one at a time. */
public class CommandTask extends BusyTask<Void> {
	public static final String SEND = "send";
	public static final String DIAL = "dial";
	public static final String OPEN = "open";
	public static final String FILE = "file";

	protected static int active;

	protected final MPDActionView view;
	protected final String session;
	protected String text;
	protected String command;
	protected int mode;

	public CommandTask(MPDApplication app, MPDActionView view, String text, String command) {
		super(app);
		this.view = view;
		this.text = text;
		this.command = command;
		// Read now, so the task posts to the session that was current when it was made.
		session = app.getCurrentUrl();
		synchronized (CommandTask.class) {
			active++;
		}
	}

	public static synchronized int activeCount() {
		return active;
	}

	/** Mode 2: the first string is the command and the second a URL. */
	public void setMode(int mode) {
		// Swaps only on entering mode 2, so a second setMode(2) leaves the strings in place.
		if (mode == 2 && this.mode != 2) {
			String url = command;
			command = text;
			text = url;
		}
		this.mode = mode;
	}

	@Override
	protected Void doInBackground() throws Exception {
		// E.g. command "send" and text "hi there" give command=send&text=hi+there.
		String body = "command=" + encode(command) + (mode == 2 ? "&url=" : "&text=") + encode(text);
		post(new URL(session + "/" + SEND), "application/x-www-form-urlencoded",
				new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		return null;
	}

	@Override
	protected void succeeded(Void result) {
		view.setStatus(text);
		MPDApplication.showMessage(null, text);
	}

	@Override
	protected void failed(Throwable cause) {
		app.handleError(cause, true);
	}

	@Override
	protected void finished() {
		// Balances the increment in the constructor whatever the outcome.
		synchronized (CommandTask.class) {
			active--;
		}
	}
}
