/*
 * Callback pair for a bitmap download: notified at start and with two bitmaps.
 */
package com.selravo.coder.lazy.loader.lib;

import android.graphics.Bitmap;

public interface ILazyBitmapLoaderListener {
    public void onLaziLoadingStarts();

    public void onLaziLoadingComplete(Bitmap OriginalBitmap, Bitmap ScaledBitamp);
}
