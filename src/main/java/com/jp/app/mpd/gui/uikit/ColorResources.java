package com.jp.app.mpd.gui.uikit;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.jdesktop.application.Application;

/** Looks up the colours (UI defaults) and icons (the application's resources) of the user interface. */
public class ColorResources {
	public static Color getColor(String key) {
		return UIManager.getColor(key);
	}

	public static ImageIcon getIcon(String key) {
		return Application.getInstance().getContext().getResourceMap().getImageIcon(key);
	}
}
