// Stand-in for the toolkit library's LimitedDocument: a plain document holding at most maxLength characters.
package dev.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument {
	private final int maxLength;
	private final boolean beep;

	public LimitedDocument(int maxLength, boolean beep) {
		this.maxLength = maxLength;
		this.beep = beep;
	}

	/** Inserts only as much of str as fits. */
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		int room = Math.max(maxLength - getLength(), 0);
		if (str.length() > room) {
			if (beep) {
				Toolkit.getDefaultToolkit().beep();
			}
			str = str.substring(0, room);
		}
		if (!str.isEmpty()) {
			super.insertString(offs, str, a);
		}
	}
}
