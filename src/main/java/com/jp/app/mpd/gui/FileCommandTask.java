/*
 * Opens the file when the task is made and streams it as the request body, with the command and
 * the file name in the query string.
 */
package com.jp.app.mpd.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/** Uploads a file to the session's fileCommand with the command to run on it. */
public class FileCommandTask extends CommandTask {
	protected final File file;
	protected final String fileCommand;
	protected final InputStream in;

	public FileCommandTask(MPDApplication app, MPDActionView view, String command, File file, String fileCommand)
			throws Exception {
		super(app, view, file.getName(), command);
		this.file = file;
		this.fileCommand = fileCommand;
		try {
			in = new FileInputStream(file);
		} catch (Exception ex) {
			// Lowers the count that the superclass constructor raised, since no task will run.
			finished();
			throw ex;
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		// Closes the stream opened in the constructor once the post is done.
		try (InputStream body = in) {
			post(new URL(session + "/" + fileCommand + "?command=" + encode(command) + "&name=" + encode(text)),
					"application/octet-stream", body);
		}
		return null;
	}
}
