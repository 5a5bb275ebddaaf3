// Stand-in for the toolkit library's RemoteStatus: reads a status document (properties text) from a URL.
package dev;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class RemoteStatus {
	private final URL url;
	private String status;
	private String details;

	public RemoteStatus(URL url) {
		this.url = url;
	}

	public void load() throws IOException {
		URLConnection c = url.openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		Properties p = new Properties();
		try (InputStream in = c.getInputStream()) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		status = p.getProperty("status");
		details = p.getProperty("details");
	}

	public boolean isOk() {
		return "OK".equalsIgnoreCase(status);
	}

	public String getStatus() {
		return status;
	}

	public String getDetails() {
		return details;
	}
}
