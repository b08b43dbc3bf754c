/*
 * Stand-in for com.easyandroidanimations.library (see Animation). Only the orientation type that
 * FoldAnimation takes.
 */
package com.easyandroidanimations.library;

public class FoldLayout {

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}
}
