/*
 * Handles taps on the expression grid that feeds the chat input. A normal item names a public
 * static field of ExpressionUtil. Reflection reads that field's string, ExpressionUtil turns it
 * into a spannable, and the result is appended to inputEditText. The delete item instead erases
 * text before the cursor. Any exception, such as a name with no matching field, is swallowed, so a
 * failed tap leaves the input unchanged.
 */
package com.lordalor.chatbar.activity.HX;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;

import java.lang.reflect.Field;

final class ExpressionItemClickListener3 implements AdapterView.OnItemClickListener {

    final CharRoomActivity activity;
    /**
     * Supplies the item string for each position: either the delete marker or an ExpressionUtil
     * field name.
     */
    private final ExpressionAdapter adapter;

    ExpressionItemClickListener3(CharRoomActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        String item = adapter.getItem(position);
        try {
            // While keyboardModeButton is visible, taps are ignored entirely.
            if (activity.keyboardModeButton.getVisibility() == View.VISIBLE) {
                return;
            }
            // The test compares references, so the delete branch runs only when the adapter hands
            // back the very String instance of this literal, such as an interned constant.
            if (item != "delete_expression") { // 如果不是删除图标
                // the expression class is looked up by name; its fields hold the expression texts
                Class<?> expressionClass = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil");
                // getField sees only public fields and get(null) needs a static one; a missing
                // name throws and falls into the empty catch, so nothing is appended.
                Field field = expressionClass.getField(item);
                DisplayMetrics outMetrics = activity.context.getResources().getDisplayMetrics();
                activity.inputEditText.append(ExpressionUtil.getSpannable(activity,
                        (String) field.get(null),
                        outMetrics));
            } else { // 如果是删除图标
                // Deletes the text from the last "[" before the cursor when ExpressionUtil.isExpression
                // accepts it, otherwise one character. Example: "ab[x]" with the cursor at 5
                // checks "[x]" at 2..5.
                if (!TextUtils.isEmpty(activity.inputEditText.getText())) {
                    int selectionStart = activity.inputEditText
                            .getSelectionStart();// 获取光标的位置
                    // With the cursor at position 0 there is nothing before it, so nothing is
                    // deleted.
                    if (selectionStart > 0) {
                        String body = activity.inputEditText
                                .getText().toString().substring(0, selectionStart);
                        int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                        if (tempStart != -1) {
                            String tempStr = body.substring(tempStart, selectionStart).toString();
                            if (ExpressionUtil.isExpression(tempStr)) {
                                activity.inputEditText.getEditableText().delete(tempStart,
                                        selectionStart);
                            } else {
                                activity.inputEditText.getEditableText().delete(
                                        selectionStart - 1, selectionStart);
                            }
                        } else {
                            activity.inputEditText.getEditableText().delete(
                                    selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
