/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the view out, then hides it and gives it back its full opacity.
 */
public class FadeOutAnimation extends Animation {

	public FadeOutAnimation(View view) {
		super(view);
	}

	@Override
	Animator createAnimator() {
		return hideAtEnd(ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f));
	}
}
