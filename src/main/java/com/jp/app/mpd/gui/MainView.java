/*
 * Builds the undecorated main frame from a title bar and a view controller holding the send and
 * options views, and routes transfers to the phone. handleTransfer picks a task from the
 * transferable's flavor, run parks it in pendingTask and fires the send action, and send hands it
 * to the application framework, which runs it under the component's input blocker. While not
 * connected, the transfer is kept as a pending runnable and refresh forces the options view.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.uikit.ActionsPane;
import com.jp.app.mpd.gui.uikit.BusyOverlayHost;
import com.jp.app.mpd.gui.uikit.ToolBarViewController;

import dev.kit.hud.HUDGlassPane;
import dev.kit.hud.HudFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.application.Action;
import org.jdesktop.application.ActionGroup;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.Task;

/**
 * The main window: a HUD frame without decorations, the title bar on top and the views below it (the send view
 * while connected, the options).
 */
public class MainView extends FrameView {
	public static final Dimension MIN_SIZE = new Dimension(380, 460);
	public static final Dimension MAX_SIZE = new Dimension(900, 460);

	protected final MPDApplication app;
	protected final HudFrame frame = new HudFrame();
	protected MPDFrameTilePane tilePane;
	protected ContentPane contentPane;
	protected MPDActionView actionView;
	protected OptionsView optionsView;
	protected Task pendingTask;

	public MainView(MPDApplication app) {
		super(app);
		this.app = app;
		setFrame(frame);
	}

	public void init() {
		frame.setName("mainFrame");
		frame.setUndecorated(true);
		frame.setGlassPane(new HUDGlassPane());
		tilePane = new MPDFrameTilePane();
		// Made before the views, which are added to it below; the send view gets no toolbar icon.
		contentPane = new ContentPane(this);
		actionView = new MPDActionView("send");
		ActionGroup actions = new ActionGroup();
		actions.add(app.getDesktopIntegration().getAction("pasteAndSend"));
		actions.add(app.getContext().getActionMap(this).get("phone"));
		actionView.add(new ActionsPane(actions), BorderLayout.CENTER);
		optionsView = new OptionsView();
		contentPane.addView(actionView, null);
		contentPane.addView(optionsView, optionsView.getToolBarIcon());
		JPanel root = new JPanel(new BorderLayout());
		root.add(tilePane, BorderLayout.NORTH);
		root.add(contentPane, BorderLayout.CENTER);
		frame.setContentPane(root);
		frame.setMinimumSize(MIN_SIZE);
		// A default size that restoreSession can then replace with the saved bounds.
		frame.setSize(MIN_SIZE);
		app.restoreSession(frame);
		refresh();
		// Any account-store change, whether to the current account or to the list, refreshes the
		// frame.
		app.getAccountStore().addPropertyChangeListener(e -> refresh());
	}

	/** Shows the options while not connected, and refreshes the current view and the toolbar. */
	public void refresh() {
		boolean connected = app.isConnected();
		contentPane.getButton(actionView).setEnabled(connected);
		contentPane.setToolBarVisible(app.isShowToolbar());
		// Without a connection only the options view can be current.
		if (!connected && getCurrentView() != optionsView) {
			setCurrentView(optionsView);
		}
		getCurrentView().update();
		// update runs before activate, whether or not the view changed.
		getCurrentView().activate();
	}

	public void setImageIcon(ImageIcon icon) {
		frame.setIconImage(icon != null ? icon.getImage() : null);
	}

	public OptionsView getOptionsView() {
		return optionsView;
	}

	public MPDView getCurrentView() {
		return contentPane.getCurrentView();
	}

	public void setCurrentView(MPDView view) {
		contentPane.showView(view);
	}

	public void showDefaultView() {
		setCurrentView(actionView);
	}

	public void showOptions() {
		setCurrentView(optionsView);
		optionsView.showMain();
	}

	public void showAbout() {
		setCurrentView(optionsView);
		optionsView.showAbout();
	}

	public void showAboutServer() {
		setCurrentView(optionsView);
		optionsView.showAboutServer();
	}

	public void showHelp() {
		app.getDesktopIntegration().help();
	}

	public BusyOverlayHost getBusyHost() {
		return contentPane;
	}

	public JComponent getActivePanel() {
		return getCurrentView();
	}

	public void focusDefaultControl() {
		contentPane.requestFocusInWindow();
	}

	@Action
	public void phone() {
		app.getPhoneDialog().open(null);
	}

	/** Runs the task that handleTransfer made, blocked by its input blocker. */
	@Action(block = Task.BlockingScope.COMPONENT)
	public Task send() {
		// Cleared so each task handed over by run is returned only once.
		Task task = pendingTask;
		pendingTask = null;
		return task;
	}

	/**
	 * Sends a file list, a URL or a text (the clipboard's when null) to the phone; RUN_ALT opens the phone dialog
	 * with the text instead. While not connected the transfer waits until the login succeeds.
	 */
	public void handleTransfer(ActionSource source, Transferable transferable) {
		try {
			if (transferable == null) {
				// A null transferable means the system clipboard's contents.
				transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
			}
			if (!app.isConnected()) {
				// TransferRunnable replays this call through handleTransfer once connected;
				// refresh then shows the options view.
				app.setPendingRunnable(new TransferRunnable(app, source, transferable));
				refresh();
				return;
			}
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				for (File file : (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor)) {
					// Only the first file whose name isn't ignored is handled; the method returns
					// after it.
					if (!MPDApplication.ignoredNames.contains(file.getName())) {
						// When the options view is current and importContactsLater accepts the
						// file, the file is not sent.
						if (getCurrentView() == optionsView && optionsView.importContactsLater(file)) {
							return;
						}
						run(app.createFileTask(actionView, CommandTask.SEND, file, CommandTask.FILE));
						return;
					}
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
				if (source == ActionSource.RUN_ALT) {
					app.getPhoneDialog().open(text);
				} else if (isUrl(text)) {
					// Trimmed before the URL is built, matching the check in isUrl.
					run(app.createUrlTask(actionView, CommandTask.OPEN, new URL(text.trim())));
				} else {
					run(app.createTask(actionView, text, CommandTask.SEND));
				}
			}
		} catch (Exception ex) {
			app.handleError(ex, true);
		}
	}

	/**
	 * Trims the text, which must then parse as a URL, convert to a URI and hold no space; e.g. a
	 * text with no scheme throws and gives false.
	 */
	static boolean isUrl(String text) {
		try {
			new URL(text.trim()).toURI();
			return !text.trim().contains(" ");
		} catch (Exception ex) {
			return false;
		}
	}

	/** Runs the task through the send action; without a task (one is still running) the send is refused. */
	protected void run(Task task) {
		if (task == null) {
			MPDApplication.showErrorMessage(null, MPDApplication.serviceErrorMessage);
			return;
		}
		// Set before the action fires, because send reads it from the field when the action
		// invokes it.
		pendingTask = task;
		app.getContext().getActionMap(this).get("send")
				.actionPerformed(new ActionEvent(contentPane, ActionEvent.ACTION_PERFORMED, "send"));
	}

	static class ContentPane extends ToolBarViewController {
		final MainView mainView;
		static final long serialVersionUID = -4624621586841938585L;
	
		public ContentPane(final MainView mainView) {
			super();
			this.mainView = mainView;
			// Called here as well so the drop handler is installed at construction, not only on a
			// look-and-feel change.
			updateUI();
		}

		@Override
		public void updateUI() {
			super.updateUI();
			// Runs after the superclass update, both on construction and on every later UI update.
			MPDApplication.installDropHandler(this);
		}
	
	}
}
