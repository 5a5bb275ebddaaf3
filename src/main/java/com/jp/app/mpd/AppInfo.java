package com.jp.app.mpd;

import java.io.InputStream;
import java.util.Properties;

/** The build's version, from version.properties which the build fills in. */
public class AppInfo {
	protected static final Properties info = new Properties();

	static {
		try (InputStream in = AppInfo.class.getResourceAsStream("version.properties")) {
			info.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getVersion() {
		return info.getProperty("version");
	}

	/** The version and the time of the build. */
	public String getFullVersion() {
		return getVersion() + " (" + info.getProperty("build") + ")";
	}
}
