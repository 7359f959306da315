/*
 * Prepares the intent for the platform crop action and decides where its JPEG result lands; the
 * caller starts the intent and afterwards reads the file named by cropOutput.
 */
package com.quabenix.yitan.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.quabenix.yitan.MainApp;

import java.io.File;

/**
 * Builds the system crop request for a picked avatar. The cropped image is written to cropOutput.
 */
public class CropHelper {

    /**
     * One fixed name, so each crop overwrites the previous result file.
     */
    private static final String CROP_FILE_NAME = "avatar_crop.jpg";

    /**
     * Path of the cropped image in the app's cache directory.
     */
    public static String cropOutput = outputPath();

    private CropHelper() {
    }

    /**
     * A square crop of the image at uri, 300 x 300, saved as JPEG to cropOutput.
     */
    public static Intent buildCropIntent(Uri uri) {
        // Recomputed on every call because the static initializer may have run before MainApp
        // existed and fallen back to the temporary directory.
        cropOutput = outputPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the result is expected in the EXTRA_OUTPUT file instead of as a
        // bitmap in the reply.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutput)));
        return intent;
    }

    /**
     * The cache directory before the application exists is the JVM's temporary directory.
     */
    private static String outputPath() {
        Context context = MainApp.getAppContext();
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, CROP_FILE_NAME).getAbsolutePath();
    }
}
