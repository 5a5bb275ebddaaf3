// Stand-in for the toolkit library's FileDialogHelper: an open dialog for one file.
package dev.gui;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class FileDialogHelper {
	private final FileFilter[] filters;
	private Component parent;
	private boolean macOs;

	public FileDialogHelper(FileFilter[] filters) {
		this.filters = filters;
	}

	public void setParent(Component parent) {
		this.parent = parent;
	}

	public void setMacOs(boolean macOs) {
		this.macOs = macOs;
	}

	/** Returns the chosen file, or null when cancelled. */
	public File chooseFile(File initial) {
		boolean folder = initial != null && initial.isDirectory();
		if (macOs) {
			Component w = parent == null || parent instanceof Frame ? parent : SwingUtilities.getWindowAncestor(parent);
			FileDialog d = new FileDialog(w instanceof Frame ? (Frame) w : null);
			if (initial != null) {
				d.setDirectory(folder ? initial.getPath() : initial.getParent());
				d.setFile(folder ? null : initial.getName());
			}
			d.setFilenameFilter((dir, name) -> accepts(new File(dir, name)));
			d.setVisible(true);
			return d.getFile() == null ? null : new File(d.getDirectory(), d.getFile());
		}
		JFileChooser fc = new JFileChooser();
		for (FileFilter f : filters) {
			fc.addChoosableFileFilter(f);
		}
		if (filters.length > 0) {
			fc.setFileFilter(filters[0]);
		}
		if (folder) {
			fc.setCurrentDirectory(initial);
		} else if (initial != null) {
			fc.setSelectedFile(initial);
		}
		return fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	private boolean accepts(File f) {
		for (FileFilter filter : filters) {
			if (filter.accept(f)) {
				return true;
			}
		}
		return filters.length == 0;
	}
}
