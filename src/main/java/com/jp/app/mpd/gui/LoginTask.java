package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.HudTaskInputBlocker;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.SwingUtilities;

/** Logs in to the server at host:port after checking the server status; the HUD shows it and can cancel it. */
public class LoginTask extends BusyTask<Properties> {
	/** shows the status and its details when the server status is not OK */
	static final MessageFormat statusFormat = new MessageFormat("{0}\n{1}");

	protected final String host;
	protected final String port;

	public LoginTask(MPDApplication app, String host, String port) {
		super(app);
		this.host = host;
		this.port = port;
		setInputBlocker(new HudTaskInputBlocker(this));
	}

	@Override
	protected Properties doInBackground() throws Exception {
		final boolean[] statusOk = new boolean[1];
		SwingUtilities.invokeAndWait(() -> statusOk[0] = app.checkStatus(statusFormat, new Object[0]));
		if (!statusOk[0]) {
			return null;
		}
		return post(new URL("http", host, Integer.parseInt(port), "/login"), "text/plain",
				new ByteArrayInputStream(new byte[0]));
	}

	@Override
	protected void succeeded(Properties answer) {
		if (answer == null) {
			app.clearPendingRunnable();
			return;
		}
		app.setCurrentName(answer.getProperty("name"));
		app.openUrlLater(answer.getProperty("session"));
	}

	@Override
	protected void failed(Throwable cause) {
		app.handleError(cause, true);
	}

	@Override
	protected void cancelled() {
		app.clearPendingRunnable();
	}
}
