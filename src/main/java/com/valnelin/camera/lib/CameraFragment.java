package com.valnelin.camera.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base fragment for screens that take a picture from the camera or the gallery. The picture is
 * read, centre-cropped and scaled to the fixed size if one is set, written as a JPEG to the app's
 * cache and its path handed to the registered listener through onCropComplete(true, path); a
 * failure gives onCropComplete(false, reason). Cancelling the camera or the gallery reports nothing.
 */
public class CameraFragment extends Fragment {

	/**
	 * Both codes fit in the lower 16 bits, which FragmentActivity requires of a request code, and
	 * must differ from any other code the activity uses.
	 */
	private static final int REQUEST_CAPTURE = 0x1001;
	private static final int REQUEST_GALLERY = 0x1002;
	private static final String KEY_CAPTURE_PATH = "com.valnelin.camera.lib.capture_path";

	private boolean isFixedHeightWidth;
	private int fixedSize;
	private ICameraListenerCropListener cameraListener;
	/**
	 * The file the camera writes to; kept across a restart of the activity while the camera runs.
	 */
	private String capturePath;

	/**
	 * With fixed true the picture is cut to a square of size by size pixels; otherwise it is kept
	 * whole.
	 */
	public void setFixedHeightWidth(boolean fixed, int size) {
		this.isFixedHeightWidth = fixed;
		this.fixedSize = size;
	}

	public void registerCameraListener(ICameraListenerCropListener listener) {
		this.cameraListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString(KEY_CAPTURE_PATH);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CAPTURE_PATH, capturePath);
	}

	public void startCapture() {
		File dir = getActivity().getExternalCacheDir();
		// Falls back to the internal cache when no external cache exists; the millisecond stamp
		// gives each capture its own file.
		File file = new File(dir != null ? dir : getActivity().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
		capturePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startForImage(intent, REQUEST_CAPTURE);
	}

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startForImage(intent, REQUEST_GALLERY);
	}

	/**
	 * Started from the activity, not the fragment: the activity hands every result to all its
	 * fragments itself, so a start from the fragment would deliver the result twice.
	 */
	private void startForImage(Intent intent, int requestCode) {
		try {
			getActivity().startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			if (cameraListener != null) {
				cameraListener.onCropComplete(false, "No application to take the image");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other code is another screen's result; a cancel, or no listener to tell, reports
		// nothing.
		if ((requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK
				|| cameraListener == null) {
			return;
		}
		Uri uri = null;
		// The camera writes to the file it was given and may return no data, so the path saved in
		// startCapture is used.
		if (requestCode == REQUEST_CAPTURE && capturePath != null) {
			uri = Uri.fromFile(new File(capturePath));
		} else if (requestCode == REQUEST_GALLERY && data != null) {
			uri = data.getData();
		}
		if (uri == null) {
			cameraListener.onCropComplete(false, "No image received");
			return;
		}
		// Called with the raw picture before cropping, even when the crop then fails.
		cameraListener.onPickImageComplete(requestCode, uri);
		try {
			String path = cropImage(uri);
			cameraListener.onCropComplete(true, path);
		} catch (Exception e) {
			e.printStackTrace();
			cameraListener.onCropComplete(false, e.toString());
		}
		// The capture file goes whether the crop worked or not; the crop is a separate file, so
		// the path already reported stays valid.
		if (requestCode == REQUEST_CAPTURE) {
			new File(capturePath).delete();
		}
	}

	/**
	 * Decodes at the largest power-of-two reduction whose shorter side still covers the fixed
	 * size, cuts the centre square and scales it to the fixed size.
	 */
	private String cropImage(Uri uri) throws IOException {
		ContentResolver resolver = getActivity().getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		// Bounds only: no pixels are decoded, but the stream is used up, so it is opened again
		// below.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		// The decoder leaves the size at -1 when the data is not an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + uri);
		}

		options.inSampleSize = 1;
		if (isFixedHeightWidth) {
			// 4000 by 3000 with size 500: 3000/2 and 3000/4 still cover 500, 3000/8 = 375 does
			// not, so 4 is used and 1000 by 750 decoded. A picture smaller than the size stays at
			// 1 and is scaled up.
			while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= fixedSize) {
				options.inSampleSize *= 2;
			}
		}
		// A fresh stream for the real decode.
		options.inJustDecodeBounds = false;
		in = resolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		if (bitmap == null) {
			throw new IOException("Not an image: " + uri);
		}

		if (isFixedHeightWidth) {
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// For 1000 by 750 the square is 750 wide, starting 125 pixels in from the left and at
			// the top.
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
			bitmap = Bitmap.createScaledBitmap(square, fixedSize, fixedSize, true);
		}

		// Each crop gets its own file in the cache; older crops are not removed here.
		File file = new File(getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}
}
