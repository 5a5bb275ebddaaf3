package com.jp.app.mpd.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import dev.kit.hud.HudFrame;

import standin.PhoneServer;

/**
 * Starts the program as its main does, once per test JVM (surefire forks one per test class) and with empty
 * preferences; runs checks on the event thread.
 */
public final class AppTestSupport {
	public static MPDApplication start() throws Exception {
		if (MPDApplication.getInstance() == null) {
			Preferences root = Preferences.userRoot();
			for (String child : root.childrenNames()) {
				root.node(child).removeNode();
			}
			root.clear();
			MPDApplication.main(new String[0]);
		}
		return MPDApplication.getApp();
	}

	/** Points the status URL setting at the stand-in server. */
	public static PhoneServer statusAt(PhoneServer server) {
		System.setProperty("mpd.statusUrl", "http://localhost:" + server.getPort() + "/status");
		return server;
	}

	/** Points the status URL at the stand-in, makes an account for it current and waits until it is connected. */
	public static Account connect(MPDApplication app, PhoneServer server) throws Exception {
		statusAt(server);
		Account account = onEdt(() -> {
			Account a = new Account(null, "localhost");
			a.setPort(String.valueOf(server.getPort()));
			app.getAccountStore().getAccounts().add(a);
			app.applyServer(a);
			return a;
		});
		waitFor(app::isConnected);
		return account;
	}

	/** Waits for the HUD message, then dismisses it as a click does and returns its text. */
	public static String takeMessage(MPDApplication app) throws Exception {
		HudFrame frame = (HudFrame) app.getMainFrame();
		waitFor(() -> frame.getMessageText() != null);
		return onEdt(() -> {
			String text = frame.getMessageText();
			for (Component c : frame.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER)) {
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
			return text;
		});
	}

	public static <T> T onEdt(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<T>(callable);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Waits until the condition, checked on the event thread, holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (onEdt(() -> condition.getAsBoolean())) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met");
	}

	/** The first component of the type under the container, or null. */
	public static <T extends Component> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
