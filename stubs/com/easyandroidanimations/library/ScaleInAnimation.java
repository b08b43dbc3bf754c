/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Shows the view, growing it from nothing to its full size about its centre.
 */
public class ScaleInAnimation extends Animation {

	public ScaleInAnimation(View view) {
		super(view);
	}

	@Override
	Animator createAnimator() {
		view.setScaleX(0f);
		view.setScaleY(0f);
		view.setVisibility(View.VISIBLE);
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
	}
}
