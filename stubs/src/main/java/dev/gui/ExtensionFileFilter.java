// Stand-in for the toolkit library's ExtensionFileFilter: folders and files with one of the given extensions.
package dev.gui;

import java.io.File;
import java.io.FileFilter;

public class ExtensionFileFilter extends javax.swing.filechooser.FileFilter implements FileFilter {
	private final String description;
	private final String[] extensions;

	/** Extensions are given without the dot and compared ignoring case. */
	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = name.substring(dot + 1);
		for (String e : extensions) {
			if (ext.equalsIgnoreCase(e)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
