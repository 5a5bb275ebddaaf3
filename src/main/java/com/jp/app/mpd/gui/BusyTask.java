package com.jp.app.mpd.gui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.jdesktop.application.Task;

/** A task that talks to the account's server; BusyInputBlocker shows it on the main view's busy host. */
public abstract class BusyTask<T> extends Task<T, Void> {
	static final int TIMEOUT = 15000;

	protected final MPDApplication app;

	public BusyTask(MPDApplication app) {
		super(app);
		this.app = app;
	}

	/** Posts the body to the server and returns its answer; its refusal becomes a ServiceException with its message. */
	protected static Properties post(URL url, String contentType, InputStream body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = connection.getOutputStream()) {
			body.transferTo(out);
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			InputStream error = connection.getErrorStream();
			throw new ServiceException(error != null ? new String(error.readAllBytes(), StandardCharsets.UTF_8)
					: connection.getResponseMessage());
		}
		Properties answer = new Properties();
		try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
			answer.load(in);
		}
		return answer;
	}

	protected static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
