/*
 * Renders list cells by passing each value to the superclass renderer unchanged, substituting a
 * fixed text decoded once at class load when the value is null.
 */
package com.jp.app.mpd.gui.options;

import dev.gui.ListCellRendererEx;

import java.awt.Component;

import javax.swing.JList;

class DefaultNameRenderer extends ListCellRendererEx {

	final OptionsView_SystemOptions owner;
	DefaultNameRenderer(OptionsView_SystemOptions systemOpts) {
		super();
		owner = systemOpts;
	}

	private static final String defaultText = decodeString( "".toCharArray());  //$NON-NLS-1$

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		// A null value is replaced by defaultText, so the superclass never receives null from this
		// renderer.
		return super.getListCellRendererComponent(list, value!=null ? value : defaultText , index,
				isSelected, cellHasFocus);
	}

	// Strings are stored XOR-encoded with a five-value repeating key
	private static String decodeString( final char[] encodedCharacters ) {
		char[] chars = encodedCharacters;
		int len = chars.length;
		// Each character is XORed with the key picked by its index mod 5, so index 5 reuses the
		// index-0 key. The passed array is changed in place.
		for(int i = 0; i < len; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 13;
				break;
			}
			chars[i] ^= key;
		}
		// intern() returns the pooled instance, so equal decoded strings share one object.
		return new String( chars ).intern();
	}

}
