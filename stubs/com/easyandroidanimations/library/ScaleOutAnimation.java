/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Shrinks the view to nothing about its centre, then hides it and gives it back its size.
 */
public class ScaleOutAnimation extends Animation {

	public ScaleOutAnimation(View view) {
		super(view);
	}

	@Override
	Animator createAnimator() {
		return hideAtEnd(ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), 0f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), 0f)));
	}
}
