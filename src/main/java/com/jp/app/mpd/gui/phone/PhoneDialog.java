package com.jp.app.mpd.gui.phone;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class PhoneDialog extends JDialog {
	public PhoneDialog(JFrame owner) {
		super(owner);
	}

	public void open(String text) {
	}
}
