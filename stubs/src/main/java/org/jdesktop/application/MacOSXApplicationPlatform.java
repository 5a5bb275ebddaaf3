// Stand-in for the application framework's macOS platform: routes the desktop's open/print/reopen events
// to its handlers, which a subclass overrides.
package org.jdesktop.application;

import java.awt.Desktop;
import java.awt.desktop.AppReopenedListener;
import java.io.File;
import java.util.EventObject;

// It cannot declare "implements ApplicationListener": javac rejects a class implementing its own member type.
public class MacOSXApplicationPlatform extends ApplicationPlatform {
	public interface ApplicationListener {
		void handleOpenApplication(EventObject e);

		void handleOpenFile(EventObject e);

		void handlePrintFile(EventObject e);

		void handleReOpenApplication(EventObject e);
	}

	public MacOSXApplicationPlatform() {
		super(Type.MACOSX);
		if (!Desktop.isDesktopSupported()) {
			return;
		}
		Desktop d = Desktop.getDesktop();
		if (d.isSupported(Desktop.Action.APP_OPEN_FILE)) {
			d.setOpenFileHandler(e -> e.getFiles().forEach(f -> handleOpenFile(new EventObject(f))));
		}
		if (d.isSupported(Desktop.Action.APP_PRINT_FILE)) {
			d.setPrintFileHandler(e -> e.getFiles().forEach(f -> handlePrintFile(new EventObject(f))));
		}
		if (d.isSupported(Desktop.Action.APP_EVENT_REOPENED)) {
			d.addAppEventListener((AppReopenedListener) e -> handleReOpenApplication(e));
		}
	}

	/** The path of the File that is the event's source. */
	public static String getFilename(EventObject e) {
		return ((File) e.getSource()).getPath();
	}

	public void handleOpenApplication(EventObject e) {
	}

	public void handleOpenFile(EventObject e) {
	}

	public void handlePrintFile(EventObject e) {
	}

	public void handleReOpenApplication(EventObject e) {
	}
}
