/*
 * Opens a named file from the app's assets and returns it as a stream, or null when opening fails.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class Assert {

    /**
     * Every call overwrites this field, and the method returns the field's value.
     */
    InputStream ims;
    /**
     * Returns null if opening fails. The caller must close the stream.
     */
    public InputStream getFromAssets(Context mContext, String fileName){

        AssetManager am = mContext.getAssets();

        try {

            ims = am.open(fileName);

        } catch (IOException e) {

            e.printStackTrace();
            ims = null;

        }

        return ims;

    }
}
