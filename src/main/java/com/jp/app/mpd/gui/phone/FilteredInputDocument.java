/*
 * Length-limited document that deletes every match of a regular expression from inserted text
 * before handing it to LimitedDocument, so typed and pasted text are filtered alike.
 */
package com.jp.app.mpd.gui.phone;

import dev.gui.LimitedDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

class FilteredInputDocument extends LimitedDocument
{
	final PhonePopup popup;
	FilteredInputDocument(PhonePopup popup, int maxLength, boolean beep) { super(maxLength, beep); this.popup = popup; }
	@Override
	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException
	{
		// replaceAll treats removePattern as a regex; null text reaches the superclass unchanged.
		if (str != null) str = str.replaceAll(removePattern, "");
		super.insertString(offs, str, a);
	}
	private static final String removePattern = decode("");

	/**
	 * XORs each character with one of five keys cycling by position, then interns the result.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 6; break;
				case 1: key = 23; break;
				case 2: key = 35; break;
				case 3: key = 103; break;
				default: key = 14; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
