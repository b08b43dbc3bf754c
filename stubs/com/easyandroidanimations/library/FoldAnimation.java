/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Folds the view away along its orientation, then hides it and gives it back its size. Drawing it
 * as numOfFolds folded strips is a renderer's work: here it collapses instead, vertically to its
 * middle line or horizontally to its middle column.
 */
public class FoldAnimation extends Animation {

	private int numOfFolds = 1;
	private FoldLayout.Orientation orientation = FoldLayout.Orientation.HORIZONTAL;

	public FoldAnimation(View view) {
		super(view);
	}

	/**
	 * This count is never read here, so every value collapses the view in the same way, while the
	 * library folds it into that many strips.
	 */
	public FoldAnimation setNumOfFolds(int numOfFolds) {
		this.numOfFolds = numOfFolds;
		return this;
	}

	public FoldAnimation setOrientation(FoldLayout.Orientation orientation) {
		this.orientation = orientation;
		return this;
	}

	@Override
	Animator createAnimator() {
		boolean vertical = orientation == FoldLayout.Orientation.VERTICAL;
		return hideAtEnd(ObjectAnimator.ofFloat(view, vertical ? View.SCALE_Y : View.SCALE_X, 1f, 0f));
	}
}
