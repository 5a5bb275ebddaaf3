/*
 * Renderer for ColumnMappingDialog cells that wraps a cell's text between two fixed strings when
 * the owner's table has a value in column 2 of the same row. Otherwise it renders like the default
 * renderer.
 */
package com.jp.app.mpd.gui.phone;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PhoneCellRenderer extends DefaultTableCellRenderer
{
	final ColumnMappingDialog owner;
	PhoneCellRenderer(ColumnMappingDialog owner) { this.owner = owner; }
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The superclass call sets the colours, border and plain text; setText then replaces only
		// the text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// rows with a value in the third column get a decorated text
		if (owner.table.getValueAt(row, 2) != null)
			setText(strings[0] + value + strings[1]);
		return this;
	}
	private static final String[] strings = { decode(""), decode("") };

	/**
	 * XORs each character with one of five keys chosen by position modulo five, then interns the
	 * result.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 79; break;
				case 1: key = 92; break;
				case 2: key = 117; break;
				case 3: key = 122; break;
				default: key = 27; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
