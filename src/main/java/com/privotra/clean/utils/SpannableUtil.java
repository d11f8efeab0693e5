/*
 * Puts the part of a dialog message that follows its first colon in bold.
 */
package com.privotra.clean.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class SpannableUtil {
	/**
	 * A dialog message with its figure, what follows the label's colon, in bold. Text without a
	 * colon comes back as it is.
	 */
	public static CharSequence DlgMsgformat(String msg) {
		int colon = msg.indexOf(':');
		if (colon < 0) {
			return msg;
		}
		SpannableString span = new SpannableString(msg);
		// The span begins just after the first colon, so "Size: 20MB" bolds " 20MB" with its
		// leading space; a colon at the very end gives an empty span.
		span.setSpan(new StyleSpan(Typeface.BOLD), colon + 1, msg.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
