package com.solrato.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down window around the distance choices that DiloagViewProvider builds. It takes focus and
 * closes on a touch outside it, as well as when a choice is made.
 */
public class HintProviderPopUpMenu extends PopupWindow {

	public HintProviderPopUpMenu(View contentView) {
		// The final true makes the window focusable, so back and outside touches reach it rather
		// than the screen below.
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A touch outside closes the window only when it has a background.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

}
