/*
 * Subclasses the framework's macOS platform and passes each of its four overridden application
 * events, unchanged, to the matching handler of the application it was given.
 */
package com.jp.app.mpd.gui;

import java.util.EventObject;

import org.jdesktop.application.MacOSXApplicationPlatform;

/** The macOS platform, passing the system's application events to MPDApplication. */
public class MPDMacPlatform extends MacOSXApplicationPlatform {
	final MPDApplication app;

	public MPDMacPlatform(MPDApplication app) {
		this.app = app;
	}

	@Override
	public void handleOpenApplication(EventObject e) {
		app.handleOpenApplication(e);
	}

	@Override
	public void handleOpenFile(EventObject e) {
		app.handleOpenFile(e);
	}

	@Override
	public void handlePrintFile(EventObject e) {
		app.handlePrintFile(e);
	}

	@Override
	public void handleReOpenApplication(EventObject e) {
		app.handleReOpenApplication(e);
	}
}
