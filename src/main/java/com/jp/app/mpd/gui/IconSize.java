/*
 * Three icon size choices, from smallest to largest.
 */
package com.jp.app.mpd.gui;

public enum IconSize {
	SMALL, NORMAL, LARGE
}
