package ui.prompt;

/**
 * Called with the button that was tapped in a prompt's button sheet.
 */
public interface ConfirmListener {
	void onClick(ConfirmConfig tag);
}
