package com.jp.app.mpd.gui.phone;

import java.awt.Component;
import java.util.List;

public interface PhoneSource {
	String getName();

	SourceType getType();

	void init() throws Exception;

	void release();

	List getFolders();

	List getFavorites();

	List getFavorites(PhoneFolder folder);

	List<PhoneFolder> chooseFolders(Component parent, List<PhoneFolder> folders);
}
