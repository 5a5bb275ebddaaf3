package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiConstants;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** The phone dialog: dials a number typed, given or chosen among the favorites. */
public class PhoneDialog extends JDialog {
	static final long serialVersionUID = 1L;

	protected final PhoneView view = new PhoneView();

	public PhoneDialog(JFrame owner) {
		super(owner, MPDApplication.getApp().getAppTitle());
		add(view);
		pack();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e) {
				SwingUtilities.invokeLater(new PhoneViewUpdateTask(view, null));
			}
		});
	}

	/** Shows the dialog with the number given, or the last one when null. */
	public void open(String text) {
		if (text != null) {
			view.pnlMain.txtNumber.setText(text.trim());
		}
		if (!isVisible()) {
			setLocationRelativeTo(getOwner());
		}
		setVisible(true);
		toFront();
		SwingUtilities.invokeLater(new PhoneViewUpdateTask(view, GuiConstants.PHONE_VIEW));
	}
}
