/*
 * Renders File entries in a list by file name only, with no directory part, and shows a fixed text
 * decoded at class load for null entries.
 */
package com.jp.app.mpd.gui.options;

import dev.gui.ListCellRendererEx;

import java.awt.Component;
import java.io.File;

import javax.swing.JList;

class FileNameRenderer extends ListCellRendererEx {

	final OptionsView_SystemOptions owner;
	FileNameRenderer(OptionsView_SystemOptions systemOpts) {
		super();
		owner = systemOpts;
	}

	private static final String unnamedText = decodeString( "".toCharArray());  //$NON-NLS-1$

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		// Any non-null value must be a File, or the cast throws ClassCastException.
		return super.getListCellRendererComponent(list, value!=null ? ((File) value).getName() : unnamedText, index,
				isSelected, cellHasFocus);
	}

	// Strings are stored XOR-encoded with a five-value repeating key
	private static String decodeString( final char[] encodedCharacters ) {
		char[] chars = encodedCharacters;
		int len = chars.length;
		// The same in-place XOR as the other renderers, but with this class's own five keys. The
		// key is chosen by index mod 5.
		for(int i = 0; i < len; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 98;
				break;
			case 3:
				key = 77;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] ^= key;
		}
		// Interning makes equal results share one pooled String instance.
		return new String( chars ).intern();
	}

}
