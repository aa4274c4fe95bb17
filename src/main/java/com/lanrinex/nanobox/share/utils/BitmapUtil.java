/*
 * PNG helpers for share images: measure a bitmap by its PNG size, shrink it below a limit, or
 * write it to the external cache.
 */
package com.lanrinex.nanobox.share.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Returns the bitmap, scaled down until it compresses to maxKb kilobytes or less.
	 */
	public static Bitmap getZoomImage(Bitmap bitmap, double maxKb) {
		Bitmap result = bitmap;
		// The original bitmap comes back untouched when it already fits.
		int size = bitmapToByteArray(result, false).length;
		while (size > maxKb * 1024) {
			// area shrinks with the square of the side: aim a little below the limit
			double scale = Math.sqrt(maxKb * 1024 / size) * 0.9;
			// Math.max keeps each side at least 1, since createScaledBitmap rejects a zero size.
			result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() * scale)),
					Math.max(1, (int) (result.getHeight() * scale)), true);
			size = bitmapToByteArray(result, false).length;
		}
		return result;
	}

	/**
	 * The bitmap as PNG bytes; needRecycle frees the bitmap afterwards.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * Writes the bitmap as a PNG file in the app's external cache and returns its path; null for a
	 * null bitmap or a failed write.
	 */
	public static String saveBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(context.getExternalCacheDir(), "nano_share_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
