/*
 * Callbacks for the left and right buttons of a two-button hint dialog.
 */
package com.project.shuzihulian.lezhanggui.utils;

public interface DialogHintListener {

	void onLeftClick();

	void onRightClick();
}
