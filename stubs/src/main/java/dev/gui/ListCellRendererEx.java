// Stand-in for the toolkit library's ListCellRendererEx: a plain list cell renderer.
package dev.gui;

import javax.swing.DefaultListCellRenderer;

public class ListCellRendererEx extends DefaultListCellRenderer {
	public ListCellRendererEx() {
	}
}
