/*
 * Pairs each caption with a getter and a setter by position in three parallel lists and builds one
 * check box per caption. activate fills the boxes and the three combos and records what each one
 * showed. apply compares the current state with that record, calls a setter only where they
 * differ, then returns to the main page and refreshes the main view. Each combo lists null first
 * as the default entry, so its indices run one above the item indices.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.OptionsPaneView;
import com.jp.app.mpd.gui.uikit.Shortcut;

import dev.kit.hud.TransparentPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The system options: the program's on/off settings, the tray's default action, the icon image and the shortcut.
 * Apply writes only what was changed on the page, each through the program's own setter.
 */
public class OptionsView_SystemOptions extends OptionsPaneView {
	static final long serialVersionUID = 1L;

	/**
	 * CAPTIONS, GETTERS and SETTERS must keep the same length and order, because entry i of each
	 * is one setting. Launch at startup must stay last, since activate hides the last box outside
	 * Windows.
	 */
	static final String[] CAPTIONS = { "Tips", "Status", "Tray icon", "Dock icon", "Toolbar", "HUD", "Growl",
			"Remember", "Auto-connect", "Debug", "Launch at startup" };
	static final List<Predicate<MPDApplication>> GETTERS = List.of(MPDApplication::isShowTips,
			MPDApplication::isShowStatus, MPDApplication::isTrayEnabled, MPDApplication::isDockIconEnabled,
			MPDApplication::isShowToolbar, MPDApplication::isShowHud, MPDApplication::isGrowlEnabled,
			MPDApplication::isRemembered, MPDApplication::isAutoConnect, MPDApplication::isDebugMode,
			a -> a.getDesktopIntegration().isLaunchAtWindowsStartup());
	/**
	 * The dock icon setting goes through setDockIcon so that the desktop is updated as well as the
	 * app.
	 */
	static final List<BiConsumer<MPDApplication, Boolean>> SETTERS = List.of(MPDApplication::setShowTips,
			MPDApplication::setShowStatus, MPDApplication::setTrayEnabled, OptionsView_SystemOptions::setDockIcon,
			MPDApplication::setShowToolbar, MPDApplication::setShowHud, MPDApplication::setGrowlEnabled,
			MPDApplication::setRemembered, MPDApplication::setAutoConnect, MPDApplication::setDebugMode,
			(a, v) -> a.getDesktopIntegration().setLaunchAtWindowsStartup(v));

	protected final OptionsView fOptionsView;
	protected final JCheckBox[] chkSettings = new JCheckBox[CAPTIONS.length];
	protected JComboBox<String> cmbTrayAction = new JComboBox<String>();
	protected JComboBox<File> cmbImage = new JComboBox<File>();
	protected JComboBox<Shortcut> cmbShortcut = new JComboBox<Shortcut>();
	protected TransparentPane pnlChecks = new TransparentPane(new GridLayout(0, 2, 5, 2));
	protected TransparentPane pnlLists = new TransparentPane(new GridLayout(0, 2, 5, 5));
	/** the values the page showed when opened */
	protected boolean[] fShownChecks = new boolean[CAPTIONS.length];
	/**
	 * These are the selected indices of the tray action, image and shortcut combos, in that order.
	 */
	protected int[] fShownLists = new int[3];

	public OptionsView_SystemOptions(OptionsView view) {
		super("system");
		fOptionsView = view;
		for (int i = 0; i < CAPTIONS.length; i++) {
			chkSettings[i] = new JCheckBox(CAPTIONS[i]);
			chkSettings[i].setOpaque(false);
			pnlChecks.add(chkSettings[i]);
		}
		cmbTrayAction.setRenderer(new DefaultNameRenderer(this));
		cmbImage.setRenderer(new FileNameRenderer(this));
		cmbShortcut.setRenderer(new DefaultNameRenderer(this));
		pnlLists.add(new JLabel("Tray action"));
		pnlLists.add(cmbTrayAction);
		pnlLists.add(new JLabel("Icon"));
		pnlLists.add(cmbImage);
		pnlLists.add(new JLabel("Shortcut"));
		pnlLists.add(cmbShortcut);
		TransparentPane pnlFields = new TransparentPane(new BorderLayout(0, 10));
		pnlFields.add(pnlChecks, BorderLayout.NORTH);
		pnlFields.add(pnlLists, BorderLayout.CENTER);
		add(pnlFields, BorderLayout.NORTH);
	}

	/**
	 * The app's setting is stored first. On macOS the visible dock change is then put off to a
	 * later event.
	 */
	static void setDockIcon(MPDApplication app, Boolean visible) {
		app.setDockIconEnabled(visible);
		DesktopIntegration integration = app.getDesktopIntegration();
		if (integration.isMacOSX()) {
			// the dock icon changes through a script: not within the button's event
			new ActionHolder(v -> integration.setDockIconVisible((Boolean) v), visible).later();
		}
	}

	/** Shows the current settings. */
	@Override
	public void activate() {
		MPDApplication app = MPDApplication.getApp();
		for (int i = 0; i < CAPTIONS.length; i++) {
			fShownChecks[i] = GETTERS.get(i).test(app);
			chkSettings[i].setSelected(fShownChecks[i]);
		}
		// The last box, launch at startup, is visible only on Windows. Elsewhere it stays hidden,
		// but its recorded value still makes apply skip it.
		chkSettings[CAPTIONS.length - 1].setVisible(app.getDesktopIntegration().isWindows());
		// A null array of image files is treated as empty.
		File[] images = app.listImageFiles();
		fShownLists[0] = fill(cmbTrayAction, DesktopIntegration.TRAY_ACTION_NAMES, app.getTrayActionName());
		fShownLists[1] = fill(cmbImage, images != null ? images : new File[0], app.getImageFile());
		fShownLists[2] = fill(cmbShortcut, app.getAvailableShortcuts(), app.getShortcut());
		super.activate();
	}

	/** Lists null (the default) and the items, selects the current one; returns the selected index. */
	static <T> int fill(JComboBox<T> list, Object[] items, Object current) {
		list.removeAllItems();
		// Because null is the first entry as the default, item k ends up at index k + 1.
		list.addItem(null);
		for (Object item : items) {
			list.addItem((T) item);
		}
		// indexOf gives -1 when current is not among the items, so Math.max(0, -1 + 1) selects the
		// default. For example, items {a, b, c} with current b give 1 + 1 = 2.
		list.setSelectedIndex(Math.max(0, Arrays.asList(items).indexOf(current) + 1));
		return list.getSelectedIndex();
	}

	@Override
	protected void apply() {
		MPDApplication app = MPDApplication.getApp();
		for (int i = 0; i < CAPTIONS.length; i++) {
			// Boxes the user left unchanged are skipped, so a setter runs only for a setting that
			// changed.
			if (chkSettings[i].isSelected() != fShownChecks[i]) {
				SETTERS.get(i).accept(app, chkSettings[i].isSelected());
			}
		}
		// Only the indices are compared, so picking the default entry passes null to the setter.
		if (cmbTrayAction.getSelectedIndex() != fShownLists[0]) {
			app.setTrayActionName((String) cmbTrayAction.getSelectedItem());
		}
		if (cmbImage.getSelectedIndex() != fShownLists[1]) {
			app.setImageFile((File) cmbImage.getSelectedItem());
		}
		if (cmbShortcut.getSelectedIndex() != fShownLists[2]) {
			app.setShortcut((Shortcut) cmbShortcut.getSelectedItem());
		}
		// The page returns to the main page before the main view is refreshed.
		fOptionsView.showMain();
		((MainView) app.getMainView()).refresh();
	}

	@Override
	protected void cancel() {
		fOptionsView.showMain();
	}
}
