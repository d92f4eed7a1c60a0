/*
 * Holds styling and timing values for a prompt. getDefault builds the shared default style on its
 * first call and returns that same instance afterwards.
 */
package ui.prompt;

import android.graphics.Color;

public final class PromptConfig {
	public long startTime;
	public int duration;
	public String message;
	public boolean autoDismiss;
	public int borderColor = 0xFFFFFFFF;
	public float textSize = 14;
	public float cornerRadius = 8;
	public int textColor = 0xFF000000;
	public int alpha = 120;
	public boolean shadow = false;
	public boolean cancelable = true;
	public static PromptConfig defaultStyle;
	public static PromptConfig sharedStyle;

	public static PromptConfig getDefault() {
		// The default differs from a fresh instance: white text, alpha 255 instead of 120, gray
		// border, text size 15 and autoDismiss on.
		if (defaultStyle == null) {
			PromptConfig style = new PromptConfig();
			style.textColor = 0xFFFFFFFF;
			style.alpha = 0xFF;
			style.borderColor = Color.GRAY;
			style.textSize = 15;
			style.autoDismiss = true;
			defaultStyle = style;
		}
		return defaultStyle;
	}
}
