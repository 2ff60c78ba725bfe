/*
 * Writes the bitmap an ImageView shows to a new JPEG in the app-specific external pictures folder
 * and reports whether that worked.
 */
package com.nornerio.Framework.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Saves the view's image as a JPEG file in the app's pictures folder. False when the view
	 * shows no bitmap or the file can't be written.
	 */
	public static boolean SaveJpg(ImageView view) {
		Drawable drawable = view.getDrawable();
		// Only a BitmapDrawable holds a bitmap to compress, so any other drawable, or none, fails
		// here.
		if (!(drawable instanceof BitmapDrawable)) {
			return false;
		}
		File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when shared storage is unavailable. A missing folder is
		// created, and a failed mkdirs also gives false.
		if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
			return false;
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality is 90 of 100. compress returns false if encoding fails, and
			// try-with-resources closes the stream either way.
			return ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
