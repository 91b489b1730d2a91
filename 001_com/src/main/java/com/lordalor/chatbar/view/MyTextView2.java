/*
 * Text view that paints its text one character at a time with its own wrapping, replacing the
 * normal TextView drawing. The constructor reads size, colour, paddings and margins as plain
 * integer attributes and derives the line width from the display width. onDraw places each
 * character, then sets the view height from the number of lines drawn.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView2 extends TextView {

	private String text = "";
	private float textSize = 15;
	private int textColor = 0xffffffff;
	private float paddingLeft = 0;
	private float paddingRight = 0;
	private float marginLeft = 0;
	private float marginRight = 0;
	private Paint paint = new Paint();
	private final String placeholder = "";// 预留位置占位
	private float maxLineWidth;

	public MyTextView2(Context context, AttributeSet attrset) {
		super(context, attrset);
		text = attrset.getAttributeValue("", "text");
		textSize = attrset.getAttributeIntValue("", "textSize", 15);
		textColor = attrset.getAttributeIntValue("", "textColor", 0xffffffff);
		paddingLeft = attrset.getAttributeIntValue("", "paddingLeft", 0);
		paddingRight = attrset.getAttributeIntValue("", "paddingRight", 0);
		marginLeft = attrset.getAttributeIntValue("", "marginLeft", 0);
		marginRight = attrset.getAttributeIntValue("", "marginRight", 0);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		// Requires the context to be an Activity. For example, a 720 px display with 10 px on each
		// of the four sides leaves 680 px per line.
		maxLineWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth()
				- paddingLeft - paddingRight - marginLeft - marginRight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		text = getText().toString();
		if (text != null) {
			int i = 0;
			int line = 0;
			float lineWidth = 0;

			char[] _chars = text.toCharArray();
			for (i = 0; i < _chars.length; i++) {
				float subLength = paint.measureText(_chars, i, 1);
				if (_chars[i] == '\n') {
					line++;
					lineWidth = 0;
					continue;
				}
				// A character that no longer fits starts a new line before it is drawn, while a
				// newline character only advances the line and is not drawn.
				if (maxLineWidth - lineWidth < subLength) {
					line++;
					lineWidth = 0;
				}
				canvas.drawText(_chars, i, 1, paddingLeft + lineWidth,
						textSize * (line + 1), paint);
				lineWidth += subLength;
			}
			// The height covers every baseline plus 5 px, e.g. size 15 over 3 lines gives 50.
			setHeight((int) textSize * (line + 1) + 5);
		}

	}
}
