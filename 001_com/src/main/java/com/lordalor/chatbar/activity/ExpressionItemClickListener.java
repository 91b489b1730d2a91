/*
 * Handles taps on the emoji grid under the forwarding screen's message box. An ordinary item
 * appends its expression as a spannable, and the delete item erases backwards from the cursor.
 * Deletion removes a whole expression token when the text from the last '[' up to the cursor is
 * recognised as one; otherwise it removes a single character. Any exception is caught and ignored,
 * which leaves the text unchanged.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;

import java.lang.reflect.Field;

final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ForwardDynamicActivity forwardActivity;
    private final ExpressionAdapter expressionAdapter;

    ExpressionItemClickListener(ForwardDynamicActivity activity, ExpressionAdapter adapter) {
        forwardActivity = activity;
        expressionAdapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        String filename =  expressionAdapter.getItem(position);
        try {
            if (filename != "delete_expression") {
                // the expression's resource name is a static field of the expression class
                Class<?> clz = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil");
                // field.get(null) works because the field is static. A name with no matching
                // public field throws, and then nothing is inserted.
                Field field = clz.getField(filename);
                DisplayMetrics displayMetrics = forwardActivity.getResources().getDisplayMetrics();
                forwardActivity.messageEdit.append(ExpressionUtil.getSpannable(forwardActivity, (String) field.get(null), displayMetrics));
            } else if (!TextUtils.isEmpty(forwardActivity.messageEdit.getText())) {
                int selectionStart = forwardActivity.messageEdit.getSelectionStart();
                // At position 0 there is nothing before the cursor to delete.
                if (selectionStart > 0) {
                    String body = forwardActivity.messageEdit.getText().toString().substring(0, selectionStart);
                    int lastIndex = body.lastIndexOf("[");
                    if (lastIndex != -1) {
                        // Example: for text "hi[ab]" with the cursor at 6, lastIndex is 2 and the
                        // candidate is "[ab]"; if it is recognised, positions 2 to 6 are deleted
                        // in one step.
                        CharSequence subSeq = body.substring(lastIndex, selectionStart);
                        if (ExpressionUtil.isExpression(subSeq.toString())) {
                            forwardActivity.messageEdit.getEditableText().delete(lastIndex, selectionStart);
                        } else {
                            forwardActivity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    } else {
                        // With no '[' before the cursor, only the one character just before it is
                        // removed.
                        forwardActivity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        } catch (Exception e) {}
    }
}
