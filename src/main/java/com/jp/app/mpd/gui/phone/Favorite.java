package com.jp.app.mpd.gui.phone;

/** A phone number of a contact: the contact's name, the kind of number (its column or label) and the number. */
public class Favorite {
	protected String name = "", type = "", phone = "";
	protected SourceType sourceType;

	public void setNameAndType(String name, String type) {
		this.name = valueOf(name);
		this.type = valueOf(type);
	}

	public void setPhone(String phone) {
		this.phone = valueOf(phone);
	}

	public void setSourceType(SourceType type) {
		sourceType = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getPhone() {
		return phone;
	}

	static String valueOf(String s) {
		return s == null ? "" : s;
	}

	@Override
	public String toString() {
		return name + "  " + type + "  " + phone;
	}
}
