package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.phone.PhoneFolder;

import java.awt.Window;
import java.util.List;

public class FolderChooserDialog {
	public static List<PhoneFolder> chooseFolders(Window owner, List<PhoneFolder> folders) {
		return null;
	}
}
