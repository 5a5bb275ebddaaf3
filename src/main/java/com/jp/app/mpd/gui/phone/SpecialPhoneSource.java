/*
 * Provider of MacPhoneSource instances, with a display name built by decode.
 */
package com.jp.app.mpd.gui.phone;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationPlatform;

import dev.kit.hud.HudVersion;

public class SpecialPhoneSource implements PhoneSourceProvider
{
	public PhoneSource createSource() { return new MacPhoneSource(); }
	public String getName() { return name; }
	/**
	 * Supported only when the platform type is MACOSX and HudVersion reports 6 or higher.
	 */
	public boolean isSupported()
	{ return Application.getInstance().getApplicationPlatform().getType() == ApplicationPlatform.Type.MACOSX && HudVersion.getVersion() >= 6; }
	public static final String name = decode("");

	/**
	 * XORs each character with one of five keys picked by position modulo five, then interns the
	 * result.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 32; break;
				case 1: key = 9; break;
				case 2: key = 32; break;
				case 3: key = 87; break;
				default: key = 5; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
