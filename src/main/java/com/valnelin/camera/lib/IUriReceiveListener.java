/*
 * Single callback receiving a picked image's Uri with its request code.
 */
package com.valnelin.camera.lib;

import android.net.Uri;

public interface IUriReceiveListener {
    public void onPickImageComplete(int requestCode, Uri uri);
}
