package com.jp.app.mpd.gui.phone;

/** The fields of a contact that a CSV column may hold. */
public enum ContactField {
	FIRST_NAME, LAST_NAME, NAME, PHONE;

	/** The preference that keeps the names of the columns found holding the field. */
	public String getPropertyName() {
		return name().toLowerCase();
	}

	/** The column name looked for when none was kept. */
	public static String getDefaultColumnNames(ContactField field) {
		return field.name().toLowerCase().replace('_', ' ');
	}
}
