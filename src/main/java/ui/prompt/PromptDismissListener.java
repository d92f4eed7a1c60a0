package ui.prompt;

import android.animation.Animator;

public final class PromptDismissListener implements Animator.AnimatorListener {
	public final me.leefeng.promptlibrary.PromptDialog prompt;

	public PromptDismissListener(me.leefeng.promptlibrary.PromptDialog prompt) {
		this.prompt = prompt;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	/**
	 * Acts only when the animation ends, and only while the prompt's dismissCanceled flag is false.
	 */
	@Override
	public final void onAnimationEnd(Animator animation) {
		if (!this.prompt.dismissCanceled)
			this.prompt.dismissImmediately();
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
