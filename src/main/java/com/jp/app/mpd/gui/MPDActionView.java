package com.jp.app.mpd.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/** A view that sends to the phone; the command tasks report the status of the last send to it. */
public class MPDActionView extends MPDView {
	static final long serialVersionUID = 1L;

	protected JLabel lblStatus = new JLabel(" ");

	public MPDActionView(String name) {
		super(name);
		setLayout(new BorderLayout());
		add(lblStatus, BorderLayout.SOUTH);
	}

	public void setStatus(String text) {
		lblStatus.setText(text);
	}
}
