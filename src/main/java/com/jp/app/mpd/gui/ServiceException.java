package com.jp.app.mpd.gui;

import java.io.IOException;

/** The server's own refusal, with its message. */
public class ServiceException extends IOException {
	static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
