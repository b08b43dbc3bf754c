/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shows the view, sliding it into its place from beyond an edge of its parent. The direction is
 * the way it moves: DIRECTION_UP (3, the one Game uses) brings it up from below the bottom edge.
 */
public class SlideInAnimation extends Animation {

	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_UP = 3;
	public static final int DIRECTION_DOWN = 4;

	private int direction = DIRECTION_LEFT;

	public SlideInAnimation(View view) {
		super(view);
	}

	public SlideInAnimation setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	@Override
	Animator createAnimator() {
		View parent = (View) view.getParent();
		view.setVisibility(View.VISIBLE);
		switch (direction) {
			case DIRECTION_RIGHT:
				return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.getRight(), 0f);
			case DIRECTION_UP:
				return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, parent.getHeight() - view.getTop(), 0f);
			case DIRECTION_DOWN:
				return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getBottom(), 0f);
			default:
				return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, parent.getWidth() - view.getLeft(), 0f);
		}
	}
}
