package com.jp.app.mpd.gui.phone;

import java.awt.Window;
import java.util.List;

import javax.swing.JTable;

public class ColumnMappingDialog {
	JTable table;

	public static boolean showDialog(Window owner, List<List<String>> lines, List<ColumnMapping> mapping) {
		return false;
	}
}
