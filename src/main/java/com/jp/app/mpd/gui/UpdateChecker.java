package com.jp.app.mpd.gui;

import org.jdesktop.application.Updatable;

public class UpdateChecker implements Updatable {
	public UpdateChecker(MPDApplication app) {
	}

	public void check() {
	}

	public void update() {
	}
}
