package com.lordalor.chatbar;

/** Attribute sets that the project's custom views read (declared in res/values/attrs.xml). */
public final class StyleableIds {
	public static final int[] roundedimageview = R.styleable.roundedimageview;
	public static final int[] SpaceBar = R.styleable.SpaceBar;

	private StyleableIds() {
	}
}
