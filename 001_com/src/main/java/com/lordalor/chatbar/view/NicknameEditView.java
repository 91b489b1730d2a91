package com.lordalor.chatbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lordalor.chatbar.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NicknameEditView extends EditText {
	private TextWatcher textWatcher = new NicknameWatcher(this);
	boolean hintVisible = true;
	CharSequence originalHint;
	private static int maxLength = 12;
	private static Pattern charPattern = Pattern.compile("[\u0000-\uFFFF]");
	private static Pattern forbiddenPattern = Pattern.compile("[\\/|\\~|\\!|\\@|\\#|\\$|\\%|\\^|\\&|\\*|\\(|\\)|\\_|\\+|\\{|\\}|\\:|\\<|\\>|\\?|\\[|\\]|\\,|\\.|\\/|\\;|\\'|\\\"|\\`|\\-|\\=|\\\\\\|\\\\||\\n|\\r]");

	public NicknameEditView(Context context) {
		this(context, null);
	}

	public NicknameEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(textWatcher);
		originalHint = getHint();
	}

	public static String filterNickname(String text) {
		Matcher matcher = charPattern.matcher(text);
		StringBuffer sb = new StringBuffer();
		int len = 0;
		while (matcher.find()) {
			String grp = matcher.group();
			Matcher fdMatcher = forbiddenPattern.matcher(grp);
			if (fdMatcher.find()) {
				continue;
			}
			if (grp.length() == 1) {
				// characters above Latin-1 count double
				char c = grp.charAt(0);
				if (c < 256) {
					len += 1;
				} else {
					len += 2;
				}
				if (len > maxLength) {
					break;
				}
				sb.append(grp);
			}
		}
		return sb.toString();
	}

	// tells the user that characters were dropped
	void showWarn() {
		ToastUtils.showShort(getContext(), "昵称最多" + maxLength + "个字符（汉字算两个），不能含符号");
	}

	// hides the hint while there is text and restores it when empty
	static void updateHint(NicknameEditView view) {
		boolean empty = TextUtils.isEmpty(view.getText());
		if (empty && !view.hintVisible) {
			view.setHint(view.originalHint);
			view.hintVisible = true;
		} else if (!empty && view.hintVisible) {
			view.setHint("");
			view.hintVisible = false;
		}
	}
}
