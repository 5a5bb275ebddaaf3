package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.ActionSource;
import com.jp.app.mpd.gui.AppSettings;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;

import dev.kit.hud.HudVersion;
import dev.kit.hud.NotificationStyle;
import dev.kit.hud.Notifier;
import dev.util.BrowserLauncher;
import dev.util.StringUtils;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationAction.Kind;
import org.jdesktop.application.ApplicationPlatform.Type;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Updatable;

/**
 * Handles all OS-specific integration.
 */
public class DesktopIntegration implements ActionListener, Updatable, PropertyChangeListener {

	// encoded string table
	private static final String[] encodedStrings = new String[45];

	static {
		int counter = 0;
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
		encodedStrings[counter++] = decodeString(toXorChars(""));
	}

	public static final String[] TRAY_ACTION_NAMES = { encodedStrings[11], encodedStrings[12], encodedStrings[14] };

	protected MPDApplication fApplication;
	protected ShortcutManager fShortcutManager = new ShortcutManager(this);

	protected static Install4JSupport fInstall4JSupport = null;

	/** system tray icon */
	protected TrayIcon fTrayIcon;
	/** maps actions to system tray menu items */
	protected Map<Action, MenuItem> fMenuItemMap = new HashMap<Action, MenuItem>();

	/** initial tooltip format for the trayIcon */
	protected MessageFormat fTrayTooltipFormat;
	/** tray menu items */
	protected MenuItem mniOpen;
	protected MenuItem mniPaste;
	protected MenuItem mniPasteAndSend;

	/** accounts submenu of the system tray menu */
	protected PopupMenu pmnuAccounts = new PopupMenu(encodedStrings[25]);

	protected Action fDefaultAction;

	/** we only want to show the message tray message on minimize feature once **/
	protected boolean fShowTrayMessageOnMinimize = true;

	protected ScriptEngine fAppleScriptEngine;

	/** ensure the app is in focus */
	protected static final String APPLE_SCRIPT_ACTIVATE = decodeString(toXorChars(""));
	/** get the visible status of the frame */
	protected static final String APPLE_SCRIPT_IS_VISIBLE = decodeString(toXorChars(""));

	/** make the frame visible */
	protected static final String APPLE_SCRIPT_SHOW = decodeString(toXorChars(""));

	/** hide the frame when there is no dock icon */
	protected static final String APPLE_SCRIPT_HIDE_DOCKLESS = decodeString(toXorChars(""));
	/** hide the frame */
	protected static final String APPLE_SCRIPT_HIDE = decodeString(toXorChars(""));

	/** show and hide the dock icon */
	protected static final String APPLE_SCRIPT_SHOW_DOCK_ICON = decodeString(toXorChars(""));
	protected static final String APPLE_SCRIPT_HIDE_DOCK_ICON = decodeString(toXorChars(""));
	/** get the dock icon status */
	protected static final String APPLE_SCRIPT_IS_DOCK_ICON_VISIBLE = decodeString(toXorChars(""));

	/** count the installed Growl instances */
	protected static final String APPLE_SCRIPT_COUNT_GROWL = decodeString(toXorChars(""));

	public static final String PROP_DOCK_ICON_VISIBLE = decodeString(toXorChars(""));

	protected Boolean fMacOSXLookAndFeel;

	protected Boolean fTrayIconActive;

	protected Boolean fTrayIconTooltipActive;

	protected static ImageIcon icoAccount;

	protected static ImageIcon icoAccountAdd;

	protected static ImageIcon icoAccountLoggedIn;

	protected Map<Account, AccountMenuItem> fAccountMenuItemMap = new HashMap<Account, AccountMenuItem>();

	/** Uses ui resources to find the delimiter between the modifiers and the key */
	static String ACCELERATOR_DELIMITER = UIManager.getString(decodeString(toXorChars("")));

	static final String DELIMITER_ARG_START = decodeString(toXorChars(""));
	static final String DELIMITER_ARG_END = decodeString(toXorChars(""));
	static final String DELIMITER_ARG_VALUE = "";
	static final String DELIMITER_ARG = "";

	public static final String ARG_COMMAND = decodeString(toXorChars(""));
	public static final String ARG_TARGET = decodeString(toXorChars(""));
	public static final String ARG_AUTO_SEND = decodeString(toXorChars(""));

	public static final String ARG_ACCOUNT = decodeString(toXorChars(""));

	static {
		if (ACCELERATOR_DELIMITER == null) {
			ACCELERATOR_DELIMITER = "";
		}
	}

	public DesktopIntegration(MPDApplication application) {
		fApplication = application;
		fApplication.getAccountStore().addPropertyChangeListener(this);
	}

	/**
	 * Call once the application loop is started.
	 */
	public void init() {
		initTrayIcon();

		// populate the available shortcuts *after* the trayIcon is formed
		fShortcutManager.enableShortcuts();
		initTrayNotifications();
		if (getInstall4JSupport() != null) {
			getInstall4JSupport().init();
		}
	}

	public static Install4JSupport getInstall4JSupport() {
		if (fInstall4JSupport == null) {
			try {
				Class.forName(encodedStrings[19]);
				fInstall4JSupport = Install4JSupport.getInstance();
			} catch (Exception e) {
			}
		}
		return fInstall4JSupport;
	}

	public boolean isShortcutsSupported() {
		return fShortcutManager.hasKeyHook();
	}

	public void initTrayNotifications() {
		// initialize growl if enabled
		if (fApplication.isGrowlEnabled()) {
			Notifier.install(NotificationSource.create());
		}
		// otherwise start the standard notifier
		else {
			Notifier.install(NotificationStyle.create());
		}
	}

	public Shortcut[] getAvailableShortcuts() {
		return fShortcutManager.getShortcuts();
	}

	public Shortcut getShortcut() {
		return fShortcutManager.getActiveShortcut();
	}

	public void setShortcut(Shortcut shortcut) {
		fShortcutManager.setActiveShortcut(shortcut);
	}

	public void setShortcut(String name) {
		fShortcutManager.activateByName(name);
	}

	public Action getAction(String name) {
		return Application.getInstance().getContext().getActionMap(this).get(name);
	}

	/**
	 * Internal method for adding an action to the system tray popup menu and mapping the system tray menu item to the input action.
	 * 
	 * @param menu
	 *          popup menu to add the item to
	 * @param action
	 *          action to add as a menu item
	 * @return the created menu item
	 */
	protected MenuItem addAction(PopupMenu menu, Action action) {
		MenuItem mni = new MenuItem((String) action.getValue(encodedStrings[18]));

		fMenuItemMap.put(action, mni);
		mni.addActionListener(action);
		setupMenuItem(mni);
		menu.add(mni);
		return mni;
	}

	private void setupMenuItem(MenuItem item) {
		item.setFont(UIManager.getFont(encodedStrings[29]));
	}

	/**
	 * Retrieve the action assigned to the default menu item
	 * 
	 * @return the current default action
	 */
	public Action getDefaultAction() {
		return fDefaultAction;
	}

	/**
	 * assign the default tray menu action
	 * 
	 * @param action
	 *          new default action
	 */
	public void setDefaultAction(Action action) {
		// check to see if the action is different
		if (fDefaultAction != action) {
			// reset the existing default item if applicable
			if (fDefaultAction != null) {
				MenuItem mni = fMenuItemMap.get(fDefaultAction);
				mni.setFont(mni.getFont().deriveFont(Font.PLAIN));
			}
			fDefaultAction = action;
			// enforce the new default action if applicable
			if (fDefaultAction != null) {
				MenuItem mni = fMenuItemMap.get(fDefaultAction);
				mni.setFont(mni.getFont().deriveFont(Font.BOLD));
			}
		}
	}

	protected void initTrayIcon() {
		if (fApplication.isTrayEnabled() && HudVersion.getJavaVersion() >= 6 && SystemTray.isSupported()) {
			try {
				PopupMenu pmnuTray = new PopupMenu();

				mniOpen = addAction(pmnuTray, getAction(encodedStrings[11]));
				mniPaste = addAction(pmnuTray, getAction(encodedStrings[12]));
				mniPasteAndSend = addAction(pmnuTray, getAction(encodedStrings[14]));
				pmnuTray.addSeparator();
				addAction(pmnuTray, getAction(encodedStrings[4]));
				addAction(pmnuTray, getAction(encodedStrings[3]));
				// accounts submenu
				setupMenuItem(pmnuAccounts);
				pmnuTray.add(pmnuAccounts);
				buildAccountsPopupMenu();
				pmnuTray.addSeparator();
				addAction(pmnuTray, getAction(encodedStrings[5]));
				addAction(pmnuTray, getAction(encodedStrings[9]));
				addAction(pmnuTray, getAction(encodedStrings[8]));
				addAction(pmnuTray, getAction(encodedStrings[7]));
				addAction(pmnuTray, getAction(encodedStrings[13]));
				pmnuTray.addSeparator();
				addAction(pmnuTray, getAction(encodedStrings[6]));

				fTrayIcon = new TrayIcon(getTrayIcon(true).getImage(), null, pmnuTray);
				fTrayIcon.addActionListener(this);
				SystemTray.getSystemTray().add(fTrayIcon);

				fTrayTooltipFormat = new MessageFormat(fApplication.getContext().getResourceMap().getString(encodedStrings[10]));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	protected ImageIcon getTrayIcon(boolean enabled) {
		String iconKey = encodedStrings[15];

		// check mac os x
		if (fApplication.getApplicationPlatform().getType() == Type.MACOSX) {
			iconKey = encodedStrings[16];
		}
		// check the linux icon
		if (fApplication.getApplicationPlatform().getType() == Type.LINUX) {
			iconKey = encodedStrings[17];
		}
		ImageIcon icon = fApplication.getContext().getResourceMap().getImageIcon(iconKey);
		return enabled ? icon : new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
	}

	public void release() {
		fShortcutManager.dispose();
		releaseTrayIcon();
	}

	protected void releaseTrayIcon() {
		// remove the tray icon if one was added
		if (HudVersion.getJavaVersion() >= 6 && SystemTray.isSupported()) {
			if (fTrayIcon != null) {
				SystemTray.getSystemTray().remove(fTrayIcon);
				fTrayIcon = null;
			}
		}
	}

	/**
	 * Return if the main frame is visible.
	 * 
	 * @return <code>true</code> if the main frame is visible
	 */
	public boolean isFrameVisible() {
		if (isMacOSX() && isAppleScriptEnabled()) {
			return macIsVisible();
		}
		return HudVersion.getJavaVersion() >= 6 ? fApplication.getMainFrame().isVisible() : fApplication.getMainFrame().isVisible()
		    && fApplication.getMainFrame().getExtendedState() == Frame.NORMAL;
	}

	/**
	 * Check if a message should be displayed indicating the application is still running in the system tray
	 * 
	 * @return <code>true</code> if we haven't yet showed the message, the message is enabled and the OS is windows
	 */
	public boolean isShowTrayMessageOnMinimize() {
		return fShowTrayMessageOnMinimize && AppSettings.isTrayMessageOnMinimizeEnabled()
		    && fApplication.getApplicationPlatform().getType() == Type.WINDOWS;
	}

	/**
	 * Set the visibility of the frame.
	 * 
	 * @param visible
	 */
	public void setFrameVisible(boolean visible) {
		if (isMacOSX() && isAppleScriptEnabled()) {
			macSetFrameVisible(visible);
		} else {
			defaultSetFrameVisible(visible);
		}
	}

	protected void macSetFrameVisible(boolean visible) {
		macSetVisible(visible);

		// bring the window to focus if activating
		if (visible) {
			fApplication.getMainFrame().requestFocus();
			MainView view = (MainView) fApplication.getMainView();
			if (view.getActivePanel() != null) {
				view.getActivePanel().requestDefaultFocus();
			} else {
				view.focusDefaultControl();
			}
		}
	}

	protected void defaultSetFrameVisible(boolean visible) {

		JFrame frame = fApplication.getMainFrame();

		// toggle and focus the main GUI if 1.6 is supported
		if (HudVersion.getJavaVersion() >= 6) {
			frame.setVisible(visible);
			// show the tray message once per session when the frame is hidden
			if (!visible && isShowTrayMessageOnMinimize()) {
				fShowTrayMessageOnMinimize = false;
				displayTrayMessage(encodedStrings[28]);
			}
		} else {
			frame.setExtendedState(visible ? Frame.NORMAL : Frame.ICONIFIED);
		}
		if (visible) {
			if (frame.getExtendedState() == Frame.ICONIFIED) {
				frame.setExtendedState(Frame.NORMAL);
			}
			frame.toFront();
			frame.requestFocus();

			// transfer focus to the default control
			MainView mainView = (MainView) fApplication.getMainView();
			if (mainView.getActivePanel() != null) {
				mainView.getActivePanel().requestDefaultFocus();
			} else {
				mainView.focusDefaultControl();
			}
		}
	}

	/**
	 * Display a special messgae which appears embedded in the tray.
	 * 
	 * @param text
	 */
	public void displayTrayMessage(String text) {
		// if the system tray menu is supported in 1.6 +
		if (HudVersion.getJavaVersion() >= 6 && fApplication.getApplicationPlatform().getType() == Type.WINDOWS) {
			fTrayIcon.displayMessage(fApplication.getAppTitle(), text, TrayIcon.MessageType.INFO);
		}
	}

	public void displayUpdateAvailableMessage() {
		// if the system tray menu is supported in 1.6 +
		if (HudVersion.getJavaVersion() >= 6 && fApplication.getApplicationPlatform().getType() == Type.WINDOWS) {
			displayTrayMessage(encodedStrings[24]);
		} else {
			MPDApplication.showVersionMessage(null, encodedStrings[24], true);
		}
	}

	protected Object getAppleScriptEngine() {
		if (fAppleScriptEngine == null && isAppleScriptEnabled()) {
			// get the AppleScript engine
			ScriptEngineManager manager = new ScriptEngineManager();
			fAppleScriptEngine = manager.getEngineByName(encodedStrings[32]);
		}
		return fAppleScriptEngine;
	}

	protected Object appleScriptEngineEval(String scriptPath) throws Exception {
		ScriptEngine engine = (ScriptEngine) getAppleScriptEngine();
		try (Reader reader = engine != null ? new InputStreamReader(getClass().getResourceAsStream(scriptPath)) : null) {
			return engine != null ? engine.eval(reader) : null;
		}
	}

	protected String getDockIconVisibleProperty() {
		return encodedStrings[44] + new AppInfo().getFullVersion();
	}

	/**
	 * Check if the dock icon is visible on the system.
	 * 
	 * @return <code>true</code> if the icon is visible
	 */
	public boolean isDockIconVisible() {
		// always visible if we're not on macosx
		boolean visible = true;
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				Object result = appleScriptEngineEval(APPLE_SCRIPT_IS_DOCK_ICON_VISIBLE);
				visible = "".equals(result) || encodedStrings[1].equalsIgnoreCase((String) result);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return visible;
	}

	public void setDockIconVisible(boolean visible) {
		// don't do anything if nothing changed or we aren't on macosx
		if (isAppleScriptEnabled() && visible != isDockIconVisible()) {
			try {
				if (visible) {
					appleScriptEngineEval(APPLE_SCRIPT_SHOW_DOCK_ICON);
				} else {
					appleScriptEngineEval(APPLE_SCRIPT_HIDE_DOCK_ICON);
				}
				// apply the updates later on the event thread
				SwingUtilities.invokeLater(new DockIconUpdater(this));

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Check if the application is set to launch at Windows startup
	 * 
	 * @return <code>true</code> if the application launches at Windows startup
	 */
	public boolean isLaunchAtWindowsStartup() {
		boolean checked = isWindows();
		if (checked && getInstall4JSupport() != null) {
			checked = getInstall4JSupport().isLaunchAtStartup();
		}
		return checked;
	}

	public void setLaunchAtWindowsStartup(boolean launch) {
		if (isWindows() && getInstall4JSupport() != null) {
			getInstall4JSupport().setLaunchAtStartup(launch);
		}
	}

	/**
	 * Convenience method for checking the current OS supports AppleScript
	 * 
	 * @return <code>true</code> if this OS supports AppleScript
	 */
	public boolean isAppleScriptEnabled() {
		return HudVersion.getJavaVersion() >= 6 && !new HashSet<String>(Arrays.asList(fApplication.getLaunchArgs())).contains(encodedStrings[37]);
	}

	public boolean isMacOSX() {
		return fApplication.getApplicationPlatform().getType().equals(Type.MACOSX);
	}

	public boolean isWindows() {
		return fApplication.getApplicationPlatform().getType().equals(Type.WINDOWS);
	}

	public void macRelaunch() {
		if (isMacOSX()) {
			try {
				Runtime.getRuntime().exec(new String[] { encodedStrings[22], encodedStrings[21] });
				Thread.sleep(1000);
				fApplication.exit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean isMacOSXLookAndFeel() {
		if (fMacOSXLookAndFeel == null) {
			fMacOSXLookAndFeel = !UIManager.getLookAndFeel().getClass().getName().equals(encodedStrings[23]) || !isMacOSX() ? Boolean.FALSE
			    : Boolean.TRUE;
		}

		return fMacOSXLookAndFeel;
	}

	protected void macActivate() {
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				appleScriptEngineEval(APPLE_SCRIPT_ACTIVATE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void macSetVisible(boolean visible) {
		if (isAppleScriptEnabled()) {
			try {
				boolean dockless = !isDockIconVisible();
				// without a dock icon, hiding uses the dockless script
				if (dockless) {
					if (!visible) {
						System.err.println(encodedStrings[2]);
					}
					appleScriptEngineEval(visible ? APPLE_SCRIPT_SHOW : APPLE_SCRIPT_HIDE_DOCKLESS);
				} else {
					appleScriptEngineEval(visible ? APPLE_SCRIPT_SHOW : APPLE_SCRIPT_HIDE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Check if the frame is visible within the applescript
	 * 
	 * @return <code>true</code> if the frame is visible
	 */
	protected boolean macIsVisible() {
		boolean visible = true;
		if (isAppleScriptEnabled()) {
			try {
				visible = new Long(1).equals(appleScriptEngineEval(APPLE_SCRIPT_IS_VISIBLE));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return visible;
	}

	/**
	 * Convenience method for open (open with the given type)
	 * 
	 * @param type
	 *          type to open with
	 */
	public void open(ActionSource type) {
		SwingUtilities.invokeLater(new OpenActionRunnable(this, type));
	}

	@org.jdesktop.application.Action
	public void open() {
		// check to see if the action is enabled
		if (checkTrayActionEnabled()) {
			fApplication.showMainFrame();
		}
	}

	@org.jdesktop.application.Action
	public void paste() {
		if (checkTrayActionEnabled()) {
			fApplication.handleTransfer(ActionSource.TRAY_MENU, null);
		}
	}

	@org.jdesktop.application.Action
	public void pasteAndSend() {
		if (checkTrayActionEnabled()) {
			fApplication.handleTransfer(ActionSource.RUN, null);
		}
	}

	@org.jdesktop.application.Action
	public void quit() {
		if (checkTrayActionEnabled()) {
			fApplication.exit();
		}
	}

	@org.jdesktop.application.Action(kind = Kind.ABOUT)
	public void about() {
		if (checkTrayActionEnabled()) {
			fApplication.about();
		}
	}

	@org.jdesktop.application.Action
	public void settings() {
		if (checkTrayActionEnabled()) {
			fApplication.showOptionsIfConnected();
		}
	}
	@org.jdesktop.application.Action
	public void visitSite() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[20]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void feedback() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[0]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void help() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[43]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void support() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[33]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void tellFriend() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[38]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@org.jdesktop.application.Action
	public void rate() {
		String url = fApplication.getContext().getResourceMap().getString(encodedStrings[34]);
		try {
			if (url != null) {
				openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e) {
		// if an action for the default item is assigned and notified from the tray icon
		if (e.getSource() == fTrayIcon && fDefaultAction != null && this.checkTrayActionEnabled()) {
			fDefaultAction.actionPerformed(new ActionEvent(fTrayIcon, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	/**
	 * Convenience method for ensuring the tray menu option is enabled.
	 * 
	 * @return <code>true</code> if the tray menu option was enabled
	 */
	public boolean checkTrayActionEnabled() {
		boolean enabled = isTrayActionEnabled();
		if (!enabled) {
			Toolkit.getDefaultToolkit().beep();
		}
		return enabled;
	}

	/**
	 * Convenience method for notifying when a tray menu item action can be fired (this can apply to the default action as well). If
	 * any of the application's owned windows are showing then the tray menu actions are disabled.
	 * 
	 * @return <code>true</code> if the tray menu items can be fired
	 */
	public boolean isTrayActionEnabled() {
		boolean enabled = true;
		for (Window window : fApplication.getMainFrame().getOwnedWindows()) {
			if (window.isShowing()) {
				enabled = false;
				break;
			}
		}
		return enabled;
	}

	/**
	 * Update the system tray icon when connected (or not connected) to the server
	 * 
	 * @param active
	 *          <code>true</code> if the application is connected to the server
	 */
	protected void setTrayIconActive(Boolean active) {
		if (fTrayIconActive == null || fTrayIconActive.booleanValue() != active.booleanValue()) {
			fTrayIconActive = active.booleanValue() ? Boolean.TRUE : Boolean.FALSE;
			fTrayIcon.setImage(fTrayIconActive.booleanValue() ? getTrayIcon(true).getImage() : getTrayIcon(false).getImage());
		}
	}

	protected void setTrayIconTooltipActive(Boolean active) {
		if (fTrayIconTooltipActive == null || fTrayIconTooltipActive.booleanValue() != active.booleanValue()) {
			fTrayIconTooltipActive = active.booleanValue() ? Boolean.TRUE : Boolean.FALSE;
			updateTrayIconToolTip(active);
		}
	}

	/**
	 * Update the tool tip of the system tray icon.
	 * 
	 * @param active
	 *          <code>true</code> if the application is in a connected state
	 */
	protected void updateTrayIconToolTip(Boolean active) {
		if (fTrayIcon != null) {
			Account acct = fApplication.getCurrentAccount();
			fTrayIcon.setToolTip(fTrayTooltipFormat.format(new Object[] {
			    acct != null ? acct.toString() : encodedStrings[26],
			    !active.booleanValue() ? fApplication.getContext().getResourceMap().getString(encodedStrings[27]) : "" }));
		}
	}

	/**
	 * Refresh the tray icon, its tooltip and the default action from the application state.
	 */
	public void update() {
		if (fTrayIcon != null) {
			setTrayIconActive(fApplication.isConnected());
			setTrayIconTooltipActive(fApplication.isConnected());
			setDefaultAction(getAction(fApplication.getTrayActionName()));
		}
	}

	/** open an default url */
	public static void openURL(String url) {
		try {
			if (HudVersion.getJavaVersion() >= 6) {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(url));
				} else {
					BrowserLauncher.openURL(url);
				}
			} else {
				BrowserLauncher.openURL(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isGrowlInstalled() {
		boolean installed = false;
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				Number n = (Number) appleScriptEngineEval(APPLE_SCRIPT_COUNT_GROWL);
				installed = n != null && n.intValue() > 0;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return installed;
	}

	public void launchUpdater() {
		try {
			if (isMacOSX()) {
				String url = fApplication.getContext().getResourceMap().getString(encodedStrings[20]);
				if (!StringUtils.noValue(url)) {
					openURL(url);
				} else {
					MPDApplication.showErrorMessage(null, encodedStrings[39]);
				}
			} else {
				if (getInstall4JSupport() != null) {
					getInstall4JSupport().launchUpdater();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected static void loadAccountIcons() {
		if (icoAccount == null) {
			ResourceMap rmap = MPDApplication.getInstance().getContext().getResourceMap();
			icoAccount = rmap.getImageIcon(encodedStrings[40]);
			icoAccountAdd = rmap.getImageIcon(encodedStrings[42]);
			icoAccountLoggedIn = rmap.getImageIcon(encodedStrings[41]);
		}
	}

	/**
	 * Helper method for evaluating an apple script with two custom bindings.
	 * 
	 * @param reader
	 *          script file to run
	 * @param name
	 *          name of the custom binding attribute
	 * @param value
	 *          value to pass to the custom binding
	 * @return result of the script
	 * @throws ScriptException
	 */
	public Object invokeAppleScriptMethod(Reader reader, String name, Object value) throws ScriptException {

		// a new engine instance per call, so the bindings belong to this call only
		ScriptEngine engine = new ScriptEngineManager().getEngineByName(encodedStrings[32]);

		// assign the custom bindings
		ScriptContext cntxt = engine.getContext();
		Bindings bindings = cntxt.getBindings(ScriptContext.ENGINE_SCOPE);

		bindings.put(encodedStrings[36], name);
		bindings.put(encodedStrings[35], value);

		// run the applescript
		return engine.eval(reader, cntxt);

	}

	/**
	 * Responsible for listening to server connection and accounts changes
	 * 
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// server connection changes
		if (evt.getSource() == fApplication.getAccountStore()) {
			String property = evt.getPropertyName();
			// if the default account changes
			if (encodedStrings[30].equals(property)) {
				updateDefaultAccountMenuItem((Account) evt.getOldValue(), (Account) evt.getNewValue());
				updateTrayIconToolTip(fApplication.isConnected());
			}
			// if the accounts list changed
			else if (encodedStrings[31].equals(property)) {
				// rebuild each menu item with it's appropriate account index
				buildAccountsPopupMenu();
				updateTrayIconToolTip(fApplication.isConnected());
			}
		}
	}

	private void updateDefaultAccountMenuItem(Account oldDefault, Account newDefault) {
		// deslect the old account menu item if it exists
		AccountMenuItem mni = getMenuItem(oldDefault);
		if (mni != null) {
			mni.setSelected(false);
		}
		// select the new account menu item if it exists
		mni = getMenuItem(newDefault);
		if (mni != null) {
			mni.setSelected(true);
		}
	}

	/**
	 * Helper method for retrieving a menu item, returns <code>null</code> if the account isn't mapped to a menu item
	 * 
	 * @param account
	 *          account to search for
	 * @return menu item if found, otherwise <code>null</code>
	 */
	protected AccountMenuItem getMenuItem(Account account) {
		return account != null ? fAccountMenuItemMap.get(account) : null;
	}

	/**
	 * Convenience method which builds the accounts submenu of the system tray.
	 * 
	 */
	protected void buildAccountsPopupMenu() {
		// flush the old popup menu
		fAccountMenuItemMap.clear();
		pmnuAccounts.removeAll();

		// add an account item for every stored server
		for (Account account : fApplication.getAccountStore().getAccounts()) {
			AccountMenuItem acctItem = new AccountMenuItem(this, account);
			fAccountMenuItemMap.put(account, acctItem);

			// select it if it's the default account
			if (fApplication.getCurrentAccount() == account) {
				acctItem.setSelected(true);
			}
			pmnuAccounts.add(acctItem);
		}

		// include a separator if accounts were added
		if (pmnuAccounts.getItemCount() > 0) {
			pmnuAccounts.addSeparator();
		}

		// add the manage accounts item
		pmnuAccounts.add(new ManageAccountsMenuItem(this));
	}

	public static String formatKeyStroke(KeyStroke stroke) {
		String str = null;
		if (stroke != null) {
			int modifiers = stroke.getModifiers();
			if (modifiers > 0) {
				str = KeyEvent.getKeyModifiersText(modifiers);
			}
			// correct apply macOS key text
			if (str != null && MPDApplication.isMacOs()) {
				str = str.replace("", "");//$NON-NLS-1$
			}
			int keyCode = stroke.getKeyCode();
			if (keyCode != KeyEvent.VK_UNDEFINED || stroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
				if (str == null) {
					str = "";
				}
				if (modifiers > 0) {
					str += ACCELERATOR_DELIMITER;
				}
				if (keyCode != KeyEvent.VK_UNDEFINED) {
					str += KeyEvent.getKeyText(keyCode);
				} else {
					str += stroke.getKeyChar();
				}
			}
		}
		return str;
	}

	public static final Map<String, String> parseOpenArguments(String args) {
		Map<String, String> retval = null;
		if (args != null) {
			args = args.trim();

			if (args.startsWith(DELIMITER_ARG_START)) {
				int end = args.indexOf(DELIMITER_ARG_END);
				if (end != -1) {
					args = args.substring(DELIMITER_ARG_START.length(), end);
					String[] data = args.split(DELIMITER_ARG);
					for (String datum : data) {
						String[] keyval = datum.split(DELIMITER_ARG_VALUE);
						if (keyval.length == 2) {
							if (retval == null) {
								retval = new HashMap<String, String>();
							}
							retval.put(keyval[0].trim(), keyval[1].trim());
						}
					}
				}
			}
		}
		return retval;
	}

	public static final String parseOpenData(String data) {
		String retval = data;
		if (data != null) {
			data = data.trim();

			if (data.startsWith(DELIMITER_ARG_START)) {
				int end = data.indexOf(DELIMITER_ARG_END);
				if (end != -1) {
					retval = data.substring(end + DELIMITER_ARG_END.length(), data.length());
				}
			}

		}

		return retval;
	}

	private static char[] toXorChars(String xorEncoded) {
		char[] xorChars = xorEncoded.toCharArray();
		if (xorChars.length == 1) {
			xorChars[0] ^= 0x78;
		}
		return xorChars;
	}
	private static String decodeString(char[] xorEncoded) {
		int ki = 0;
		for (int i = 0; i < xorEncoded.length; i++, ki++) {
			int k;
			switch (ki % 5) {
			case 0:
				k = 0x4c;
				break;
			case 1:
				k = 0x71;
				break;
			case 2:
				k = 0x7b;
				break;
			case 3:
				k = 0x36;
				break;
			default:
				k = 0x78;
			}
			xorEncoded[i] ^= k;
		}
		return new String(xorEncoded).intern();
	}
}
