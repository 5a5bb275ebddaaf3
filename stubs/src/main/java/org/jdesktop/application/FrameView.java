// Stand-in for the application framework's FrameView: a view shown in a JFrame.
package org.jdesktop.application;

import javax.swing.JFrame;

public class FrameView extends View {
	private JFrame frame;

	public FrameView(Application application) {
		super(application);
	}

	public JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame();
		}
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
}
