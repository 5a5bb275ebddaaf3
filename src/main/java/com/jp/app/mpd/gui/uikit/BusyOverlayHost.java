package com.jp.app.mpd.gui.uikit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.LayoutManager;

import dev.kit.hud.TransparentPane;

/** A pane that covers what it holds with a translucent veil and a wait cursor while busy. */
public class BusyOverlayHost extends TransparentPane {
	static final long serialVersionUID = 1L;

	protected boolean busy;

	public BusyOverlayHost(LayoutManager layout) {
		super(layout);
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
		setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (busy) {
			g.setColor(new Color(0, 0, 0, 64));
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
