/*
 * Builds a one-column panel with one check box per folder, shows it in an OK/Cancel dialog and
 * returns the folders whose boxes are checked. Each box copies its state into a FolderOption
 * whenever it changes. The options list keeps the order of the folders given, so the result keeps
 * that order too.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.phone.PhoneFolder;

import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Lets the user check the folders to import, all checked at first. */
public class FolderChooserDialog {
	/** The checked folders, or null when cancelled. */
	public static List<PhoneFolder> chooseFolders(Window owner, List<PhoneFolder> folders) {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		List<FolderOption> options = new ArrayList<FolderOption>();
		for (PhoneFolder folder : folders) {
			FolderOption option = new FolderOption(folder);
			JCheckBox box = new JCheckBox(folder.getName(), option.isSelected());
			// The listener updates the option on every change, so the options already hold the
			// user's choice when the dialog closes.
			box.addItemListener(e -> option.setSelected(box.isSelected()));
			options.add(option);
			panel.add(box);
		}
		// Cancel and closing the dialog both give null. OK with nothing checked gives an empty
		// list instead.
		if (JOptionPane.showConfirmDialog(owner, new JScrollPane(panel), MPDApplication.getApp().getAppTitle(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		List<PhoneFolder> chosen = new ArrayList<PhoneFolder>();
		for (FolderOption option : options) {
			if (option.isSelected()) {
				chosen.add(option.getFolder());
			}
		}
		return chosen;
	}
}
