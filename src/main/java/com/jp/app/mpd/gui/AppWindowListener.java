package com.jp.app.mpd.gui;

import java.awt.event.WindowAdapter;

public class AppWindowListener extends WindowAdapter {
	public AppWindowListener(MPDApplication app) {
	}
}
