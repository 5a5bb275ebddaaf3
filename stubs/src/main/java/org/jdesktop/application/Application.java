// Stand-in for the application framework's Application: launches the app on the EDT and holds its context.
package org.jdesktop.application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public abstract class Application {
	private static Application instance;
	private final ApplicationContext context = new ApplicationContext(this);
	private ApplicationPlatform platform;

	/** Creates the application, then calls initialize and startup on the EDT; returns after startup. */
	public static synchronized <T extends Application> void launch(Class<T> cls, String[] args) {
		Runnable r = () -> {
			try {
				Constructor<T> c = cls.getDeclaredConstructor();
				c.setAccessible(true);
				instance = c.newInstance();
				instance.initialize(args);
				instance.startup();
			} catch (Exception e) {
				e.printStackTrace();
				throw new Error(e);
			}
		};
		// Unlike the framework, which queues this with invokeLater and returns at once, this stub
		// runs it directly or through invokeAndWait, so startup has finished when launch returns.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			throw (Error) e.getCause();
		} catch (InterruptedException e) {
			throw new Error(e);
		}
	}

	public static Application getInstance() {
		return instance;
	}

	public final ApplicationContext getContext() {
		return context;
	}

	public ApplicationPlatform getApplicationPlatform() {
		if (platform == null) {
			platform = obtainApplicationPlatform();
		}
		return platform;
	}

	protected ApplicationPlatform obtainApplicationPlatform() {
		String os = System.getProperty("os.name", "");
		if (os.startsWith("Mac")) {
			return new MacOSXApplicationPlatform();
		}
		return new ApplicationPlatform(os.startsWith("Windows") ? ApplicationPlatform.Type.WINDOWS
				: os.startsWith("Linux") ? ApplicationPlatform.Type.LINUX : ApplicationPlatform.Type.OTHER);
	}

	public void exit() {
		try {
			shutdown();
		} finally {
			System.exit(0);
		}
	}

	protected void initialize(String[] args) {
	}

	protected abstract void startup();

	protected void shutdown() {
	}
}
