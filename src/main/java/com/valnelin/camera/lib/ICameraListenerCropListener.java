/*
 * Callbacks for a picked image's Uri and a crop's success or error.
 */
package com.valnelin.camera.lib;

import android.net.Uri;

public interface ICameraListenerCropListener {
    public void onPickImageComplete(int requestCode, Uri uri);
    public void onCropComplete(boolean isSuceess,String error);
}
