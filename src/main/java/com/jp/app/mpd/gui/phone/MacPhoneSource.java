package com.jp.app.mpd.gui.phone;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

public class MacPhoneSource implements PhoneSource {
	public String getName() {
		return null;
	}

	public SourceType getType() {
		return SourceType.ADDRESS_BOOK;
	}

	public void init() throws Exception {
	}

	public void release() {
	}

	public List getFolders() {
		return Collections.emptyList();
	}

	public List getFavorites() {
		return Collections.emptyList();
	}

	public List getFavorites(PhoneFolder folder) {
		return Collections.emptyList();
	}

	public List<PhoneFolder> chooseFolders(Component parent, List<PhoneFolder> folders) {
		return folders;
	}
}
