package com.solrato;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (README): MainActivity under Robolectric against the backend stand-in. Prints the
 * texts on screen and writes a picture of the window to target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp extends AppTestCase {

	/**
	 * The decor view is measured and laid out at 480 by 800 by hand, the same size as the bitmap
	 * below, so the picture holds the whole window.
	 */
	@Test
	public void show() throws Exception {
		startApp();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Pre-draw listeners run here, as they would before a real frame, so their changes show in
		// both the printout and the picture.
		root.getViewTreeObserver().dispatchOnPreDraw();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the window: target/screen.png");
	}

	private void print(View v) {
		// A hidden view is skipped together with all of its children.
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String hint = t.getHint() == null ? "" : " (" + t.getHint() + ")";
			// A text view with neither text nor hint prints nothing; an empty field hinted Email
			// prints "[EditText]  (Email)".
			if (t.getText().length() > 0 || hint.length() > 0)
				System.out.println("[" + v.getClass().getSimpleName() + "] " + t.getText() + hint);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
