/*
 * A BaseSource that also supplies a label and a longer description.
 */
package com.jp.app.mpd.gui.uikit;

public interface LabeledSource extends BaseSource {
	public String getLabel();
	public String getDescription();
}
