/*
 * Swing Timer that slides one component out of a container and another in, with a tick every 40
 * ms. start places the incoming component one full width off to the side and shows it; each tick
 * moves both components by stepSize; after STEP_COUNT moves, the next tick snaps both to the
 * original bounds, hides the outgoing one, clears the owner's slide fields and tells the host. The
 * owner's sliding flag stays true for the whole transition.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class SlideTransitionTimer extends Timer implements ActionListener {
	protected Container container;
	protected Component fromComponent, toComponent;
	protected Rectangle originalBounds;
	protected boolean slideRight;
	static final int STEP_COUNT = 5;
	protected int step = 0, stepSize;
	final SlideOwner owner;

	public SlideTransitionTimer(SlideOwner owner, Container container, Component from, Component to,
			Rectangle originalBounds, boolean slideRight) {
		super(40, null);
		this.owner = owner;
		this.container = container;
		this.fromComponent = from;
		this.toComponent = to;
		this.originalBounds = originalBounds;
		this.slideRight = slideRight;
		addActionListener(this);
	}

	@Override
	public void start() {
		// A start while already running is ignored, so the incoming component is not moved back
		// off-screen mid-slide.
		if (!isRunning()) {
			this.owner.sliding = true;
			Rectangle src = new Rectangle(originalBounds);
			Insets insets = container.getInsets();
			// the incoming component starts one full width (including insets) off to the side
			int width = src.width + insets.left + insets.right;
			// Integer division leaves a remainder: a width of 643 gives stepSize 128, five steps
			// move 640, and finishSlide's snap covers the last 3 pixels.
			stepSize = width / STEP_COUNT;
			// With slideRight the incoming component starts to the right and the ticks move both
			// leftward; otherwise the reverse.
			src.translate(this.slideRight ? width : -width, 0);
			toComponent.setBounds(src);
			toComponent.setVisible(true);
			super.start();
		}
	}

	public void finishSlide() {
		// The owner's fields are cleared before the host is told, so slideFinished sees no slide
		// in progress.
		this.owner.slideTimer = null;
		this.owner.sliding = false;
		stop();
		fromComponent.setVisible(false);
		fromComponent.setBounds(originalBounds);
		toComponent.setBounds(originalBounds);
		container.validate();
		this.owner.host.slideFinished();
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		step++;
		// Ticks 1 to 5 move the components and tick 6 finishes, so a slide takes about 240 ms.
		if (step <= STEP_COUNT) {
			Rectangle r = new Rectangle(fromComponent.getBounds());
			r.translate(this.slideRight ? -stepSize : stepSize, 0);
			fromComponent.setBounds(r);
			r = new Rectangle(toComponent.getBounds());
			r.translate(this.slideRight ? -stepSize : stepSize, 0);
			toComponent.setBounds(r);
		} else {
			finishSlide();
		}
	}
}
