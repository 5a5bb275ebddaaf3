/*
 * Shows a modal information dialog holding a decorated message, an icon and an unticked checkbox.
 * When it closes, the inverse of the checkbox state is passed to the view's setMessageEnabled for
 * the given setting key.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.LabelDecorator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class ConfirmDialogTask implements Runnable
{
	final Icon icon;
	final PhoneView view;
	final String message, settingKey;
	ConfirmDialogTask
	(
		PhoneView view, String message, Icon icon, String settingKey
	)
	{ this.view = view; this.message = message; this.icon = icon; this.settingKey = settingKey; }
	public void run()
	{
		JLabel label = new JLabel(message);
		new LabelDecorator(label);
		JCheckBox box = new JCheckBox(checkBoxLabel);
		box.setSelected(false);
		Object[] content = new Object[] { label, icon, "\n", box };
		JOptionPane.showMessageDialog
		(
			view, content,
			MPDApplication.getApp().getAppTitle(),
			JOptionPane.INFORMATION_MESSAGE
		);
		// showMessageDialog blocks until the dialog closes, so this reads the user's final choice;
		// a ticked box passes false for settingKey.
		view.setMessageEnabled(settingKey, !box.isSelected());
	}
	private static final String checkBoxLabel = decode("");

	/**
	 * XORs each character with one of five keys picked by its position modulo five, then interns
	 * the result.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 121; break;
				case 1: key = 88; break;
				case 2: key = 108; break;
				case 3: key = 95; break;
				default: key = 121; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
