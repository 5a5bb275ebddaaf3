/*
 * When run, calls perform on the owner's target with the owner's argument, reading both fields
 * only at run time.
 */
package com.jp.app.mpd.gui.options;

class DeferredCall implements Runnable {
	final ActionHolder owner;
	DeferredCall( ActionHolder owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.target.perform( owner.argument);
	}
}
