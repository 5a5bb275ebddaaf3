/*
 * Provider that is always supported and creates a new CsvPhoneSource on each createSource call;
 * its display name is a static string built by decode.
 */
package com.jp.app.mpd.gui.phone;

public class CsvSourceProvider implements PhoneSourceProvider
{
	public PhoneSource createSource() { return new CsvPhoneSource(); }
	public String getName() { return name; }
	public boolean isSupported() { return true; }
	public static final String name = decode("");

	/**
	 * XORs each character with one of five keys cycling by position, then interns the result.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 8; break;
				case 1: key = 96; break;
				case 2: key = 101; break;
				case 3: key = 5; break;
				default: key = 61; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
