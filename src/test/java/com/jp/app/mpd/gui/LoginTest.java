package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.kit.hud.HudFrame;

import org.junit.Test;

import standin.PhoneServer;

public class LoginTest {
	@Test
	public void connectsToTheStandIn() throws Exception {
		MPDApplication app = AppTestSupport.start();
		PhoneServer server = new PhoneServer(0, "Pixel", "OK", null, null);
		try {
			Account account = AppTestSupport.connect(app, server);
			assertEquals("Pixel", onEdt(() -> account.getName()));
			assertTrue(onEdt(() -> app.getCurrentUrl().startsWith("http://localhost:" + server.getPort() + "/session/")));
		} finally {
			server.stop();
		}
	}
}
