package com.selravo.coder.lazy.loader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads images from their URLs into image views through LazyBitmapManager, keeping the loaded
 * bitmaps in a memory cache shared by every loader (so one clearCache empties it for all).
 */
public class LoaderImageAsThumbnail {

    /**
     * Up to an eighth of the heap, counted in kilobytes.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Kilobytes, to match the limit above; a bitmap under 1 KB weighs 0 and never counts
            // toward the limit.
            return bitmap.getByteCount() / 1024;
        }
    };

    private Context context;

    public LoaderImageAsThumbnail(Context context) {
        this.context = context;
    }

    /**
     * Shows the image at url in the view: at once when cached, otherwise when its download ends.
     * A view reused for another url before that (a recycled list row) keeps the later image.
     * Nothing is loaded for a null or empty url; a failed download leaves the view as it was.
     */
    public void startLazyLoading(final String url, final ImageView imageView) {
        // Tagged before the early returns, so a download still running for the view's previous url
        // sees the change and does not overwrite this view.
        imageView.setTag(url);
        if (url == null || url.length() == 0)
            return;
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        new LazyBitmapManager(context, 100, false, false, new ILazyBitmapLoaderListener() {
            @Override
            public void onLaziLoadingStarts() {
            }

            @Override
            public void onLaziLoadingComplete(Bitmap OriginalBitmap, Bitmap ScaledBitamp) {
                // Cached even when the view has since moved on, so the next row with this url
                // shows it at once.
                cache.put(url, ScaledBitamp);
                if (url.equals(imageView.getTag()))
                    imageView.setImageBitmap(ScaledBitamp);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
