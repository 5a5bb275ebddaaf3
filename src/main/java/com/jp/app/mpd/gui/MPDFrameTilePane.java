/*
 * Builds the custom title bar of the main window: close and minimize buttons at the left, a
 * centred title row with a run button, and an account button at the right that opens a menu for
 * switching accounts. It follows the current account through property-change events from the
 * account store and from that account, and updates the account button and title label when they
 * change. It paints its own background, with a gradient only while its window is active. It also
 * binds numbered window-wide hotkeys whose keystrokes match the ones shown in the account menu.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.AccountMenuItem;
import com.jp.app.mpd.gui.uikit.ColorResources;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.ShadowLabel;
import com.jp.app.mpd.gui.uikit.UIButton;

import dev.ModifierUtil;
import dev.kit.hud.HudListener;
import dev.kit.hud.HudVersion;
import dev.kit.hud.TransparentPane;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.ActionGroup;
import org.jdesktop.application.ActionPopupMenu;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class MPDFrameTilePane extends TransparentPane implements ActionListener, PropertyChangeListener {
	/**
	 * Maps an account name to the text shown in the title label; names with no entry are shown as
	 * they are.
	 */
	static final Map<String, String> accountLabels;
	TransparentPane pnlTitle = new TransparentPane(new FlowLayout(FlowLayout.CENTER, 1, 0));
	TransparentPane pnlFillX = new TransparentPane();
	GridBagLayout fLayout = new TileLayout(this);
	/**
	 * Assigned once in the static block from a Ctrl keystroke formatted by DesktopIntegration.
	 */
	protected static final String shortcutHint;
	ShadowLabel lblMyPhone = new ShadowLabel();
	UIButton btnRun = new RunButton(this);
	ShadowLabel lblDesktop = new ShadowLabel();

	JButton btnClose = new WindowButton(this);
	JButton btnMinimize = new WindowButton(this);
	UIButton btnAccount = new AccountButton(this);
	protected ActionPopupMenu pmnuChangeAccount = new ActionPopupMenu();
	protected Account fDefaultAccount;
	static final long serialVersionUID = -555796912235178256L;

	// first decoding step: single-character strings get their only char flipped
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		if (chars.length == 0) {
			return chars;
		}
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0xe;
		return chars;
	}

	/**
	 * Code elsewhere in this class reads these entries by position, so inserting or removing one
	 * shifts every later index lookup. The array must stay above the static block, which reads
	 * entry 12; static initializers run in textual order, so moving it below would leave the array
	 * null there.
	 */
	private static final String[] encodedStrings = { decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	static {
		accountLabels = new HashMap<>();
		accountLabels.put(decodeString(decodeChars("")),
				encodedStrings[12]);
		accountLabels.put(decodeString(decodeChars("")),
				decodeString(decodeChars("")));
		accountLabels.put(decodeString(decodeChars("")),
				decodeString(decodeChars("")));
		shortcutHint = DesktopIntegration.formatKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, InputEvent.CTRL_MASK));
	}

	public MPDFrameTilePane() {
		super();
		try {
			layoutComponents();
			updateUI();
			// Everything below runs inside the try, so an exception is only printed and leaves the
			// pane partly set up.
			final MPDApplication app = MPDApplication.getApp();
			if (MPDApplication.isMacOs()) {
				lblDesktop.setShadowMode(-1);
				lblMyPhone.setShadowMode(-1);
				btnAccount.setShadowMode(-1);
				btnAccount.setFlat(true);
			}
			setBackground(ColorResources.getColor(encodedStrings[23]));
			// The action comes from the map that the application framework builds from this
			// object's @Action methods.
			btnRun.setAction(
					Application.getInstance().getContext().getActionMap(this).get(encodedStrings[22]));
			btnRun.setIcon(MPDApplication.getApp().getIcon(IconSize.SMALL));
			// setAction copies the action's name into the button text; clearing it leaves the
			// button showing only its icon.
			btnRun.setText(null);
			// From HUD major version 6 on, minimizing is hidden, and closeWindow also just hides
			// the frame.
			if (HudVersion.getMajor() >= 6) {
				btnMinimize.setVisible(false);
			}
			// Needed so processMouseEvent receives clicks even though no mouse listener is added
			// here.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			new HudListener(this);
			app.getAccountStore().addPropertyChangeListener(this);
			// Called only after layoutComponents, because it writes to the account button and
			// title label configured there.
			setDefaultAccount(app.getCurrentAccount());
			// Digits 1 to 9 are bound to action indexes 0 to 8; the extra binding uses -1, which
			// adds no digit to the keystroke.
			for (int i = 1; i <= 9; i++) {
				bindHotkey(buildHotkey(i), new HotkeyAction(this, i - 1));
			}
			bindHotkey(buildHotkey(-1), new HotkeyAction(this, -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateUI() {
		// Swing calls this again on a look-and-feel change, which resets UI state, so the drop
		// handler is installed again each time.
		super.updateUI();
		MPDApplication.installDropHandler(this);
	}

	public void updateAccountLabel() {
		final String accountName = fDefaultAccount != null ? fDefaultAccount.getName() : null;
		final String label = accountName != null ? accountLabels.get(accountName) : null;
		// Uses the mapped label first, then the raw account name, and with no account falls back
		// to the same default text that layoutComponents sets.
		lblMyPhone.setText(label != null ? label : (accountName != null ? accountName : encodedStrings[12]));
	}

	private void layoutComponents() throws Exception {
		final ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap();
		final boolean mac = isMacLookAndFeel();
		// The Mac look and feel uses its own icon set and, further down, pressed icons without
		// borders.
		btnClose.setIcon(resourceMap.getImageIcon(mac ? encodedStrings[14] : encodedStrings[18]));
		btnClose.setRolloverIcon(resourceMap.getImageIcon(mac ? encodedStrings[16] : encodedStrings[11]));
		if (mac) {
			btnClose.setBorderPainted(false);
			btnClose.setPressedIcon(resourceMap.getImageIcon(encodedStrings[21]));
		}
		btnClose.setToolTipText(encodedStrings[17]);
		btnMinimize.setIcon(resourceMap.getImageIcon(mac ? encodedStrings[7] : encodedStrings[10]));
		btnMinimize.setRolloverIcon(resourceMap.getImageIcon(mac ? encodedStrings[15] : encodedStrings[19]));
		btnMinimize.setToolTipText(encodedStrings[9]);
		if (mac) {
			btnMinimize.setBorderPainted(false);
			btnMinimize.setPressedIcon(resourceMap.getImageIcon(encodedStrings[13]));
		}

		setLayout(fLayout);
		lblMyPhone.setHorizontalAlignment(SwingConstants.TRAILING);
		lblMyPhone.setText(encodedStrings[12]);
		lblMyPhone.setTextStyle(Font.BOLD);
		btnRun.setMargin(new Insets(2, 2, 2, 2));
		btnRun.setFocusable(false);
		btnRun.setFlat(true);
		btnRun.setFocusCycleRoot(false);
		lblDesktop.setText(encodedStrings[8]);
		lblDesktop.setTextStyle(Font.BOLD);
		btnAccount.setHorizontalTextPosition(SwingConstants.LEADING);
		btnAccount.setFlat(true);
		// Placeholder text only; refreshAccountButton sets the real account text.
		btnAccount.setText(" ");
		btnAccount.setIcon(resourceMap.getImageIcon(encodedStrings[20]));
		btnAccount.setFocusCycleRoot(false);
		btnAccount.setFocusable(false);
		btnAccount.addActionListener(this);
		btnAccount.setToolTipText("");

		pnlTitle.add(lblMyPhone);
		pnlTitle.add(btnRun);
		pnlTitle.add(lblDesktop);

		add(btnClose,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 0, 0), 0, 0));
		add(btnMinimize,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 0, 0, 0), 0, 0));
		add(btnAccount,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 0, 2, 4), 0, 0));
		// The title panel spans all four columns with the only horizontal weight, so it stays
		// centred across the full width under the buttons. Added last, it sits lowest in Swing's
		// z-order, so the buttons are painted on top and receive the clicks.
		add(pnlTitle, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}

	@Override
	protected void paintComponent(Graphics g) {
		final Window window = SwingUtilities.getWindowAncestor(this);
		final int originX = 0, originY = 0;
		g.translate(originX, originY);
		final int width = getWidth();
		final int height = getHeight();
		// An inactive window gets a flat fill and one bottom line instead of the gradient.
		if (window.isActive()) {
			final Graphics2D g2d = (Graphics2D) g;
			// The hints are saved here and restored after painting so later painting with this
			// Graphics keeps its old settings.
			Object prevAntialiasMode = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			final Object prevRenderingMode = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.translate(originX, originY);
			if (isMacLookAndFeel()) {
				// Light-to-dark grey gradient, with a light top line and two darker lines along
				// the bottom edge.
				g2d.setPaint(new GradientPaint(0f, 0f, new Color(237, 237, 237), 0f, height - 2,
						new Color(158, 162, 164), false));
				g2d.fillRect(0, 0, width, height);
				g2d.setColor(new Color(245, 245, 245));
				g2d.drawLine(0, 0, width - 1, 0);
				g.setColor(new Color(100, 100, 100));
				g.drawLine(0, height - 2, width - 1, height - 2);
				g.setColor(new Color(184, 184, 184));
				g.drawLine(0, height - 1, width - 1, height - 1);
			} else {
				// A translucent overlay over the whole height plus a brighter one over the top
				// half, then a near-white frame and a faint dark line just above the bottom.
				g2d.setPaint(
						new GradientPaint(0f, 0f, new Color(255, 255, 255, 64), 0f, height - 1, new Color(0, 0, 0, 64), false));
				g2d.fillRect(0, 0, width, height);
				g2d.setPaint(
						new GradientPaint(0f, 0f, new Color(255, 255, 255, 96), 0f, height / 2, new Color(255, 255, 255, 48)));
				g2d.fillRect(0, 0, width, height / 2);
				g2d.setColor(new Color(255, 255, 255, 252));
				g2d.drawLine(0, 0, width - 1, 0);
				g2d.setColor(new Color(255, 255, 255, 200));
				g2d.drawLine(0, 1, 0, height - 1);
				g2d.drawLine(width - 1, 1, width - 1, height - 1);
				g2d.drawLine(0, height - 1, width - 1, height - 1);
				g2d.setColor(new Color(0, 0, 0, 24));
				g2d.drawLine(0, height - 2, width - 1, height - 2);
			}
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, prevAntialiasMode);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, prevRenderingMode);
		} else {
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
			g.setColor(ColorResources.getColor(encodedStrings[2]));
			g.drawLine(0, height - 1, width - 1, height - 1);
		}
		g.translate(-originX, -originY); // restore origin
	}

	protected boolean isMacLookAndFeel() {
		return MPDApplication.getApp().getDesktopIntegration().isMacOSXLookAndFeel();
	}

	public void closeWindow() {
		if (HudVersion.getMajor() >= 6) {
			MPDApplication.setMainFrameVisible(false);
		} else {
			final Window window = SwingUtilities.getWindowAncestor(this);
			if (window != null) {
				// Sends the same event as the native close button, so the frame's own close
				// handling decides what happens.
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			}
		}
	}

	public void minimizeWindow() {
		MPDApplication.setMainFrameVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		// The sources differ, so at most one of these branches runs for an event.
		if (e.getSource() == btnClose) {
			closeWindow();
		}
		if (e.getSource() == btnMinimize) {
			minimizeWindow();
		}
		if (e.getSource() == btnAccount) {
			showAccountMenu();
		}
	}

	@Action
	public void run(ActionEvent e) {
		// Holding Ctrl picks the alternate transfer source; both calls pass null as the second
		// argument.
		if (ModifierUtil.hasModifier(e.getModifiers(), ActionEvent.CTRL_MASK)) {
			MPDApplication.getApp().handleTransfer(ActionSource.RUN_ALT, null);
		} else {
			MPDApplication.getApp().handleTransfer(ActionSource.RUN, null);
		}
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		// A left double-click anywhere on the bar not consumed by a child hides the main frame.
		if (e.getID() == MouseEvent.MOUSE_CLICKED && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			minimizeWindow();
		}
	}

	protected void refreshAccountButton() {
		// With no current account the button is hidden. revalidate is needed because new text
		// changes the button's preferred width.
		btnAccount.setVisible(fDefaultAccount != null);
		btnAccount.setText(fDefaultAccount != null ? fDefaultAccount.toString() : null);
		revalidate();
		repaint();
	}

	protected void showAccountMenu() {
		// The groups are rebuilt on every call, so the menu always lists the store's current
		// accounts.
		ActionGroup allActGrp = new ActionGroup();
		ActionGroup accountGroup = new ActionGroup();
		int keyOffs = 1;
		for (final Account account : MPDApplication.getApp().getAccountStore().getAccounts()) {
			// Accounts are numbered from 1 in store order, so the first nine show the same
			// keystrokes as the bindings made in the constructor. Account 10 would get the digits
			// "10" appended.
			accountGroup.add(new AccountMenuItem(account, buildHotkey(keyOffs++)));
		}
		allActGrp.add(accountGroup);
		ActionGroup optsGroup = new ActionGroup();
		// The final entry has no account and uses the keystroke without a digit.
		optsGroup.add(new AccountMenuItem(null, buildHotkey(-1)));
		allActGrp.add(optsGroup);
		pmnuChangeAccount.setActionGroup(allActGrp);
		btnAccount.setPopupMenu(pmnuChangeAccount);
	}

	protected void setDefaultAccount(final Account account) {
		// Compared by identity. Calling again with the same account does nothing, which avoids
		// registering this pane twice as a listener.
		if (fDefaultAccount != account) {
			if (fDefaultAccount != null) {
				// The listener moves from the old account to the new one, so only the current
				// account reports its changes here.
				fDefaultAccount.removeListener(this);
			}
			fDefaultAccount = account;
			if (fDefaultAccount != null) {
				fDefaultAccount.addListener(this);
			}
			refreshAccountButton();
			updateAccountLabel();
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		final String name = evt.getPropertyName();
		// Store events handle only the current-account property; every other store event returns
		// without falling through to the Account checks below.
		if (evt.getSource() == MPDApplication.getApp().getAccountStore()) {
			if (name.equals(encodedStrings[4])) {
				setDefaultAccount((Account) evt.getNewValue());
			}
			return;
		}
		if (evt.getSource() instanceof Account) {
			if (name.equals(encodedStrings[3]) || name.equals(encodedStrings[5])) {
				refreshAccountButton();
			}
			if (name.equals(encodedStrings[6])) {
				updateAccountLabel();
			}
		}
	}

	protected void bindHotkey(final KeyStroke hotkey, final javax.swing.Action action) {
		// The action's value under this key links the InputMap entry to the ActionMap entry, so
		// each action needs a distinct value or a later binding replaces an earlier one.
		final String key = (String) action.getValue(encodedStrings[24]);
		// WHEN_IN_FOCUSED_WINDOW makes the key work while any component in this window has focus.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(hotkey, key);
		getActionMap().put(key, action);
	}

	protected KeyStroke buildHotkey(final int actIndex) {
		// The prefix depends on the platform. A non-negative index is appended as digits: index 3
		// gives the prefix followed by "3", and -1 appends nothing.
		return KeyStroke.getKeyStroke(
				new StringBuilder().append(MPDApplication.getApp().isMacOs() ? encodedStrings[1] : encodedStrings[0])
						.append(actIndex >= 0 ? actIndex : "").toString());
	}

	// second decoding step: XOR every char with a rotating five-value key
	private static String decodeString(char[] v) {
		int i = 0;
		// Works on the given array in place. The key is chosen by i % 5, so index 5 uses the same
		// key as index 0.
		char[] w = v;
		int l = v.length;
		while (l > i) {
			w[i] = (char) (w[i]
					^ (i % 5 == 0 ? 22 : (i % 5 == 1 ? 48 : (i % 5 == 2 ? 88 : (i % 5 == 3 ? 9 : 14)))));
			++i;
		}
		// Interned, so equal results share one String instance.
		return new String(w).intern();
	}
}
