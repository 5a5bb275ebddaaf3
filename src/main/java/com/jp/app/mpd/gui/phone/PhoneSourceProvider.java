package com.jp.app.mpd.gui.phone;

/** Offers a kind of phone source where the platform supports it. */
public interface PhoneSourceProvider {
	PhoneSource createSource();

	String getName();

	boolean isSupported();
}
