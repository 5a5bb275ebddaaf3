/*
 * Wraps an account as both a Swing Action and an AWT checkbox menu item, so one object serves the
 * title bar's popup and the tray menu. Choosing it makes its account the server in use. The
 * Action's values live in a map that starts with the label as NAME and the stroke as accelerator.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * An account to choose: an Action of the title bar's account popup (a null account opens the account management)
 * and an item of the tray's accounts menu.
 */
public class AccountMenuItem extends CheckboxMenuItem implements Action, ItemListener {
	static final long serialVersionUID = 1L;

	protected final Account account;
	protected final Map<String, Object> values = new HashMap<String, Object>();
	protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public AccountMenuItem(Account account, KeyStroke stroke) {
		// The label also becomes NAME below, so a null account has an empty name.
		super(account != null ? account.toString() : "");
		this.account = account;
		values.put(NAME, getLabel());
		values.put(ACCELERATOR_KEY, stroke);
	}

	public AccountMenuItem(DesktopIntegration integration, Account account) {
		this(account, null);
		// Only items made this way react to checking or unchecking.
		addItemListener(this);
	}

	public void setSelected(boolean selected) {
		setState(selected);
	}

	public void actionPerformed(ActionEvent e) {
		MPDApplication.getApp().applyServer(account);
	}

	public void itemStateChanged(ItemEvent e) {
		// Every state change applies the account, whether it was checked or unchecked.
		actionPerformed(null);
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void putValue(String key, Object value) {
		// Map.put returns the old value, so listeners get both; PropertyChangeSupport fires
		// nothing when old and new are equal and non-null.
		changes.firePropertyChange(key, values.put(key, value), value);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
}
