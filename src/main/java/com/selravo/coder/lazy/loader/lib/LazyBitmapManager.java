/*
 * Downloads one image on a background thread from the URL given as the first execute argument, and
 * decodes it into a Bitmap. The constructor stores the listener and two flags, and sets a target
 * width and height as a percentage of the screen's pixel size. The listener is called on the UI
 * thread when loading starts. It is called again only when a bitmap was decoded.
 */
package com.selravo.coder.lazy.loader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LazyBitmapManager extends AsyncTask<String, String, Bitmap> {

    private ILazyBitmapLoaderListener listener;
    private float accpactedWidh = -1;
    private float accpactedHeight = -1;
    private boolean scaleAccordingWidth = false;
    private boolean scaleAccordingHeight = false;

    /**
     * Screen size is read once here, so the targets follow the display metrics at construction
     * time.
     */
    public LazyBitmapManager(Context context, float percentageOfScreen, boolean scaleAccordingWidth, boolean scaleAccordingHeight, ILazyBitmapLoaderListener listener) {
        this.listener = listener;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.scaleAccordingHeight = scaleAccordingHeight;
        this.scaleAccordingWidth = scaleAccordingWidth;


        // With widthPixels 1080 and percentageOfScreen 50, accpactedWidh becomes 540.0; the height
        // uses the same percentage.
        accpactedWidh = extractPercent(metrics.widthPixels, percentageOfScreen);
        accpactedHeight = extractPercent(metrics.heightPixels, percentageOfScreen);

        Log.e("Width:", metrics.widthPixels + "");


    }

    /**
     * The percent is on a 0 to 100 scale, not 0 to 1, so 25 gives a quarter of the total.
     */
    private float extractPercent(float toatl, float percent) {
        return ((toatl * percent) / 100);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs before doInBackground, so a null listener throws a NullPointerException here.
        this.listener.onLaziLoadingStarts();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bmp = null;
        try {
            // Only params[0] is read; calling execute with no arguments throws inside the try and
            // ends with a null result.
            URL url = new URL(params[0]);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            InputStream is = con.getInputStream();
            // decodeStream returns null for bytes it cannot decode as an image, which also gives a
            // null result.
            bmp = BitmapFactory.decodeStream(is);
            is.close();
            con.disconnect();

        } catch (Exception e) {
            // A malformed URL, a network failure or a decode exception is printed and leaves bmp
            // null.
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A null result calls no listener method, so callers get no completion call on failure.
        if (result != null) {
            // The same decoded instance is passed as both arguments.
            this.listener.onLaziLoadingComplete(result, result);


        }

    }

    private Bitmap getScaledBitmap(Bitmap bitmap) {
        Bitmap originalBitmap = bitmap;
        try {

            if (this.scaleAccordingHeight && this.scaleAccordingWidth) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) accpactedWidh, (int) accpactedHeight, false);
            } else if (this.scaleAccordingHeight) {

                float ratio = bitmap.getHeight() / this.accpactedHeight;
                this.accpactedWidh = (int) (bitmap.getWidth() / ratio);

                bitmap = Bitmap.createScaledBitmap(bitmap, (int) accpactedWidh, (int) accpactedHeight, false);
            } else if (this.scaleAccordingWidth) {
                float ratio = bitmap.getWidth() / this.accpactedWidh;
                this.accpactedHeight = (int) (bitmap.getHeight() / ratio);

                bitmap = Bitmap.createScaledBitmap(bitmap, (int) accpactedWidh, (int) accpactedHeight, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = originalBitmap;
            Log.e("Sorry", "Unable to scale");
        }
        return bitmap;
    }
}
