/*
 * Static table from platform type ordinal to an index: WINDOWS gives 1, MACOSX gives 2, and other
 * types 0. A missing constant leaves its slot at 0.
 */
package com.jp.app.mpd.gui.phone;

import org.jdesktop.application.ApplicationPlatform;

/* Maps platform types to switch indexes */
class PlatformTypeMap
{
	static final int[] typeIndex = new int[ApplicationPlatform.Type.values().length];
	static
	{
		try { typeIndex[ApplicationPlatform.Type.WINDOWS.ordinal()] = 1; } catch (NoSuchFieldError e) { }
		try { typeIndex[ApplicationPlatform.Type.MACOSX.ordinal()] = 2; } catch (NoSuchFieldError e) { }
	}
}
