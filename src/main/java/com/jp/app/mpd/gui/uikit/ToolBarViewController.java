/*
 * Base of the content pane. Each view added gets a toggle button in one group on a fixed toolbar,
 * and a click slides that view in through a SlideOwner. Views and buttons sit in parallel lists,
 * so a view's index finds its button and sets the slide direction.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDView;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JToolBar;

/** The content pane's base: a toolbar of toggle buttons, one per view, and the views below it. */
public class ToolBarViewController extends BusyOverlayHost implements SlideOwner.Host {
	static final long serialVersionUID = 1L;

	protected JToolBar toolBar = new JToolBar();
	protected ButtonGroup buttonGroup = new ButtonGroup();
	protected SlideOwner views = new SlideOwner(this);
	protected List<MPDView> viewList = new ArrayList<MPDView>();
	protected List<ToolBarToggleButton> buttons = new ArrayList<ToolBarToggleButton>();

	public ToolBarViewController() {
		super(new BorderLayout());
		toolBar.setFloatable(false);
		toolBar.setOpaque(false);
		add(toolBar, BorderLayout.NORTH);
		add(views, BorderLayout.CENTER);
	}

	public ToolBarToggleButton addView(final MPDView view, Icon icon) {
		ToolBarToggleButton button = new ToolBarToggleButton(view.getName(), icon);
		button.addActionListener(e -> showView(view));
		buttonGroup.add(button);
		toolBar.add(button);
		viewList.add(view);
		buttons.add(button);
		return button;
	}

	public ToolBarToggleButton getButton(MPDView view) {
		// A view that was never added gives index -1, and get throws.
		return buttons.get(viewList.indexOf(view));
	}

	public void setToolBarVisible(boolean visible) {
		toolBar.setVisible(visible);
	}

	public MPDView getCurrentView() {
		return (MPDView) views.getCurrent();
	}

	/** Slides to the view (from the side of its toolbar button) and activates it. */
	public void showView(MPDView view) {
		// The button is selected first, so the toolbar stays in step when code shows a view.
		getButton(view).setSelected(true);
		if (view != getCurrentView()) {
			// A later view slides in from the right; with no current view, indexOf gives -1, and
			// SlideOwner shows the view without sliding.
			views.show(view, viewList.indexOf(view) > viewList.indexOf(getCurrentView()));
			view.activate();
		}
	}

	public void slideFinished() {
		repaint();
	}
}
