/*
 * Stand-in for the SlidingMenu library so the app can run under Robolectric; not the real library.
 * A small working replacement: the activity's content and a menu view in one frame; the menu opens
 * over the content from the left, leaving the behind offset of the content in sight, and closes
 * again; a horizontal swipe opens or closes it while sliding is enabled.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** The menu is on the left of the content. */
	public static final int LEFT = 0;
	/** Only the activity's content view is put beside the menu, not its whole window. */
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View menu;
	private int behindOffset;
	private boolean slidingEnabled = true;
	private OnOpenedListener onOpenedListener;
	private OnClosedListener onClosedListener;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * LEFT is the only mode there is here: the menu is always on the left.
	 */
	public void setMode(int mode) {
	}

	/**
	 * How much of the content stays in sight beside the open menu.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			menu.setLayoutParams(menuParams());
		}
	}

	/**
	 * Takes the activity's content view into this frame and puts the frame in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The slideStyle argument is ignored in this stub, which always moves the content view;
		// the real library can also slide the whole window.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		if (this.menu != null) {
			removeView(this.menu);
		}
		this.menu = menu;
		menu.setVisibility(View.GONE);
		// The open menu takes the touches on it, so the content under it gets none.
		menu.setClickable(true);
		addView(menu, menuParams());
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (menu != null && !isMenuShowing()) {
			// The menu appears at once in this stub, whereas the real library slides it open with
			// an animation.
			menu.setVisibility(View.VISIBLE);
			if (onOpenedListener != null) {
				onOpenedListener.onOpened();
			}
		}
	}

	/**
	 * Closes the menu; nothing happens when it is already closed.
	 */
	public void showContent() {
		if (isMenuShowing()) {
			menu.setVisibility(View.GONE);
			if (onClosedListener != null) {
				onClosedListener.onClosed();
			}
		}
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		onClosedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return slide(event);
	}

	/**
	 * Keeps a touch no child takes, so that a swipe over it can still move the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		slide(event);
		return slidingEnabled;
	}

	/**
	 * A swipe to the right opens the menu, one to the left closes it; true when it did.
	 */
	private boolean slide(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (slidingEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dx > slop && !isMenuShowing()) {
				showMenu();
				return true;
			}
			if (dx < -slop && isMenuShowing()) {
				showContent();
				return true;
			}
		}
		return false;
	}

	private LayoutParams menuParams() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT);
		params.rightMargin = behindOffset;
		return params;
	}
}
