// Stand-in for the toolkit library's BrowserLauncher: opens a URL with the platform's command.
package dev.util;

import java.util.Locale;

public class BrowserLauncher {
	public static void openURL(String url) throws Exception {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		String[] cmd = os.startsWith("mac") ? new String[] { "open", url }
				: os.startsWith("windows") ? new String[] { "rundll32", "url.dll,FileProtocolHandler", url }
				: new String[] { "xdg-open", url };
		new ProcessBuilder(cmd).start();
	}
}
