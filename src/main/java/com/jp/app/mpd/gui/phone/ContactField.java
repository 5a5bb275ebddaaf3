package com.jp.app.mpd.gui.phone;

public enum ContactField {
	FIRST_NAME, LAST_NAME, NAME, PHONE;

	public String getPropertyName() {
		return null;
	}

	public static String getDefaultColumnNames(ContactField field) {
		return null;
	}
}
