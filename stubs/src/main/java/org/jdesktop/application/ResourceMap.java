// Stand-in for the application framework's ResourceMap: strings and icons from the properties file beside a class.
package org.jdesktop.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

public class ResourceMap {
	private final Class<?> cls;
	private final Properties properties = new Properties();

	/** Reads <SimpleName>.properties beside the class, if present. */
	public ResourceMap(Class<?> cls) {
		this.cls = cls;
		try (InputStream in = cls.getResourceAsStream(cls.getSimpleName() + ".properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	/** The icon at the resource path (relative to the class) that the key names; null when either is absent. */
	public ImageIcon getImageIcon(String key) {
		String path = getString(key);
		URL url = path != null ? cls.getResource(path) : null;
		return url != null ? new ImageIcon(url) : null;
	}
}
