package com.jp.app.mpd.gui.uikit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

/** Shows one of its views at a time and slides from one to the next with SlideTransitionTimer. */
public class SlideOwner extends JPanel {
	static final long serialVersionUID = 1L;

	/** told when a slide has finished */
	public interface Host {
		void slideFinished();
	}

	boolean sliding;
	SlideTransitionTimer slideTimer;
	final Host host;
	protected Component current;

	public SlideOwner(Host host) {
		super(null);
		this.host = host;
		setOpaque(false);
	}

	public Component getCurrent() {
		return current;
	}

	/** Shows the view, sliding it in from the right (or left) when the pane is on screen. */
	public void show(Component view, boolean fromRight) {
		Component from = current;
		if (view.getParent() != this) {
			add(view);
		}
		if (slideTimer != null) {
			slideTimer.finishSlide();
		}
		current = view;
		if (from == null || from == view || !isShowing()) {
			for (Component c : getComponents()) {
				c.setVisible(c == view);
			}
			revalidate();
			host.slideFinished();
			return;
		}
		slideTimer = new SlideTransitionTimer(this, this, from, view, getViewBounds(), fromRight);
		slideTimer.start();
	}

	protected Rectangle getViewBounds() {
		Insets i = getInsets();
		return new Rectangle(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
	}

	@Override
	public void doLayout() {
		if (!sliding) {
			for (Component c : getComponents()) {
				c.setBounds(getViewBounds());
			}
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = new Dimension();
		for (Component c : getComponents()) {
			Dimension d = c.getPreferredSize();
			size.width = Math.max(size.width, d.width);
			size.height = Math.max(size.height, d.height);
		}
		return size;
	}
}
