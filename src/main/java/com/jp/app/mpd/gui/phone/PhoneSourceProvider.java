package com.jp.app.mpd.gui.phone;

public interface PhoneSourceProvider {
	PhoneSource createSource();

	String getName();

	boolean isSupported();
}
