package com.lordalor.chatbar.HX.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Emoticons: the public ee_N fields (looked up by name through reflection) hold the text key; text is shown with drawable ee_N. */
public class ExpressionUtil {
	public static final String ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]";
	public static final String ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]";
	public static final String ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]";
	public static final String ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]";
	public static final String ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]";
	public static final String ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]";
	public static final String ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]";

	/** Text key to drawable name, in the order of the emoticon pages (index i is ee_(i+36)). */
	public static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

	static {
		for (int i = 36; i <= 70; i++) {
			emoticons.put("[ee_" + i + "]", "ee_" + i);
		}
	}

	public static boolean isExpression(String text) {
		return emoticons.containsKey(text);
	}

	/** Returns the text with every emoticon key that has a drawable replaced by its image, sized to the text line. */
	public static Spannable getSpannable(Context context, CharSequence text, DisplayMetrics metrics) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		String s = span.toString();
		int size = (int) (20 * (metrics != null ? metrics.density : context.getResources().getDisplayMetrics().density));
		for (Map.Entry<String, String> e : emoticons.entrySet()) {
			int from = s.indexOf(e.getKey());
			if (from < 0) {
				continue;
			}
			int resId = context.getResources().getIdentifier(e.getValue(), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			for (; from >= 0; from = s.indexOf(e.getKey(), from + e.getKey().length())) {
				Drawable d = context.getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), from, from + e.getKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
