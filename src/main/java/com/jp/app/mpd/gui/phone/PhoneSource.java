package com.jp.app.mpd.gui.phone;

import java.awt.Component;
import java.util.List;

/** Where favorites are imported from: all its favorites, or those of the folders the user chooses. */
public interface PhoneSource {
	String getName();

	SourceType getType();

	void init() throws Exception;

	void release();

	List getFolders();

	List getFavorites();

	List getFavorites(PhoneFolder folder);

	/** The folders chosen among the given ones; null when the user cancels. */
	List<PhoneFolder> chooseFolders(Component parent, List<PhoneFolder> folders);
}
