package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.Account;

import dev.gui.HyperlinkHandler;
import dev.gui.JComboBoxEx;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.application.Application;

class OptionsView_Main$AccountPane extends OptionViewTopicPane implements ActionListener, HyperlinkListener {

	final OptionsView_Main optionsMain;

	protected JComboBoxEx cbxAccount = new JComboBoxEx();
	protected boolean fSkipDefaultAccountChange = false;
	
	public OptionsView_Main$AccountPane(OptionsView_Main theMain) {
		super();
		optionsMain = theMain;

		this.setTitle(stringTable[0]);
		this.addActionListener(theMain);

		cbxAccount.addActionListener(this);
		cbxAccount.setRenderer(new AccountListRenderer(this, theMain));
		new HyperlinkHandler(lblDescription, this);
		this.add(cbxAccount, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));

	}

	@Override
	public void refresh() {
		MPDApplication app = (MPDApplication) Application.getInstance();
		fSkipDefaultAccountChange = true;
		try {
			cbxAccount.removeAllItems();

			for (Account server : app.getServerConnection().getAccounts()) {
				cbxAccount.addItem(server);
			}

			cbxAccount.addItem(OptionsView_Main.placeholderAccount);
			cbxAccount.setSelectedItem(app.getCurrentServer());
		} finally {
			fSkipDefaultAccountChange = false;
		}
	}

	public void updateDisplay() {
		MPDApplication app = MPDApplication.getApp();

		setTitle(OptionsView_Main.titleFormat
				.format(new Object[] { app.getCurrentName() != null ? app.getCurrentName() : "" })); //$NON-NLS-1$

		String str;
		if (app.isConnected()) {
			str = OptionsView_Main.activeHint;
		} else {
			if (app.getCurrentServer() == null) {
				str = OptionsView_Main.emptyHint;
			} else {
				str = OptionsView_Main.inactiveHint;
			}
		}

		setDescription(str);
		setIconKey(app.isConnected() ? stringTable[2] : stringTable[1]);

		cbxAccount.setToolTipText(app.getCurrentServer() != null ? app.getCurrentServer().getDescription() : ""); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e) {

		if (!fSkipDefaultAccountChange) {
			selectAccount((Account) cbxAccount.getSelectedItem());
		}
	}

	protected void selectAccount(Account server) {
		MPDApplication app = (MPDApplication) Application.getInstance();

		if (server == OptionsView_Main.placeholderAccount) {
			optionsMain.fOptionsView.showAccountEditor(true);
		} else if (server.getUrl() == null && server.getPort() == null) {
			app.setCurrentServer(server);
			optionsMain.fOptionsView.showAccountEditor(false);
		} else if (server.getUrl() == null && server.getPort() != null) {
			app.setCurrentServer(server);
			app.startLogin(app.getHost(), app.getPort());
		} else {
			app.setCurrentServer(server);
			updateDisplay();
		}

		optionsMain.updateTopics(app);
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			optionsMain.removeCurrentAccount();
		}

	}


	static final long serialVersionUID = -299638403787105235L;
	private static final String[] stringTable = { decodeString("".toCharArray()), //$NON-NLS-1$
			decodeString("".toCharArray()), decodeString("".toCharArray()) }; //$NON-NLS-1$ //$NON-NLS-2$

	// Strings are stored XOR-encoded with a five-value repeating key
	private static String decodeString( final char[] encodedCharacters ) {
		char[] chars = encodedCharacters;
		int len = chars.length;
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
