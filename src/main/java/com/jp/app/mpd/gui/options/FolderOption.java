/*
 * Pairs a phone folder with a selection flag that starts as true and can be changed through
 * setSelected.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.phone.PhoneFolder;

public class FolderOption {
	protected PhoneFolder folder;
	protected boolean selected = true;

	public FolderOption(PhoneFolder folder) {
		super();
		this.folder = folder;
	}

	public PhoneFolder getFolder() {
		return folder;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
