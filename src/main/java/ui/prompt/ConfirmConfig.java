/*
 * Holds the label, colors, text size and optional bounds of a prompt's confirm button, plus the
 * listener given to it. The constructor sets enabled to true and replaces the default "confirm"
 * label.
 */
package ui.prompt;

import android.graphics.Color;
import android.graphics.RectF;

public final class ConfirmConfig {
	public final boolean enabled;
	public final ConfirmListener listener;
	public java.lang.String label = "confirm";
	public int labelColor = 0xFF000000;
	public float labelSize = 18;
	public int buttonColor = Color.parseColor("#DCDCDC");
	public RectF bounds;
	public boolean dismissable;
	public boolean dimmed;

	public ConfirmConfig(java.lang.String label, ConfirmListener listener) {
		this.enabled = true;
		this.label = label;
		this.listener = listener;
	}
}
