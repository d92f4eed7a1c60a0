package ui.prompt;

import android.animation.Animator;

public final class PromptDismissListener implements Animator.AnimatorListener {
	public final me.leefeng.promptlibrary.a_2 prompt;

	public PromptDismissListener(me.leefeng.promptlibrary.a_2 prompt) {
		this.prompt = prompt;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	/**
	 * Acts only when the animation ends, and only while the prompt's g flag is false.
	 */
	@Override
	public final void onAnimationEnd(Animator animation) {
		if (!this.prompt.g)
			this.prompt.a();
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
