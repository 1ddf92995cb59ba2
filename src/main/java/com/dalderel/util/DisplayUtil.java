/*
 * Converts density-independent pixels to whole pixels for the current screen.
 */
package com.dalderel.util;

import android.content.Context;

public class DisplayUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example,
		// 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, which gives 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
