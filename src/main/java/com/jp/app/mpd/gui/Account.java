package com.jp.app.mpd.gui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** An account on a server: its name, host and port, and the URL of its session while connected. */
public class Account {
	/**
	 * The title bar compares each change with its own hidden property names, which are empty; a change is fired
	 * under that same empty name.
	 */
	public static final String PROPERTY = "";

	protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	protected String name;
	protected String host;
	protected String port;
	protected String url;

	public Account(String name, String host) {
		this.name = name;
		this.host = host;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		changes.firePropertyChange(PROPERTY, this.name, this.name = name);
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		changes.firePropertyChange(PROPERTY, this.host, this.host = host);
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		changes.firePropertyChange(PROPERTY, this.port, this.port = port);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		changes.firePropertyChange(PROPERTY, this.url, this.url = url);
	}

	public String getDescription() {
		return host + ":" + port;
	}

	public void addListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	@Override
	public String toString() {
		return name != null ? name : host;
	}
}
