/*
 * Builds a three-column table with one row per header column of a parsed CSV. The columns are the
 * header name, up to three sample values joined by commas, and the field currently mapped, which
 * can be edited through a combo whose first entry is null. showDialog shows the table and, on OK,
 * replaces the caller's mapping with one entry per row that has a field. Row index equals column
 * index, which is how the mapping is read back.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Lets the user map the columns of a CSV file to contact fields: a row per column, its header, values and field. */
public class ColumnMappingDialog {
	JTable table;

	ColumnMappingDialog(List<List<String>> lines, List<ColumnMapping> mapping) {
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Column", "Values", "Field" }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 2;
			}
		};
		// lines must hold at least the header line; an empty list throws here.
		List<String> header = lines.get(0);
		for (int c = 0; c < header.size(); c++) {
			StringBuilder values = new StringBuilder();
			for (int r = 1; r < Math.min(lines.size(), 4); r++) {
				if (c < lines.get(r).size() && !lines.get(r).get(c).isEmpty()) {
					values.append(values.length() > 0 ? ", " : "").append(lines.get(r).get(c));
				}
			}
			ContactField field = null;
			// The first mapping entry for the column wins, and columns with no entry show null.
			for (ColumnMapping m : mapping) {
				if (m.column == c) {
					field = m.field;
					break;
				}
			}
			model.addRow(new Object[] { header.get(c), values.toString(), field });
		}
		table = new JTable(model);
		table.setDefaultRenderer(Object.class, new PhoneCellRenderer(this));
		// The visible height is the table's preferred height, capped at 300.
		table.setPreferredScrollableViewportSize(new Dimension(450, Math.min(table.getPreferredSize().height, 300)));
		JComboBox<ContactField> fields = new JComboBox<ContactField>(ContactField.values());
		// The null first item lets a column be set back to no field.
		fields.insertItemAt(null, 0);
		table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(fields));
	}

	/** Shows the mapping; on OK it becomes the chosen one and true is returned. */
	public static boolean showDialog(Window owner, List<List<String>> lines, List<ColumnMapping> mapping) {
		ColumnMappingDialog dialog = new ColumnMappingDialog(lines, mapping);
		JTable table = dialog.table;
		if (JOptionPane.showConfirmDialog(owner, new JScrollPane(table), MPDApplication.getApp().getAppTitle(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return false;
		}
		// A cell still being edited is committed here; otherwise its last choice would not be in
		// the model.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		// The caller's list is changed in place, and only after OK.
		mapping.clear();
		for (int r = 0; r < table.getRowCount(); r++) {
			if (table.getValueAt(r, 2) != null) {
				// Row r stands for column r of the file.
				mapping.add(new ColumnMapping(r, (ContactField) table.getValueAt(r, 2)));
			}
		}
		return true;
	}
}
