package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.CommandTask;
import com.jp.app.mpd.gui.GuiConstants;
import com.jp.app.mpd.gui.MPDActionView;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.BorderLayout;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/** The phone dialog's view: the number field with its favorites; dials the number on the phone. */
public class PhoneView extends MPDActionView {
	static final long serialVersionUID = 1L;
	/** the setting of the message shown when a number was dialed */
	static final String DIALED_MESSAGE = "dialed";

	final PhonePopup pnlMain = new PhonePopup(this);

	public PhoneView() {
		super(GuiConstants.PHONE_VIEW);
		add(pnlMain, BorderLayout.CENTER);
	}

	/** Dials the number of the field; refused while another send runs. */
	@Action(block = Task.BlockingScope.COMPONENT)
	public Task dial() {
		String number = pnlMain.txtNumber.getText().trim();
		Task task = number.isEmpty() ? null : MPDApplication.getApp().createTask(this, number, CommandTask.DIAL);
		if (task == null && !number.isEmpty()) {
			MPDApplication.showErrorMessage(null, MPDApplication.serviceErrorMessage);
		}
		return task;
	}

	/** Shows the number dialed, and tells about it unless the user turned the message off. */
	@Override
	public void setStatus(String text) {
		super.setStatus(text);
		if (getSettings().getBoolean(DIALED_MESSAGE, true)) {
			SwingUtilities.invokeLater(
					new ConfirmDialogTask(this, text, MPDApplication.getApp().getNormalIcon(), DIALED_MESSAGE));
		}
	}

	public void setMessageEnabled(String key, boolean enabled) {
		getSettings().putBoolean(key, enabled);
	}

	protected Preferences getSettings() {
		return MPDApplication.getApp().getPreferences().node(GuiConstants.PHONE_VIEW);
	}
}
