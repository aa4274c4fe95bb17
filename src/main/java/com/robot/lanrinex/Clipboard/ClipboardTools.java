/*
 * Copies plain text to the system clipboard and reads it back. The read relies on the static
 * manager set by the copy, so a copy must come first.
 */
package com.robot.lanrinex.Clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardTools {
	/**
	 * Static, so every instance shares it; null until the first copy.
	 */
	public static ClipboardManager clipboard = null;
	public void copyTextToClipboard(Context context, String data) throws Exception {
		clipboard = (ClipboardManager) context
		.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("data", data);
		clipboard.setPrimaryClip(clip);
	}
	public String getTextFromClipboard() {
		// Returns the first item's text, or the literal string "null" when there is no manager or
		// no plain-text clip.
		if (clipboard != null && clipboard.hasPrimaryClip()
				&& clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		} else
			return "null";
	}
}
