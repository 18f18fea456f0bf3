/*
 * Clips the image to the largest circle centred in the view on every draw, so a rectangular
 * picture shows round.
 */
package com.solrato.nav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle its bounds hold, for profile pictures.
 */
public class RoundedImageView extends ImageView {

	private Path clip = new Path();

	public RoundedImageView(Context cx) {
		super(cx);
	}

	public RoundedImageView(Context cx, AttributeSet attrs) {
		super(cx, attrs);
	}

	public RoundedImageView(Context cx, AttributeSet attrs, int style) {
		super(cx, attrs, style);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt each draw because the size can change between layouts; a 200 by 120
		// view gets radius 60 at (100, 60).
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip to this draw only.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}

}
