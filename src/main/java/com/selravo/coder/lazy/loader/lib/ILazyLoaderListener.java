/*
 * Callback pair reporting a load's start, then its success flag and one bitmap.
 */
package com.selravo.coder.lazy.loader.lib;

import android.graphics.Bitmap;

public interface ILazyLoaderListener {
    public void onLaziLoadingStarts();

    public void onLaziLoadingComplete(boolean isSuccess, Bitmap onlyImage);
}
