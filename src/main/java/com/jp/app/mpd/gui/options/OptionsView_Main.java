/*
 * Builds the top-level options panel. It has an account row with a combo box, followed by topic
 * panes for system options, favorites, about and updates, stacked in a grid. Each pane's button is
 * routed to actionPerformed, which calls the matching navigation method on the owning OptionsView.
 * activate refreshes the account row, the topic visibility and the about title. update refreshes
 * the updates pane only while this panel is the current view. The labels come from tables of
 * strings that are decoded when the class loads.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.uikit.ColorResources;

import dev.gui.HyperlinkHandler;
import dev.gui.JComboBoxEx;
import dev.kit.hud.HudBorder;
import dev.kit.hud.TransparentPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.application.ResourceMap;

public class OptionsView_Main extends MPDView implements ActionListener {

	protected OptionsView fOptionsView;

	BorderLayout borderLayout = new BorderLayout();
	protected static final MessageFormat titleFormat;

	/**
	 * This pane is created during field initialization, before the constructor assigns
	 * fOptionsView, so the AccountPane constructor must not reach fOptionsView.
	 */
	protected AccountPane pnlAccount = new AccountPane(this);

	protected OptionViewTopicPane pnlSystemOptions = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlFavorites = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlAbout = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlUpdates = new OptionViewTopicPane();
	TransparentPane pnlOptions = new TransparentPane();
	GridBagLayout gridBagLayout = new GridBagLayout();

	TransparentPane pnlFillY = new TransparentPane();
	/**
	 * A single shared Account is appended to the end of the combo box. selectAccount recognises it
	 * by identity, not equality.
	 */
	protected static Account placeholderAccount;

	protected final ImageIcon icoAccount;
	protected final ImageIcon icoAccountAdd;
	protected final ImageIcon icoAccountLoggedIn;

	/**
	 * These hints are decoded at class load, and updateDisplay chooses among them according to the
	 * connection state and whether a current account exists.
	 */
	static String activeHint = decodeString(toXorChars("")); //$NON-NLS-1$
	static String inactiveHint = decodeString(toXorChars("")); //$NON-NLS-1$
	static String emptyHint = decodeString(toXorChars("")); //$NON-NLS-1$

	public OptionsView_Main(OptionsView view) {
		// stringTable is static and is filled before any constructor runs, so it can be used in
		// the super call.
		super(stringTable[2]);

		fOptionsView = view;

		ResourceMap r = MPDApplication.getInstance().getContext().getResourceMap();
		icoAccount = r.getImageIcon(stringTable[1]);
		icoAccountAdd = r.getImageIcon(stringTable[3]);
		icoAccountLoggedIn = r.getImageIcon(stringTable[0]);
		// Exceptions from building the layout are printed, and the constructor still returns with
		// whatever layout was built.
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update() {
		super.update();

		// The updates pane is refreshed only while this panel is the one shown.
		if (fOptionsView.getCurrentView() == this) {
			updateUpdatesPane();
		}

	}

	protected void updateUpdatesPane() {
		MPDApplication app = MPDApplication.getApp();

		boolean isNew = app.isNewVersionAvailable();
		// When a new version is available, the pane gets the alternate description and red text.
		// Otherwise it uses the colour looked up from UIManager.
		pnlUpdates.setDescription(isNew ? stringTable[15] : stringTable[16]);
		pnlUpdates.setDescriptionColor(isNew ? Color.RED : UIManager.getColor(stringTable[17]));
	}

	private void initLayout() throws Exception {
		this.setLayout(borderLayout);
		// Adds a 10-pixel empty margin outside the HUD border, and the rounded corner radius of 4
		// matches that border.
		this.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new HudBorder(ColorResources
				.getColor(stringTable[5]), 4, 1, true)));
		setCornerRadius(4);
		setRounded(true);
		this.setBackground(ColorResources.getColor(stringTable[14]));
		setFillBackground(true);

		pnlOptions.setLayout(gridBagLayout);
		pnlSystemOptions.setTitle(stringTable[12]);
		pnlSystemOptions.setDescription(stringTable[9]);
		pnlSystemOptions.setIconKey(stringTable[8]);
		pnlSystemOptions.setButtonVisible(true);
		pnlSystemOptions.addActionListener(this);

		pnlFavorites.setTitle(stringTable[11]);
		pnlFavorites.setDescription(stringTable[6]);
		pnlFavorites.setIconKey(stringTable[8]);
		pnlFavorites.setButtonVisible(true);
		pnlFavorites.addActionListener(this);

		pnlAbout.setDescription(stringTable[7]);
		pnlAbout.setIconKey(stringTable[13]);
		pnlAbout.setButtonVisible(true);
		pnlAbout.addActionListener(this);

		pnlUpdates.setTitle(stringTable[4]);
		pnlUpdates.setIconKey(stringTable[8]);
		pnlUpdates.setButtonVisible(true);
		pnlUpdates.addActionListener(this);

		pnlFillY.setMinimumSize(new Dimension(0, 0));

		add(pnlOptions);
		// Rows 1 to 5 hold the account pane and the four topics in fixed order. Unused grid rows
		// take no space.
		pnlOptions.add(pnlAccount, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		pnlOptions.add(pnlSystemOptions, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		pnlOptions.add(pnlFavorites, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		pnlOptions.add(pnlAbout, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		pnlOptions.add(pnlUpdates, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		// The filler in row 10 is the only component with weighty 1.0, so it takes all extra
		// height and keeps the topic rows packed at the top. Its zero minimum size lets it shrink
		// away.
		pnlOptions.add(pnlFillY, new GridBagConstraints(0, 10, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void addNotify() {
		super.addNotify();

	}

	@Override
	public void activate() {
		super.activate();

		MPDApplication app = MPDApplication.getApp();
		// updateTopics runs before pnlAccount.refresh, so the title and hint update before the
		// combo box is rebuilt.
		updateTopics(app);

		pnlAbout.setTitle(app.getAppTitle() + " " + new AppInfo().getVersion()); //$NON-NLS-1$

		pnlAccount.refresh();

		// When connected, focus goes to the system options topic. Otherwise it goes to the account
		// pane so an account can be chosen.
		if (app.isConnected()) {
			pnlSystemOptions.requestFocusInWindow();
		} else {
			pnlAccount.requestFocusInWindow();
		}

	}

	protected void updateTopics(MPDApplication app) {

		pnlAccount.updateDisplay();

		boolean isConnected = app.isConnected();

		// The system options and favorites topics are shown only while connected.
		pnlSystemOptions.setVisible(isConnected);
		pnlFavorites.setVisible(isConnected);
	}

	public void actionPerformed(ActionEvent e) {

		// The checks are independent ifs, and each compares the event source with one pane's
		// button. The account pane's button reaches this method because AccountPane registers this
		// panel as its listener.
		if (e.getSource() == pnlAccount.getButton()) {
			MPDApplication app = MPDApplication.getApp();

			// The account button toggles. When connected, it resets the connection and hides the
			// connected-only topics. When disconnected, it opens the connect view.
			if (app.isConnected()) {
				app.resetConnection();
				updateTopics(app);
			} else {
				fOptionsView.showConnectView();
			}
		}

		if (e.getSource() == pnlSystemOptions.getButton()) {
			fOptionsView.showSystemOptions();
		}

		if (e.getSource() == pnlFavorites.getButton()) {
			fOptionsView.showFavorites();
		}

		if (e.getSource() == pnlAbout.getButton()) {
			fOptionsView.showAbout();
		}

		if (e.getSource() == pnlUpdates.getButton()) {
			fOptionsView.showUpdates();
		}

	}

	public void removeCurrentAccount() {

		MPDApplication app = MPDApplication.getApp();

		Account server = app.getCurrentAccount();
		if (server != null) {
			List conns = app.getAccountStore().getAccounts();

			// If the index is not the last position, it is kept, and after removal it points at
			// the entry that followed. For example, removing B from [A, B, C] keeps index 1, which
			// is then C. With a single account, the index 0 goes to -1 through the first branch,
			// so the current account becomes null.
			int idx = conns.indexOf(server);
			// Removing the last entry selects the one before it
			if (idx == conns.size() - 1) {
				idx--;
			} else if (conns.size() == 1) {
				idx = -1;
			}

			conns.remove(server);

			// Find a replacement server
			app.setCurrentAccount(idx != -1 ? (Account) conns.get(idx) : null);

			// Push the change out
			app.getAccountStore().save();

			// The combo box is rebuilt from the store first, and then the title, hint and tooltip
			// are redrawn for the new current account.
			pnlAccount.refresh();
			pnlAccount.updateDisplay();
		}
	}

	static final long serialVersionUID = -220191311158046290L;

	/**
	 * There are twenty entries, used by fixed index across this class. Reordering them changes
	 * which label each pane gets. The static block below reads entries 18 and 19, so it must stay
	 * after this declaration.
	 */
	private static final String[] stringTable = { decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")), //$NON-NLS-1$ //$NON-NLS-2$
			decodeString(toXorChars("")), decodeString(toXorChars("")) }; //$NON-NLS-1$ //$NON-NLS-2$

	static {
		// Static initializers run in source order, so these must follow the stringTable
		// initializer they read from.
		titleFormat = new MessageFormat(stringTable[19]);
		placeholderAccount = new Account(stringTable[18], null);
	}

	// Single-character strings get an extra XOR before the main decoding step
	private static char[] toXorChars(final String anobfuscatedString) {
		// String.toCharArray returns a new array, so the in-place XOR never touches the literal. A
		// one-character input gets an extra XOR with 0x38 before decodeString applies its own key,
		// and longer inputs pass through unchanged.
		char[] chars = anobfuscatedString.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x38;
		}
		return chars;
	}

	// Strings are stored XOR-encoded with a five-value repeating key
	private static String decodeString(final char[] encodedCharacters) {
		char[] chars = encodedCharacters;
		int len = chars.length;
		// Position i is XORed with the key for i % 5, and the array is changed in place before it
		// becomes the result.
		for (int i = 0; i < len; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 30;
				break;
			case 1:
				key = 127;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 56;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	/**
	 * Forms the account row. Its combo box lists the stored accounts followed by the placeholder
	 * entry. Picking an entry goes through selectAccount, and activating a hyperlink in the
	 * description removes the current account.
	 */
	static class AccountPane extends OptionViewTopicPane implements ActionListener, HyperlinkListener {

		final OptionsView_Main optionsMain;

		protected JComboBoxEx cbxAccount = new JComboBoxEx();
		/**
		 * This flag is true only while refresh repopulates the combo box, so the selection events
		 * fired during that rebuild do not reach selectAccount.
		 */
		protected boolean fSkipDefaultAccountChange = false;
	
		public AccountPane(OptionsView_Main main) {
			super();
			optionsMain = main;

			// Inside this nested class, stringTable and decodeString refer to AccountPane's own
			// three-entry table and key, not the outer ones.
			this.setTitle(stringTable[0]);
			// The pane's own button is handled by OptionsView_Main.actionPerformed, while combo
			// box events are handled by this pane's actionPerformed.
			this.addActionListener(main);

			cbxAccount.addActionListener(this);
			cbxAccount.setRenderer(new AccountListRenderer(this, main));
			new HyperlinkHandler(lblDescription, this);
			this.add(cbxAccount, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));

		}

		@Override
		public void refresh() {
			MPDApplication app = MPDApplication.getApp();
			fSkipDefaultAccountChange = true;
			try {
				cbxAccount.removeAllItems();

				for (Account server : app.getAccountStore().getAccounts()) {
					cbxAccount.addItem(server);
				}

				cbxAccount.addItem(OptionsView_Main.placeholderAccount);
				cbxAccount.setSelectedItem(app.getCurrentAccount());
			} finally {
				// The finally block clears the flag even if repopulating throws, so later user
				// selections are not ignored.
				fSkipDefaultAccountChange = false;
			}
		}

		public void updateDisplay() {
			MPDApplication app = MPDApplication.getApp();

			setTitle(OptionsView_Main.titleFormat
					.format(new Object[] { app.getCurrentName() != null ? app.getCurrentName() : "" })); //$NON-NLS-1$

			String str;
			// When connected, the pane shows the active hint. When disconnected, it shows the
			// empty hint if there is no current account and the inactive hint otherwise.
			if (app.isConnected()) {
				str = OptionsView_Main.activeHint;
			} else {
				if (app.getCurrentAccount() == null) {
					str = OptionsView_Main.emptyHint;
				} else {
					str = OptionsView_Main.inactiveHint;
				}
			}

			setDescription(str);
			setIconKey(app.isConnected() ? stringTable[2] : stringTable[1]);

			cbxAccount.setToolTipText(app.getCurrentAccount() != null ? app.getCurrentAccount().getDescription() : ""); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {

			if (!fSkipDefaultAccountChange) {
				selectAccount((Account) cbxAccount.getSelectedItem());
			}
		}

		protected void selectAccount(Account server) {
			MPDApplication app = MPDApplication.getApp();

			// The placeholder opens the account editor with true and leaves the current account
			// unchanged. An account with no URL and no port becomes current and opens the editor
			// with false.
			if (server == OptionsView_Main.placeholderAccount) {
				optionsMain.fOptionsView.showAccountEditor(true);
			} else if (server.getUrl() == null && server.getPort() == null) {
				app.setCurrentAccount(server);
				optionsMain.fOptionsView.showAccountEditor(false);
			} else if (server.getUrl() == null && server.getPort() != null) {
				app.setCurrentAccount(server);
				app.startLogin(app.getHost(), app.getPort());
			} else {
				app.setCurrentAccount(server);
				updateDisplay();
			}

			// This runs after every branch, so topic visibility always matches the connection
			// state that results.
			optionsMain.updateTopics(app);
		}

		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only activation of a link removes the account. Entered and exited events are
			// ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				optionsMain.removeCurrentAccount();
			}

		}


		static final long serialVersionUID = -299638403787105235L;
		/**
		 * Three entries are decoded at class load. Entry 0 is the initial title, and entries 1 and
		 * 2 are the disconnected and connected icon keys.
		 */
		private static final String[] stringTable = { decodeString("".toCharArray()), //$NON-NLS-1$
				decodeString("".toCharArray()), decodeString("".toCharArray()) }; //$NON-NLS-1$ //$NON-NLS-2$

		// Strings are stored XOR-encoded with a five-value repeating key
		private static String decodeString( final char[] encodedCharacters ) {
			char[] chars = encodedCharacters;
			int len = chars.length;
			// The same in-place scheme as the outer decodeString, but with its own five keys.
			for(int i = 0; i < len; ++i) {
				int key;
				switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 19;
					break;
				}
				chars[i] ^= key;
			}
			return new String( chars ).intern();
		}

	}

}
