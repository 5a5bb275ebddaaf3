// Stand-in for the toolkit library's Notifier: the installed desktop notifier that messages are posted to.
package dev.kit.hud;

import javax.swing.Icon;

public abstract class Notifier {
	private static Notifier instance;

	public static void install(Notifier n) {
		instance = n;
	}

	public static Notifier getInstance() {
		return instance;
	}

	/** Hands the message to the installed notifier; nothing when none is. */
	public static void post(Icon icon, String title, String text) {
		if (instance != null) {
			instance.show(icon, title, text);
		}
	}

	public abstract void show(Icon icon, String title, String text);
}
