package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.TransparentPane;

import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The number field and its dial button; while typing, a popup below the field lists the favorites that match. */
public class PhonePopup extends TransparentPane {
	static final long serialVersionUID = 1L;

	protected final JTextField txtNumber = new JTextField(new FilteredInputDocument(this, 64, true), null, 20);
	protected final JList<Favorite> lstMatches = new JList<Favorite>();
	protected final Action dial;
	protected JWindow popup;

	PhonePopup(PhoneView view) {
		super(new FlowLayout());
		dial = MPDApplication.getApp().getContext().getActionMap(view).get("dial");
		JButton btnDial = new JButton(dial);
		btnDial.setText("Dial");
		add(txtNumber);
		add(btnDial);
		lstMatches.setFocusable(false);
		txtNumber.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				update();
			}

			public void removeUpdate(DocumentEvent e) {
				update();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		// Up and Down move through the favorites, Enter dials the one chosen or else the number typed
		txtNumber.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int i = lstMatches.getSelectedIndex() + (e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : 0)
						- (e.getKeyCode() == KeyEvent.VK_UP ? 1 : 0);
				if (i >= 0 && i < lstMatches.getModel().getSize()) {
					lstMatches.setSelectedIndex(i);
				}
			}
		});
		txtNumber.addActionListener(e -> choose(isPopupVisible() ? lstMatches.getSelectedValue() : null));
		lstMatches.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				choose(lstMatches.getSelectedValue());
			}
		});
	}

	/** Lists the favorites that match the text and shows the popup when some do. */
	protected void update() {
		List<Favorite> matches = MPDApplication.getApp().getPhoneLibrary().find(txtNumber.getText());
		lstMatches.setListData(matches.toArray(new Favorite[0]));
		lstMatches.setVisibleRowCount(Math.min(matches.size(), 8));
		SwingUtilities.invokeLater(new PopupVisibilityTask(this, !matches.isEmpty()));
	}

	/** Dials the favorite's number, or the number typed when none. */
	protected void choose(Favorite favorite) {
		if (favorite != null) {
			txtNumber.setText(favorite.phone);
		}
		SwingUtilities.invokeLater(new PopupVisibilityTask(this, false));
		dial.actionPerformed(new ActionEvent(txtNumber, ActionEvent.ACTION_PERFORMED, "dial"));
	}

	/** Focuses the number while the phone view is the active one; hides the popup when it is not. */
	public void setActive(boolean active) {
		if (active) {
			txtNumber.requestFocusInWindow();
			txtNumber.selectAll();
		} else {
			setPopupVisible(false);
		}
	}

	public boolean isPopupVisible() {
		return popup != null && popup.isVisible();
	}

	public void setPopupVisible(boolean visible) {
		if (visible && txtNumber.isShowing()) {
			if (popup == null) {
				popup = new JWindow(SwingUtilities.getWindowAncestor(this));
				popup.setFocusableWindowState(false);
				popup.add(new JScrollPane(lstMatches));
			}
			Point p = txtNumber.getLocationOnScreen();
			popup.pack();
			popup.setLocation(p.x, p.y + txtNumber.getHeight());
			popup.setVisible(true);
		} else if (popup != null) {
			popup.setVisible(false);
		}
	}
}
