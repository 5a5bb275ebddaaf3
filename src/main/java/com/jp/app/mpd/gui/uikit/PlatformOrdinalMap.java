/*
 * Maps each platform Type ordinal to a small index: MACOSX to 1, WINDOWS to 2, and everything else
 * to 0; a constant missing at run time raises NoSuchFieldError, which is caught and leaves its
 * slot at 0.
 */
package com.jp.app.mpd.gui.uikit;

import org.jdesktop.application.ApplicationPlatform.Type;

class PlatformOrdinalMap {
	static final int[] ordinals;
	static {
		ordinals = new int[Type.values().length];
		try {
			ordinals[Type.MACOSX.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[Type.WINDOWS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
