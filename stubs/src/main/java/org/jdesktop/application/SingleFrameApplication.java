// Stand-in for the application framework's SingleFrameApplication: an application with one main frame
// and a timer that regularly updates registered Updatables.
package org.jdesktop.application;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.Timer;

public abstract class SingleFrameApplication extends Application {
	private FrameView mainView;
	private final List<JFrame> listenedFrames = new ArrayList<>();
	private final UpdateThread updateThread = new UpdateThread();

	public FrameView getMainView() {
		return mainView;
	}

	public JFrame getMainFrame() {
		return mainView != null ? mainView.getFrame() : null;
	}

	public void show(FrameView view) {
		if (mainView == null) {
			mainView = view;
		}
		JFrame frame = view.getFrame();
		if (!listenedFrames.contains(frame)) {
			listenedFrames.add(frame);
			frame.addWindowListener(createDefaultWindowListener());
		}
		if (frame.getWidth() == 0 && frame.getHeight() == 0) {
			frame.pack();
		}
		frame.setVisible(true);
	}

	protected WindowListener createDefaultWindowListener() {
		return new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing any frame shown here exits the application, while the framework's
				// SingleFrameApplication exits only when the main frame closes.
				exit();
			}
		};
	}

	public UpdateThread getUpdateThread() {
		return updateThread;
	}

	protected void startUpdates() {
		updateThread.timer.start();
	}

	/** Calls update() of each Updatable on the EDT every 2 seconds once started. */
	public static class UpdateThread {
		private final List<Updatable> updatables = new ArrayList<>();
		private final Timer timer = new Timer(2000, e -> updateAll());

		public synchronized void addUpdatable(Updatable u) {
			updatables.add(u);
		}

		public synchronized void removeUpdatable(Updatable u) {
			updatables.remove(u);
		}

		private void updateAll() {
			List<Updatable> copy;
			synchronized (this) {
				copy = new ArrayList<>(updatables);
			}
			for (Updatable u : copy) {
				try {
					u.update();
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
