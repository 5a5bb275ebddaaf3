// Stand-in for the toolkit library's JComboBoxEx: a plain combo box.
package dev.gui;

import javax.swing.JComboBox;

public class JComboBoxEx extends JComboBox<Object> {
	public JComboBoxEx() {
	}
}
