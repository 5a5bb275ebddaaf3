package com.jp.app.mpd.gui.phone;

/**
 * Maps a csv column index to a particular type of data.
 */
public class ColumnMapping
{
	public ColumnMapping(int column, ContactField field)
	{ this.column = column; this.field = field; }
	public ColumnMapping() { }
	int column;
	ContactField field;
}
