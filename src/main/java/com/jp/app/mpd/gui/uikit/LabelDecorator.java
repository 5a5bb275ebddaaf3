package com.jp.app.mpd.gui.uikit;

import javax.swing.JLabel;

/** Lets a message label wrap its text over several lines. */
public class LabelDecorator {
	public LabelDecorator(JLabel label) {
		String text = label.getText() != null ? label.getText() : "";
		label.setText("<html><body style='width:260px'>"
				+ text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</body></html>");
	}
}
