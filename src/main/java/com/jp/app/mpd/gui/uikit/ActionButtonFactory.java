/*
 * Builds the buttons for a flat actions pane from Swing Application Framework actions.
 * ActionsPaneHost installs this factory, and the framework then asks it for one UIButton per
 * action and a spacer per separator. Each button records the name of the group it was built under
 * and gets a fixed 64 by 28 size.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.TransparentPane;

import java.awt.Dimension;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jdesktop.application.ActionComponentFactory;
import org.jdesktop.application.ActionComponentSupport;
import org.jdesktop.application.ActionGroup;

class ActionButtonFactory extends ActionComponentFactory<UIButton> {
	final ActionsPaneHost host;
	final ActionsPane actionsPane;

	ActionButtonFactory(final ActionsPaneHost host, final ActionComponentSupport support, ActionsPane actionsPane) {
		super(support);
		this.host = host;
		this.actionsPane = actionsPane;
	}

	@Override
	public JComponent createSeparator() {
		// A separator is an empty transparent pane 10 pixels wide and 1 high, so it adds a gap
		// rather than a visible line.
		TransparentPane pane = new TransparentPane();
		Dimension d = new Dimension(10, 1);
		pane.setPreferredSize(d);
		return pane;
	}

	@Override
	public UIButton createComponent(ActionGroup group, Stack stack) {
		// Groups yield no component, which matches the host reporting itself flat with no group
		// components.
		return null;
	}

	@Override
	public UIButton createComponent(Action action, Stack<ActionGroup> groupStack) {
		UIButton b = new ActionButton(this, action);
		// peek throws EmptyStackException on an empty stack, so every action must be built inside
		// at least one group; the innermost group's name is stored under the strings[1] key.
		b.putClientProperty(strings[1], groupStack.peek().getName());
		b.setIcon(ColorResources.getIcon(strings[0]));
		b.setWidth(64);
		b.setHeight(28);
		return b;
	}

	/**
	 * Both table entries are computed once, at class load, by decode.
	 */
	private static final String[] strings = new String[] { decode(""), decode("") };

	// Decodes an obfuscated string literal with a repeating XOR key.
	private static String decode(String str) {
		char[] key = { 34, 1, 94, 100, 44 };
		char[] chars = str.toCharArray();
		// Each char is XORed with the key entry at its index modulo 5, so index 7 uses key[2],
		// which is 94; interning lets equal results share one instance.
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}
}
