/*
 * One form serves two modes, chosen through show. Editing writes name, host and port onto an
 * account, creating a new one when none is given. Connecting hides the name and logs in with the
 * typed host and port. apply first returns to the main page, then reads the fields (blank ones
 * become null) and carries out the mode. cancel only returns.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.OptionsPaneView;

import dev.kit.hud.TransparentPane;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** Edits an account's name, host and port (a new one or the current one), or connects the current account. */
public class OptionsView_Account extends OptionsPaneView {
	static final long serialVersionUID = 1L;

	protected final OptionsView fOptionsView;
	protected JTextField txtName = new JTextField();
	protected JTextField txtHost = new JTextField();
	protected JTextField txtPort = new JTextField();
	protected JLabel lblName = new JLabel("Name");
	protected TransparentPane pnlFields = new TransparentPane(new GridLayout(0, 2, 5, 5));
	/** the account edited, null for a new one */
	protected Account fAccount;
	protected boolean fConnect;

	public OptionsView_Account(OptionsView view) {
		super("account");
		fOptionsView = view;
		pnlFields.add(lblName);
		pnlFields.add(txtName);
		pnlFields.add(new JLabel("Host"));
		pnlFields.add(txtHost);
		pnlFields.add(new JLabel("Port"));
		pnlFields.add(txtPort);
		add(pnlFields, BorderLayout.NORTH);
	}

	public void edit(Account account) {
		show(account, false);
		// The name is set after show, because show leaves the name field untouched. A null account
		// empties the field for a new entry.
		txtName.setText(account != null ? account.getName() : null);
	}

	public void connect(Account account) {
		show(account, true);
	}

	protected void show(Account account, boolean connect) {
		fAccount = account;
		fConnect = connect;
		lblName.setVisible(!connect);
		txtName.setVisible(!connect);
		txtHost.setText(account != null ? account.getHost() : null);
		// With no account, both host and port are emptied.
		txtPort.setText(account != null ? account.getPort() : null);
	}

	protected static String valueOf(JTextField field) {
		// Text that StringUtils.noValue rejects becomes null; any other text is trimmed, so " 6600
		// " gives "6600".
		return StringUtils.noValue(field.getText()) ? null : field.getText().trim();
	}

	@Override
	protected void apply() {
		MPDApplication app = MPDApplication.getApp();
		fOptionsView.showMain();
		if (fConnect) {
			// Connect mode stores host and port on the app, then logs in with the values the app
			// returns, not with the field text directly.
			app.setHost(valueOf(txtHost));
			app.setPort(valueOf(txtPort));
			app.startLogin(app.getHost(), app.getPort());
			return;
		}
		Account account = fAccount;
		// A new account is added to the store's list before its fields are filled. applyServer
		// then receives it just like an edited one.
		if (account == null) {
			account = new Account(null, null);
			app.getAccountStore().getAccounts().add(account);
		}
		account.setName(valueOf(txtName));
		account.setHost(valueOf(txtHost));
		account.setPort(valueOf(txtPort));
		app.applyServer(account);
	}

	@Override
	protected void cancel() {
		fOptionsView.showMain();
	}
}
