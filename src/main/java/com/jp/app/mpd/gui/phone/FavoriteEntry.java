/*
 * Pairs a Favorite with a selection flag, which stays false when the no-argument constructor is
 * used.
 */
package com.jp.app.mpd.gui.phone;

public class FavoriteEntry
{
	public FavoriteEntry() { }
	public FavoriteEntry(Favorite favorite, boolean selected)
	{
		this.favorite = favorite;
		this.selected = selected;
	}
	Favorite favorite;
	boolean selected = false;

}
