/*
 * Loads the settings once through init and answers each getter from them, with a system property
 * of the same key taking precedence.
 */
package com.jp.app.mpd.gui;

import java.io.InputStream;
import java.util.Properties;

/**
 * The program's settings, read from AppSettings.properties beside this class; a system property of the same name
 * overrides a value.
 */
public class AppSettings {
	protected static final Properties settings = new Properties();

	/**
	 * Must run before the getters; until then, or after a failed read, each getter sees only
	 * system properties.
	 */
	public static void init() {
		try (InputStream in = AppSettings.class.getResourceAsStream("AppSettings.properties")) {
			settings.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected static String get(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}

	public static String getStatusUrl() {
		return get("mpd.statusUrl");
	}

	public static String getUpdateUrl() {
		return get("mpd.updateUrl");
	}

	public static boolean isDebug() {
		// Anything but "true", ignoring case, gives false, and so does a missing key.
		return Boolean.parseBoolean(get("mpd.debug"));
	}

	public static String getMacShortcut() {
		return get("mpd.macShortcut");
	}

	public static String getDefaultShortcut() {
		return get("mpd.defaultShortcut");
	}

	public static boolean isTrayMessageOnMinimizeEnabled() {
		return Boolean.parseBoolean(get("mpd.trayMessageOnMinimize"));
	}
}
