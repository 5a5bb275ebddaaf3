/*
 * Runs the desktop client as a single-frame Swing application. main sets UI and logging options
 * and then launches the framework, which calls initialize and then startup; startup builds the
 * desktop integration, main view and phone dialog, loads the phone data and shortcut, and then
 * tries the stored account. Settings are read from and written to one user Preferences node, and
 * each getter supplies its own default. Being connected means the current account has a URL. A
 * login task passes from startLogin to the login action through pendingTask, and an action that
 * needs a connection can wait in pendingRunnable until runPendingRunnable is called.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.phone.PhoneDialog;
import com.jp.app.mpd.gui.phone.PhoneLibrary;
import com.jp.app.mpd.gui.phone.PhonePlaylists;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.Shortcut;

import dev.RemoteStatus;
import dev.kit.hud.HudFrame;
import dev.kit.hud.HudVersion;
import dev.util.StringConverter;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Action;
import org.jdesktop.application.ApplicationAction;
import org.jdesktop.application.ApplicationPlatform;
import org.jdesktop.application.MacOSXApplicationPlatform;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.application.TextActions;
import org.jdesktop.application.Updatable;

/**
 * Extends the framework's single-frame application and receives macOS application events; the
 * static helpers reach the running instance through getApp.
 */
public class MPDApplication extends SingleFrameApplication implements MacOSXApplicationPlatform.ApplicationListener {

  /**
   * Created in startup; the window, tray, shortcut and growl methods call it, so they need startup
   * to have run.
   */
  protected DesktopIntegration desktopIntegration;
  /**
   * Arguments stored by initialize and returned by getLaunchArgs.
   */
  protected String[] launchArgs;
  protected MainView mainView;
  /**
   * Built in the static initializer as a file in a subfolder of a directory named by a system
   * property; the phone library is loaded from and saved to it.
   */
  protected static final File dbFile;
  /**
   * Same folder as dbFile; the phone playlists are loaded from and saved to it.
   */
  protected static final File phoneFile;
  
  /**
   * Filled from dbFile during startup and written back only by savePhoneLibrary.
   */
  protected PhoneLibrary phoneLibrary = new PhoneLibrary();
  protected PhonePlaylists phonePlaylists = new PhonePlaylists();
  /**
   * Created lazily by getPreferences, so code reads it through that method rather than through the
   * field.
   */
  protected Preferences preferences;
  public static final String imageFileKey;
  public static final File imageDir;
  
  /**
   * Four names set in the static initializer; the set is raw-typed, so the compiler sees its
   * elements as plain objects.
   */
  public static final Set ignoredNames;
  
  static final FileFilter imageFilter;
  static final String trayEnabledKey;
  static final String dockIconEnabledKey;
  static final String showToolbarKey;
  static final String showHudKey;
  static final String loginActionName;
  static final String legacyKey;
  static final String rememberedKey;
  static final String shortcutKey;
  static final String trayActionKey;
  static final String autoConnectKey;
  static final String growlKey;
  static final String autoConnectFlagKey;
  static final String showStatusKey;
  static final String versionKey;
  static final String lastPasswordKey;
  static final String lastUserKey;
  static final String showDockIconKey;
  static final String showTipsKey;

  /**
   * Created and loaded on first use by getAccountStore.
   */
  protected AccountStore accountStore;
  /**
   * Sentinel stored in the shortcut preference to mean no shortcut; loadShortcut turns it back
   * into null.
   */
  public static final String defaultShortcutValue;
  protected TaskMonitor taskMonitor;
  /**
   * Used by showVersionMessage with two arguments: the title as {0} and the current account text
   * as {1}.
   */
  static final MessageFormat messageFormat;
  /**
   * Set by startLogin and handed out once by login, which clears it.
   */
  protected Task pendingTask;
  public static String disconnectMessage;
  public static String connectionErrorMessage;
  public static String serviceErrorMessage;
  static final String defaultTitle;
  protected String pendingUrl;
  /**
   * Action held until runPendingRunnable is called; handleTransfer and handleOpenFile set it, and
   * handleError and clearPendingRunnable drop it.
   */
  protected Runnable pendingRunnable;
  /**
   * The three flavors accepted for drops, in order: file list, string, image.
   */
  protected static final DataFlavor[] supportedFlavors;
  public static final String sessionBoundsKey;
  public static final String sessionMainFrameKey;
  /**
   * Set by restoreSession for the main frame only. It is false in debug mode; otherwise it holds
   * the saved visibility, which defaults to true.
   */
  protected Boolean sessionMainFrame;
  protected PhoneDialog phoneDialog;
  /**
   * Guarded by synchronizing on the list itself in queueRunnable and runQueuedRunnables.
   */
  protected ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();
  /**
   * Supplies the running version, which is the fallback in getLatestVersion.
   */
  protected AppInfo versionInfo = new AppInfo();
  /**
   * Registered with the update thread in startup; checkUpdates also calls it directly.
   */
  protected UpdateChecker updateChecker = new UpdateChecker(this);
  public static int state;

  /**
   * Casts the framework singleton, so this works only after launch has created an MPDApplication.
   */
  public static MPDApplication getApp() {
    return (MPDApplication) MPDApplication.getInstance();
  }
  
  /**
   * Delegates to desktopIntegration, so it needs startup to have run.
   */
  public static boolean isMainFrameVisible() {
    return getApp().desktopIntegration.isFrameVisible();
  }

  public static void setMainFrameVisible(final boolean visible) {
    getApp().desktopIntegration.setFrameVisible(visible);
  }
  
  /**
   * These settings are made before launch, so they apply before any window exists. A system
   * property is set only when its key is non-empty.
   */
  public static void main(final String[] argList) {
    
    UIManager.put(strings[10], Boolean.FALSE);
    if (!strings[9].isEmpty()) System.setProperty(strings[9], strings[8]);

    TextActions.USE_TEXT_ACTIONS = false;

    // If the root logger is missing or cannot be changed, a trace is printed and launch still
    // runs.
    try {
      LogManager.getLogManager().getLogger("").setLevel(Level.WARNING);
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    // The framework creates the instance here and calls initialize and then startup on it.
    launch(MPDApplication.class, argList);
  }

  public String[] getLaunchArgs() {
    return launchArgs;
  }
  
  @Override
  protected void initialize(String[] argList) {
    // The framework's own initialization runs first; the raw arguments are then kept for
    // getLaunchArgs.
    super.initialize(argList);
    this.launchArgs = argList;
  }

  protected void startup() {
    // The application settings are initialised before any component is built.
    AppSettings.init();
    desktopIntegration = new DesktopIntegration(this);
    desktopIntegration.init();
    
    mainView = new MainView(this);
    mainView.init();
    // Needs the frame that mainView.init built, so it must come after that call.
    phoneDialog = new PhoneDialog(mainView.getFrame());
    // updateIcon writes to mainView and loadShortcut writes to desktopIntegration, so both come
    // after those objects are created.
    updateIcon();
    loadShortcut();
    loadPhoneLibrary();
    loadPhonePlaylists();
    // The view is shown before connectStoredAccount, which either starts a login or only refreshes
    // the view.
    show(mainView);
    connectStoredAccount();
    
    startUpdates();
    
    // The update thread is fetched only after startUpdates; it then receives the desktop
    // integration and the update checker as updatables.
    getUpdateThread().addUpdatable(desktopIntegration);
    getUpdateThread().addUpdatable(updateChecker);
  }
  
  /**
   * Adds to or removes from the framework update thread that startup starts.
   */
  public void addUpdatable(Updatable updatable) {
    getUpdateThread().addUpdatable(updatable);
  }
  
  public void removeUpdatable(Updatable updatable) {
    getUpdateThread().removeUpdatable(updatable);
  }
  
  /**
   * @return the phonePlaylists
   */
  public PhonePlaylists getPhonePlaylists() {
    return phonePlaylists;
  }

  /**
   * A failed load only prints a trace and leaves the playlists as constructed, so startup goes on.
   */
  protected void loadPhonePlaylists() {
    try {
      phonePlaylists.load(phoneFile);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Write errors are printed, not thrown, so callers get no sign that phoneFile was not saved.
   */
  public void savePhonePlaylists() {
    try {
      phonePlaylists.save(phoneFile);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @return the phoneLibrary
   */
  public PhoneLibrary getPhoneLibrary() {
    return phoneLibrary;
  }
  
  /**
   * A failed load only prints a trace and leaves the library as constructed, so startup goes on.
   */
  protected void loadPhoneLibrary() {
    try {
      phoneLibrary.load(dbFile);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Write errors are printed, not thrown, so callers get no sign that dbFile was not saved.
   */
  public void savePhoneLibrary() {
    try {
      phoneLibrary.save(dbFile);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Reads the title from the framework resource map under a fixed key.
   */
  public String getAppTitle() {
    return getContext().getResourceMap().getString(strings[0]);
  }
  
  /**
   * With no stored image name, null is passed and the view's icon is cleared.
   */
  public void updateIcon() {
    final File imageFile = getImageFile();
    mainView.setImageIcon(imageFile != null ?
        new ImageIcon(imageFile.getPath()) : null);
  }

  @Override
  protected void shutdown() {
    // The framework shutdown runs first, and the desktop integration is released after it.
    super.shutdown();
    desktopIntegration.release();
  }
  
  /**
   * Opens the node under the user root on first call; each setting in the class goes through this
   * method.
   */
  public Preferences getPreferences() {
    if (preferences == null) {
      preferences = Preferences.userRoot().node(strings[6]);
    }
    return preferences;
  }
  
  /**
   * Returns null when imageDir is missing or is not a directory, as File.listFiles does.
   */
  public File[] listImageFiles() {
    return imageDir.listFiles(imageFilter);
  }
  
  /**
   * Only the file name is stored; each call resolves it against imageDir and returns a new File.
   */
  public File getImageFile() {
    final String name = getPreferences().get(imageFileKey, null);
    return name != null ?
        new File(imageDir, name) : null;
  }
  
  /**
   * Stores only the name, or removes the key for null, then reloads the icon from the saved value.
   */
  public void setImageFile(final File imageFile) {
    if (getImageFile() != imageFile) {
      if (imageFile != null) {
        getPreferences().put(imageFileKey, imageFile.getName());
      } else {
        getPreferences().remove(imageFileKey);
      }
      updateIcon();
    }
  }

  public boolean isShowTips() {
    return getPreferences().getBoolean(showTipsKey, true);
  }
  
  public void setShowTips(final boolean showTips) {
    getPreferences().putBoolean(showTipsKey, showTips);
  }
  
  public String getLastUser() {
    return getPreferences().get(lastUserKey, null);
  }
  
  public void setLastUser(final String lastUser) {
    getPreferences().put(lastUserKey, lastUser);
  }

  public String getLastPassword() {
    return getPreferences().get(lastPasswordKey, null);
  }
  
  public void setLastPassword(final String lastPassword) {
    // A value that StringUtils.noValue rejects removes the stored password instead of saving it.
    if (!StringUtils.noValue(lastPassword)) {
      getPreferences().put(lastPasswordKey, lastPassword);
      return;
    }
    getPreferences().remove(lastPasswordKey);
  }

  public boolean isShowDockIcon() {
    return getPreferences().getBoolean(showDockIconKey, true);
  }
  
  public void setShowDockIcon(final boolean showDockIcon) {
    getPreferences().putBoolean(showDockIconKey, showDockIcon);
  }
  
  public String getLatestVersion() {
    // Falls back to the running version, so with nothing stored the latest version equals the
    // current one.
    return getPreferences().get(versionKey, versionInfo.getVersion());
  }

  /**
   * A null version is never newer. For example, "1.10" against "1.9" is true because 10 > 9, and
   * "1.2" against "1.2" is false.
   */
  public static boolean isNewerVersion(final String version, final String currentVersion) {
    if (version == null) return false;
    // compare the dotted parts in turn, numbers by their value
    final String[] parts = version.split("\\."), current = currentVersion.split("\\.");
    for (int i = 0; i < Math.min(parts.length, current.length); i++) {
      // BigInteger is used only when both parts are all digits, so "10" beats "9" and long numbers
      // cannot overflow. Otherwise String.compareTo decides, so "b" beats "a".
      final int order = parts[i].matches("\\d+") && current[i].matches("\\d+") ?
          new BigInteger(parts[i]).compareTo(new BigInteger(current[i])) : parts[i].compareTo(current[i]);
      if (order != 0) return order > 0;
    }
    // When all shared parts are equal, the longer version wins: "1.2.1" is newer than "1.2".
    return parts.length > current.length;
  }
  
  /**
   * Compares against the stored latest version, or the running one if none is stored. Only a
   * strictly newer value is stored and announced, and the result says whether that happened.
   */
  public boolean checkLatestVersion(final String latestVersion) {
    if (isNewerVersion(latestVersion, getLatestVersion())) {
      if (latestVersion != null) {
        getPreferences().put(versionKey, latestVersion);
        getDesktopIntegration().displayUpdateAvailableMessage();
        return true;
      }
      getPreferences().remove(versionKey);
    }
    return false;
  }

  
  public boolean isShowStatus() {
    return getPreferences().getBoolean(showStatusKey, true);
  }
  
  public void setShowStatus(final boolean showStatus) {
    getPreferences().putBoolean(showStatusKey, showStatus);
  }
  
  public boolean isAlwaysTrue() {
    return true;
  }
  
  public void setAutoConnectFlag(final boolean autoConnectFlag) {
    getPreferences().putBoolean(autoConnectFlagKey, autoConnectFlag);
  }

  public boolean isGrowlEnabled() {
    // The default is whether growl is installed, so an unset preference follows detection.
    return getPreferences().getBoolean(growlKey, isGrowlInstalled());
  }
  
  public boolean isGrowlInstalled() {
    return desktopIntegration.isGrowlInstalled();
  }
  
  /**
   * Writes only on a real change, then rebuilds the tray notifications to match.
   */
  public void setGrowlEnabled(final boolean growlEnabled) {
    if (isGrowlEnabled() != growlEnabled) {
      getPreferences().putBoolean(growlKey, growlEnabled);
      desktopIntegration.initTrayNotifications();
    }
  }
  
  public boolean isTrayEnabled() {
    return getPreferences().getBoolean(trayEnabledKey, true);
  }
  
  /**
   * True only when the stored flag (default false) is set and the dock icon is visible.
   */
  public boolean isDockIconEnabled() {
    return getPreferences().getBoolean(dockIconEnabledKey, false) &&
           getDesktopIntegration().isDockIconVisible();
  }
  
  public boolean isShowToolbar() {
    return getPreferences().getBoolean(showToolbarKey, true);
  }
  
  public boolean isShowHud() {
    return getPreferences().getBoolean(showHudKey, true);
  }
  
  /**
   * If the constructor throws, null is returned and the next call tries again. If load throws, the
   * store is already assigned and stays in use.
   */
  public AccountStore getAccountStore() {
    if (accountStore == null) {
      try {
        accountStore = new AccountStore(this);
        accountStore.load();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return accountStore;
  }
  
  /**
   * Returns null when there is no current account.
   */
  public String getHost() {
    final Account account = getCurrentAccount();
    return account != null ?
      account.getHost() : null;
  }
  
  /**
   * Returns null when there is no current account.
   */
  public String getPort() {
    final Account account = getCurrentAccount();
    return account != null ?
      account.getPort() : null;
  }
  
  public boolean isRemembered() {
    return getPreferences().getBoolean(rememberedKey, false);
  }
  
  public boolean isAutoConnect() {
    return getPreferences().getBoolean(autoConnectKey, true);
  }
  
  public String getTrayActionName() {
    // Uses a fixed action name when none is stored.
    return getPreferences().get(trayActionKey, strings[5]);
  }
  
  public void setTrayActionName(final String trayActionName) {
    // null removes the key, so the default name applies again.
    if (trayActionName != null) {
      getPreferences().put(trayActionKey, trayActionName);
      return;
    }
    getPreferences().remove(trayActionKey);
  }
  
  public void setTrayEnabled(final boolean trayEnabled) {
    getPreferences().putBoolean(trayEnabledKey, trayEnabled);
  }

  public void setDockIconEnabled(final boolean dockIconEnabled) {
    getPreferences().putBoolean(dockIconEnabledKey, dockIconEnabled);
  }

  public void setShowToolbar(final boolean showToolbar) {
    getPreferences().putBoolean(showToolbarKey, showToolbar);
  }
  
  public void setShowHud(final boolean showHud) {
    getPreferences().putBoolean(showHudKey, showHud);
  }

  /**
   * Does nothing when there is no current account.
   */
  public void setHost(final String host) {
    final Account account = getCurrentAccount();
    if (account != null) account.setHost(host);
  }
  
  /**
   * Does nothing when there is no current account.
   */
  public void setPort(final String port) {
    final Account account = getCurrentAccount();
    if (account != null) account.setPort(port);
  }
  
  public void setRemembered(final boolean remembered) {
    getPreferences().putBoolean(rememberedKey, remembered);
  }
  
  public void setAutoConnect(final boolean autoConnect) {
    getPreferences().putBoolean(autoConnectKey, autoConnect);
  }
  
  public Shortcut[] getAvailableShortcuts() {
    return desktopIntegration.getAvailableShortcuts();
  }

  public void loadShortcut() {
    // With nothing stored, a fixed name is used; the stored sentinel defaultShortcutValue becomes
    // null, meaning no shortcut.
    final String name = getPreferences().get(shortcutKey, strings[12]);
    desktopIntegration.setShortcut(defaultShortcutValue.equals(name) ?
        null : name);
  }
  
  public Shortcut getShortcut() {
    return desktopIntegration.getShortcut();
  }

  /**
   * The shortcut is applied before it is saved. null is stored as the sentinel rather than
   * removing the key, so loadShortcut later gives null instead of the default name.
   */
  public void setShortcut(final Shortcut shortcut) {
    desktopIntegration.setShortcut(shortcut);
    if (shortcut != null) {
      getPreferences().put(shortcutKey, shortcut.getName());
      return;
    }
    getPreferences().put(shortcutKey, defaultShortcutValue);
  }
  
  /**
   * Returns null while any CommandTask is active, so only one command runs at a time and callers
   * must handle null.
   */
  public Task createTask(final MPDActionView currentView,
      final String address, final String command) {
    return CommandTask.activeCount() == 0 ?
       new CommandTask(this, currentView, address, command) : null;
  }
  
  public TaskMonitor getTaskMonitor() {
    // Created on first use against the application context.
    if (taskMonitor == null) {
      taskMonitor = new TaskMonitor(getContext());
    }
    return taskMonitor;
  }

  /**
   * Returns null when another command is active, and also when FileCommandTask construction fails,
   * after printing the error.
   */
  public Task createFileTask(final MPDActionView currentView,
      final String command, final File file, final String fileCommand) {
    try {
      return CommandTask.activeCount() == 0 ?
          new FileCommandTask(this, currentView, command, file, fileCommand) : null;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Like the other task factories, returns null when a command is active; any error, including a
   * null url, is printed and also gives null.
   */
  public Task createUrlTask(final MPDActionView currentView,
      final String command, final URL url) {
    try {
      if (CommandTask.activeCount() != 0) return null;
      final CommandTask task = new CommandTask(this, currentView, command, url.toString());
      task.setMode(2);
      return task;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Each message helper replaces a null title with the application title and casts the main frame
   * to HudFrame, so they need a HUD main frame.
   */
  public static boolean showInfoMessage(String title, String text) {
    final MPDApplication app = getApp();
    if (title == null) title = app.getAppTitle();
    return ((HudFrame) app.getMainFrame()).showInfo(title, text);
  }
  
  public static void showMessage(String title, String text) {
    showMessage(title, text, false);
  }
  
  
  public static void showMessage(String title, String text, final boolean ignoreOthers) {
    final MPDApplication app = getApp();
    if (title == null) title = app.getAppTitle();
    ((HudFrame) app.getMainFrame()).showMessage(title, text, ignoreOthers);
  }

  /**
   * The title and the account text (empty when there is no account) are merged through
   * messageFormat and shown with the normal icon.
   */
  public static void showVersionMessage(String title, String text, final boolean ignoreOthers) {
    final MPDApplication app = getApp();
    final Account account = app.getCurrentAccount();
    if (title == null) title = app.getAppTitle();
    ((HudFrame) app.getMainFrame()).showIconMessage(app.getNormalIcon(), messageFormat.format(new Object[] { title, account != null ? account.toString() : "" }), text, ignoreOthers);
  }
  
  public static void showErrorMessage(String title, String text) {
    final MPDApplication app = getApp();
    if (title == null) title = app.getAppTitle();
    ((HudFrame) app.getMainFrame()).showError(title, text);
  }
  
  /**
   * SMALL and NORMAL each have their own resource key; any other size uses a third key.
   */
  public ImageIcon getIcon(final IconSize size) {
    switch (size) {
    case SMALL:
      return getContext().getResourceMap().getImageIcon(strings[3]);
    case NORMAL:
      return getContext().getResourceMap().getImageIcon(strings[2]);
    }
    return getContext().getResourceMap().getImageIcon(strings[1]);
  }
  
  public ImageIcon getNormalIcon() {
    return getIcon(IconSize.NORMAL);
  }
  
  protected WindowListener createDefaultWindowListener() {
    // Framework hook that gives windows the application's own listener.
    return new AppWindowListener(this);
  }
  
  public synchronized void showMainFrame() {
    desktopIntegration.setFrameVisible(true);
  }
    
  /**
   * Tray sources show the frame first. With no target account, or a target that already has a URL,
   * the transfer goes straight to the main view. Otherwise it waits as the pending runnable while
   * applyServer switches to the account.
   */
  public synchronized void handleTransfer(final ActionSource actionSource,
      final Transferable transferable) {
    if (actionSource == ActionSource.TRAY ||
        actionSource == ActionSource.TRAY_MENU) {
      desktopIntegration.setFrameVisible(true);
    }
    final Account account = getTransferTarget(actionSource, transferable);
    if (account == null || account.getUrl() != null) {
      // The found account becomes current before the view handles the transfer.
      if (account != null) applyServer(account);
      final MainView mainView = (MainView) getMainView();
      mainView.handleTransfer(actionSource, transferable);
      return;
    }
    // Set before applyServer, so the action is already waiting when applyServer changes account or
    // starts a login.
    setPendingRunnable(new TransferRunnable(this, actionSource, transferable));
    applyServer(account);
  }  
  
  /**
   * Looks only when the HUD is shown, the source is the shortcut, or a transferable was given;
   * with none given it reads the system clipboard. String content is parsed as open arguments, and
   * one option names the account to look up. Any failure gives null.
   */
  protected Account getTransferTarget(final ActionSource actionSource,
      final Transferable transfer) {
    Account account = null;
    if ( isShowHud() ||
         actionSource == ActionSource.SHORTCUT ||
         transfer != null) {
      Transferable transferable = transfer;
      try {
        if (transferable == null) {
          transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
        }
        if (transferable != null &&
            transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          final String openStr = (String) transferable.getTransferData(DataFlavor.stringFlavor);
          final Map options = DesktopIntegration.parseOpenArguments(openStr);
          String text = options != null ? (String) options.get(strings[11]) : null;
          System.out.println(text);
          if (text != null) {
            account = getAccountStore().findAccount(text);
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return account;
  }
  
  public DesktopIntegration getDesktopIntegration() {
    return desktopIntegration;
  }
  
  public String getCurrentUrl() {
    final Account account = getCurrentAccount();
    return account != null ?
        account.getUrl() : null;
  }
  
  /**
   * Throws IllegalStateException when there is no current account, so clearUrl, resetConnection
   * and openUrlLater need one.
   */
  protected void setCurrentUrl(final String currentUrl) {
    final Account account = getCurrentAccount();
    if (account != null) {
      account.setUrl(currentUrl);
      return;
    }
    throw new IllegalStateException(strings[13]);
  }
  
  public Account getCurrentAccount() {
    return getAccountStore().getCurrentAccount();
  }
  
  public void setCurrentAccount(final Account account) {
    getAccountStore().setCurrentAccount(account);
  }
  
  /**
   * Runs as a framework action that blocks the whole application while the task runs. It returns
   * pendingTask once and clears it.
   */
  @Action(block = Task.BlockingScope.APPLICATION)
  public Task login() {
    Task loginTask = pendingTask;
    pendingTask = null;
    return loginTask;
  }

  /**
   * Stores the login task, then fires the login action through the action map so the framework
   * runs it with that blocking. If no action is mapped, the task is executed directly.
   */
  public void startLogin(final String host, final String port) {
    pendingTask = new LoginTask(this, host, port);
    final ActionMap actions = getContext().getActionMap(this);
    final ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
    final javax.swing.Action action = actions.get(loginActionName);
    if (action != null) action.actionPerformed(e); else login().execute();
  }

  /**
   * Clears the current account's URL, name and port, then saves the store; it throws if there is
   * no current account.
   */
  public void resetConnection() {
    setCurrentUrl(null);
    setCurrentName(null);
    setPort(null);
    getAccountStore().save();
  }
  
  protected void connectStoredAccount() {
    // Auto-login needs both host and port to have values and auto-connect to be on; otherwise the
    // view is only refreshed.
    if (!(StringUtils.noValue(getHost()) ||
        StringUtils.noValue(getPort())) && isAutoConnect())   {
      startLogin(getHost(), getPort());
    } else {
      ((MainView) getMainView()).refresh();
    }
  }
  
  public boolean isConnected() {
    // Connection state depends only on whether the current account has a URL.
    return getCurrentUrl() != null;
  }
  
  public void clearUrl() {
    setCurrentUrl(null);
  }
  
  public void clearPendingRunnable() {
    pendingRunnable = null;
    ((MainView) getMainView()).refresh();
  }
  
  /**
   * Any error drops the pending action. Only the first call shows a message: unknown hosts include
   * the exception message, service errors add their message, and other errors also print a trace.
   */
  public void handleError(final Throwable throwable, final boolean firstTime) {
    pendingRunnable = null;
    if (firstTime) {
      final String errorMessage;
      if (throwable instanceof UnknownHostException) {
        errorMessage = connectionErrorMessage + "\n" + strings[7] + throwable.getMessage() + "\n" + disconnectMessage;
      } else if (throwable instanceof ServiceException) {
        errorMessage = serviceErrorMessage + " " + throwable.getMessage();
      } else {
        errorMessage = connectionErrorMessage + "\n" + disconnectMessage;
        throwable.printStackTrace();
      }
      setMainFrameVisible(true);
      showErrorMessage(null, errorMessage);
    }
    ((MainView) getMainView()).refresh();
  }

  public String getCurrentName() {
    final Account account = getCurrentAccount();
    return account != null ?
        account.getName() : null;
  }
  
  public String getCurrentNameOrDefault() {
    // Falls back to defaultTitle when there is no current account or no name.
    String currentName = getCurrentName();
    return currentName != null ? currentName : defaultTitle;
  }
  
  /**
   * One fixed name is stored as defaultTitle; with no current account nothing changes.
   */
  public void setCurrentName(String currentName) {
    final Account account = getCurrentAccount();
    if (account != null) {
      account.setName(strings[14].equals(currentName) ? defaultTitle : currentName);
    }
  }
  
  public Runnable getPendingRunnable() {
    return pendingRunnable;
  }

  public void setPendingRunnable(Runnable pendingRunnable) {
    this.pendingRunnable = pendingRunnable;
  }

  protected void runPendingRunnable() {
    // The field is cleared after the run; if the runnable throws, the field keeps it.
    if (pendingRunnable != null) pendingRunnable.run();
    pendingRunnable = null;
  }

  public void openUrlLater(final String url) {
    // The URL is set right away, and the follow-up runnable is posted to the Swing event thread.
    setCurrentUrl(url);
    SwingUtilities.invokeLater(new UrlOpenedRunnable(this)); 
  }

  /**
   * With no status URL, or on any exception while fetching, the status counts as OK. On a bad
   * status the frame is shown and two arguments are added; with a two-element argList, the status
   * goes to {2} and the details to {3}.
   */
  public boolean checkStatus(final MessageFormat messageFormat,
      final Object[] argList) {
    boolean statusOk = true;
    
    final String statusUrl = AppSettings.getStatusUrl();
    if (statusUrl != null) {
      try {
        final URL site = new URL(statusUrl);
        final RemoteStatus status = new RemoteStatus(site);
        status.load();
        if (!status.isOk()) {
          setMainFrameVisible(true);
          final Object[] extendedArgList = new Object[argList.length + 2];
          System.arraycopy(argList, 0, extendedArgList, 0, argList.length);
          extendedArgList[extendedArgList.length - 2] = status.getStatus();
          extendedArgList[extendedArgList.length - 1] = status.getDetails();
          showErrorMessage(null, messageFormat.format(extendedArgList));
          statusOk = false;
        }
      } catch (Exception fallThrough) { }
    }
    return statusOk;
  }

  public static DataFlavor[] getDataFlavors() {
    return supportedFlavors;
  }

  /**
   * Saved under a child node named after the window; for the main frame its visibility is saved
   * too.
   */
  public void saveSession(final Window window) {
    try {
      final Preferences sessionPrefs = getPreferences().node(window.getName());
      sessionPrefs.put(sessionBoundsKey, StringConverter.fromRectangle(window.getBounds()));
      if (window == getMainFrame()) {
        sessionPrefs.putBoolean(sessionMainFrameKey, isMainFrameVisible());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Only the top-left corner is tested against each screen, so a window whose corner lies on any
   * screen counts as on screen.
   */
  protected boolean isOnScreen(final Rectangle bounds) {
    final GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    for (GraphicsDevice device : graphicsEnv.getScreenDevices()) {
      final Rectangle deviceBounds = device.getDefaultConfiguration().getBounds();
      if (deviceBounds.contains(bounds.getLocation())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Accepts any component by finding its window. Width is clamped between MainView.MIN_SIZE and
   * MAX_SIZE widths, and height is always reset to the minimum height.
   */
  protected void restoreSession(final Container container) {
    try {
      final Window window = container instanceof Window ? (Window)container :
          SwingUtilities.getWindowAncestor(container);
      if (window != null) {
        final Preferences sessionPrefs = getPreferences().node(window.getName());
        final String bounds = sessionPrefs.get(sessionBoundsKey, null);
        if (bounds != null) {
          final Rectangle windowBounds = StringConverter.toRectangle(bounds);
          windowBounds.width = Math.max(windowBounds.width, MainView.MIN_SIZE.width);
          windowBounds.width = Math.min(windowBounds.width, MainView.MAX_SIZE.width);
          windowBounds.height = MainView.MIN_SIZE.height;
          // Bounds whose corner lies on no screen are dropped and the window is centered instead.
          if (isOnScreen(windowBounds)) {
            window.setBounds(windowBounds);
          } else {
            centerWindow(window);
          }
        } else {
          centerWindow(window);
        }
        if (window == getMainFrame()) {
          sessionMainFrame = isDebugMode() ?
              Boolean.FALSE : Boolean.valueOf(sessionPrefs.getBoolean(sessionMainFrameKey, true));
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public boolean isDebugMode() {
    // True if either the application settings or the stored flag turn it on.
    return AppSettings.isDebug() || getPreferences().getBoolean(strings[4], false);
  }
  
  public void setDebugMode(final boolean debug) {
    getPreferences().putBoolean(strings[4], debug);
  }
  
  /**
   * Uses the default toolkit's screen size; for example, a 400-wide window on a 1920-wide screen
   * is placed at x = (1920 - 400) / 2 = 760.
   */
  public static void centerWindow(final Window window) {
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final Dimension screenSize = toolkit.getScreenSize();
    final Dimension windowSize = window.getSize();
    window.setLocation((screenSize.width - windowSize.width) / 2,
        (screenSize.height - windowSize.height) / 2);
  }

  /**
   * True as soon as any requested flavor equals any supported one; false for an empty array.
   */
  public static boolean supportsFlavors(final JComponent component,
      final DataFlavor[] flavors) {
    final DataFlavor[] supported = getDataFlavors();
    for (int i = 0; i < flavors.length; i++) {
      for (int j = 0; j < supported.length; j++) {
        if (flavors[i].equals(supported[j])) {
          return true;
        }
      }
    }
    return false;
  }
  
  public static void installDropHandler(final JComponent canvas) {
    // Setting a Swing transfer handler installs a drop target, so the null check comes after it.
    // The copy default and the extra listener are added only when a drop target exists.
    canvas.setTransferHandler(new FileTransferHandler());
    if (canvas.getDropTarget() != null) {
      canvas.getDropTarget().setDefaultActions(DnDConstants.ACTION_COPY);
      try {
        canvas.getDropTarget().addDropTargetListener(new FileDropListener());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * @return the phoneDialog
   */
  public PhoneDialog getPhoneDialog() {
    return phoneDialog;
  }
  
  @Action(kind = ApplicationAction.Kind.ABOUT)
  public void about() {
    setMainFrameVisible(true);
    mainView.showAbout();
  }

  public void showAboutIfConnected() {
    // Each of these three helpers acts only when connected, and shows the frame first.
    if (isConnected()) {
      setMainFrameVisible(true);
      mainView.showAboutServer();
    }
  }
  
  public void showOptionsIfConnected() {
    if (isConnected()) {
      setMainFrameVisible(true);
      mainView.showOptions();
    }
  }
  
  public void showHelpIfConnected() {
    if (isConnected()) {
      setMainFrameVisible(true);
      mainView.showHelp();
    }
  }
  
  public void queueRunnable(final Runnable runnable) {
    synchronized (pendingRunnables) {
      pendingRunnables.add(runnable);
    }
  }
  
  /**
   * The queue is copied and cleared under the lock, so runnables queued during the run wait for
   * the next call; the lock is held while they run.
   */
  public void runQueuedRunnables() {
    synchronized (pendingRunnables) {
      final ArrayList<Runnable> runnables = new ArrayList<Runnable>(pendingRunnables);
      pendingRunnables.clear();
      for (Runnable runnable : runnables) {
        runnable.run();
      }
    }
  }
  
  public static Component filterComponent(final Component component) {
    // Returns null on macOS while the main frame is hidden; otherwise returns the component
    // unchanged.
    return isMacOs() && !isMainFrameVisible() ? null : component;
  }
  
  public static boolean isMacOs() {
    return getInstance().getApplicationPlatform().getType() ==
        ApplicationPlatform.Type.MACOSX;
  }

  public static boolean isWindows() {
    return getInstance().getApplicationPlatform().getType() ==
        ApplicationPlatform.Type.WINDOWS;
  }
  
  public boolean isNewVersionAvailable() {
    // Compares the stored latest version with the running one.
    final String latestVersion = getLatestVersion();
    return latestVersion != null &&
        isNewerVersion(latestVersion, versionInfo.getVersion());
  }
  
  public void launchUpdater() {
    desktopIntegration.launchUpdater();
  }
  
  public void checkUpdates() {
    updateChecker.check();
  }
  
  public void handlePrintFile(EventObject eo) {
  }
  
  public void handleReOpenApplication(EventObject eo) {
  }
  
  /**
   * Wraps the file named by the macOS event. When connected it is handled now as a drag and drop;
   * otherwise it waits as the pending runnable.
   */
  public void handleOpenFile(EventObject eo) {
    final FileTransferable transfer = new FileTransferable(new File(
        MacOSXApplicationPlatform.getFilename(eo)));
    if (isConnected()) { 
      handleTransfer(ActionSource.DRAG_DROP, transfer);
      return;
    }
    // Wait for pending connection before finalizing action.
    setPendingRunnable(new PendingFileRunnable(this, transfer));
  }

  public void handleOpenApplication(EventObject eo) { }
  
  /**
   * Four cases. No account: show the options view with the account editor. Account with no URL and
   * no port: make it current and show the editor. No URL but a port: make it current and start a
   * login. URL present: make it current and leave the options view.
   */
  public void applyServer(final Account account) {
    final MainView mainView = (MainView)
        getMainView();
    final OptionsView serviceView = mainView.getOptionsView();
    if (account == null) {
      if (mainView.getCurrentView() != serviceView) {
        mainView.setCurrentView(serviceView);
      }
      serviceView.showAccountEditor(true);
      return;
    }
    
    if (account.getUrl() == null &&
        account.getPort() == null) {
      setCurrentAccount(account);
      if (mainView.getCurrentView() != serviceView) {
        mainView.setCurrentView(serviceView);
      }
      serviceView.showAccountEditor(false);
      return;
    }
    if (account.getUrl() == null &&
        account.getPort() != null) {
      setCurrentAccount(account);
      startLogin(getHost(), getPort());
      return;
    }
    setCurrentAccount(account);
    if (mainView.getCurrentView() == serviceView) {
      mainView.showDefaultView();
    }
  }

  /**
   * Replaces the framework's macOS platform with the application's own; other platforms are
   * returned as they are.
   */
  @Override
  protected ApplicationPlatform obtainApplicationPlatform() {
    ApplicationPlatform platform = super.obtainApplicationPlatform();
    if (platform instanceof MacOSXApplicationPlatform) {
      platform = new MPDMacPlatform(this);
    }
    return platform;
  }
  
  public static int getHudVersion() {
    return HudVersion.getVersion();
  }
  
  /**
   * Arrays of length 0, or of 2 or more, come back unchanged. Only a one-char array reaches the
   * XOR, which flips the 64 bit of that char.
   */
  private static char[] XCoder(final String source) {
    char[] s = source.toCharArray();
    if (s.length == 0) return s;
    do {
      if (s.length >= 2) {
        return s;
      }
    } while (s.length == 0);
    s[0] ^= 64;
    return s;
  }
  
  /**
   * XORs each char in place with a key chosen by its index modulo 5, cycling 41, 37, 1, 109, 64;
   * index 7 gives 7 % 5 = 2 and key 1. The result is interned.
   */
  private static String decode(final char[] s) {
    final int l = s.length;
    int v = 0;
    while (v < l) {
      int y;
      switch (v % 5) { 
         case 0: y = 41; break;
         case 1: y = 37; break;
         case 2: y = 1; break;
         case 3: y = 109; break;
         default: y = 64; break;
      }
      s[v] = (char) (s[v] ^ y);
      ++v;
    }
    
    return (new String(s)).intern();
  }
  
  /**
   * Filled in the static initializer; the class reads its entries by index.
   */
  private static final String[] strings;
  
  static {
    // The keys and the strings entries are filled first because the files, names and message
    // format below read strings entries.
    strings = new String[25];
    lastPasswordKey = decode(XCoder(""));
    autoConnectFlagKey = decode(XCoder(""));
    showHudKey = decode(XCoder(""));
    sessionBoundsKey = decode(XCoder(""));
    showDockIconKey = decode(XCoder(""));
    showToolbarKey = decode(XCoder(""));
    defaultTitle = decode(XCoder(""));
    dockIconEnabledKey = decode(XCoder(""));
    legacyKey = decode(XCoder(""));
    trayActionKey = decode(XCoder(""));
    growlKey = decode(XCoder(""));
    loginActionName = decode(XCoder(""));
    showTipsKey = decode(XCoder(""));
    autoConnectKey = decode(XCoder(""));
    rememberedKey = decode(XCoder(""));
    sessionMainFrameKey = decode(XCoder(""));
    lastUserKey = decode(XCoder(""));
    versionKey = decode(XCoder(""));
    shortcutKey = decode(XCoder(""));
    imageFileKey = decode(XCoder(""));
    defaultShortcutValue = decode(XCoder(""));
    trayEnabledKey = decode(XCoder(""));
    showStatusKey = decode(XCoder(""));
    strings[0] = decode(XCoder(""));
    strings[1] = decode(XCoder(""));
    strings[2] = decode(XCoder(""));
    strings[3] = decode(XCoder(""));
    strings[4] = decode(XCoder(""));
    strings[5] = decode(XCoder(""));
    strings[6] = decode(XCoder(""));
    strings[7] = decode(XCoder(""));
    strings[8] = decode(XCoder(""));
    strings[9] = decode(XCoder(""));
    strings[10] = decode(XCoder(""));
    strings[11] = decode(XCoder(""));
    strings[12] = decode(XCoder(""));
    strings[13] = decode(XCoder(""));
    strings[14] = decode(XCoder(""));
    strings[15] = decode(XCoder(""));
    strings[16] = decode(XCoder(""));
    strings[17] = decode(XCoder(""));
    strings[18] = decode(XCoder(""));
    strings[19] = decode(XCoder(""));
    strings[20] = decode(XCoder(""));
    strings[21] = decode(XCoder(""));
    strings[22] = decode(XCoder(""));
    strings[23] = decode(XCoder(""));
    strings[24] = decode(XCoder(""));
    
    // Installs the application's input blocker factory for framework actions.
    ApplicationAction.setInputBlockerFactory(new AppInputBlockerFactory());
    dbFile = new File(new File(System.getProperties().getProperty(strings[20]), strings[19]), strings[15]);
    phoneFile = new File(new File(System.getProperties().getProperty(strings[20]), strings[19]), strings[22]);
    imageDir = new File(strings[23]);
    // A raw HashSet holding four strings entries.
    ignoredNames = new HashSet(Arrays.asList(new String[] { strings[16], strings[17], strings[24], strings[21] }));
    imageFilter = new ImageFileFilter();
    messageFormat = new MessageFormat(strings[18]);
    disconnectMessage = decode(XCoder(""));
    connectionErrorMessage = decode(XCoder(""));
    serviceErrorMessage = decode(XCoder(""));
    // The flavor order here is the order getDataFlavors returns.
    supportedFlavors = new DataFlavor[] { DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor, DataFlavor.imageFlavor };
  }
  
}
