/*
 * Each getter asks Resources.getIdentifier for a name and type in the context's package.
 */
package com.lanrinex.nanobox.share.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package, so the share screen needs no R class.
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 for an unknown name, and inflate throws
		// Resources.NotFoundException for layout 0. A lookup by name is slower than an R field and
		// runs on every call.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
