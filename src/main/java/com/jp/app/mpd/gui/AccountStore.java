/*
 * Holds the accounts and the current one in memory and mirrors them in a preferences node named
 * "accounts", with numbered child nodes and "count" and "current" keys. load rebuilds the list
 * from that node; save rewrites the node whole and then notifies listeners.
 */
package com.jp.app.mpd.gui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** Keeps the accounts and which one is current in the application's preferences. */
public class AccountStore {
	/** The current account changed: fired under the (empty) name that the title bar compares with. */
	public static final String CURRENT_ACCOUNT = Account.PROPERTY;
	/** The list of accounts changed. */
	public static final String ACCOUNTS = "accounts";

	protected final MPDApplication app;
	protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	protected final List<Account> accounts = new ArrayList<Account>();
	protected Account currentAccount;

	public AccountStore(MPDApplication app) {
		this.app = app;
	}

	protected Preferences getNode() {
		return app.getPreferences().node(ACCOUNTS);
	}

	public void load() throws BackingStoreException {
		Preferences node = getNode();
		accounts.clear();
		// A missing count gives 0, so a fresh node yields no accounts.
		for (int i = 0; i < node.getInt("count", 0); i++) {
			Preferences prefs = node.node(String.valueOf(i));
			Account account = new Account(prefs.get("name", null), prefs.get("host", null));
			account.port = prefs.get("port", null);
			accounts.add(account);
		}
		int current = node.getInt("current", -1);
		// An index of -1 or one past the end, e.g. 3 with two accounts, leaves no account current.
		currentAccount = current >= 0 && current < accounts.size() ? accounts.get(current) : null;
	}

	/** Stores the accounts (not their sessions) and tells the listeners that the list may have changed. */
	public void save() {
		try {
			Preferences node = getNode();
			// All children are removed first so an account deleted since the last save doesn't
			// linger under its old number.
			for (String child : node.childrenNames()) {
				node.node(child).removeNode();
			}
			node.putInt("count", accounts.size());
			// indexOf gives -1 when no account is current, and load reads -1 back as none.
			node.putInt("current", accounts.indexOf(currentAccount));
			for (int i = 0; i < accounts.size(); i++) {
				Account account = accounts.get(i);
				Preferences prefs = node.node(String.valueOf(i));
				put(prefs, "name", account.getName());
				put(prefs, "host", account.getHost());
				put(prefs, "port", account.getPort());
			}
			node.flush();
		} catch (BackingStoreException ex) {
			ex.printStackTrace();
		}
		// With a null old value this fires on every save, even after a failed flush.
		changes.firePropertyChange(ACCOUNTS, null, accounts);
	}

	private static void put(Preferences prefs, String key, String value) {
		// Skipping a null value lets load's default of null bring it back as null.
		if (value != null) {
			prefs.put(key, value);
		}
	}

	public List<Account> getAccounts() {
		return accounts;
	}

	public Account getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(Account account) {
		Account old = currentAccount;
		currentAccount = account;
		// Fires before save, so listeners hear about the new account before the accounts event
		// that save sends.
		changes.firePropertyChange(CURRENT_ACCOUNT, old, account);
		save();
	}

	public Account findAccount(String name) {
		for (Account account : accounts) {
			// name must not be null; the first account with that name wins.
			if (name.equals(account.getName())) {
				return account;
			}
		}
		return null;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}
}
