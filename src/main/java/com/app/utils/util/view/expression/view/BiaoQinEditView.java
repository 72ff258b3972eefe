/*
 * Text field that shows emoticon keywords as images and deletes a whole emoticon code in one step.
 * setPicText runs the text through ExpressionCache before setting it. delText removes either the
 * emoticon code that ends at the cursor or a single character.
 */
package com.app.utils.util.view.expression.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.utils.util.view.expression.ExpressionCache;

/**
 * 描　述：表情输入框的EditView
 */
public class BiaoQinEditView extends EditText {

    public BiaoQinEditView(Context context) {
        super(context);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据关键词显示表情，即关键词替换为表情
     *
     * @param keyword 含表情关键词的文本
     */
    public void setPicText(CharSequence keyword) {
        // If conversion throws any of these three exceptions, the trace is printed and the field
        // keeps its old text.
        try {
            keyword = ExpressionCache.getExpressionString(getContext(), keyword);
            setText(keyword);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文字
     */
    public void delText() {
        int selectionStart = getSelectionStart();
        // At cursor position 0 there is nothing before the cursor, so nothing is deleted.
        if (selectionStart > 0) {
            String tempStr = getText().toString();
            if (!TextUtils.isEmpty(tempStr)) {
                // Only text before the cursor is searched, so the prefix found is the one nearest
                // the cursor.
                tempStr = tempStr.substring(0, selectionStart);
                int i = tempStr.lastIndexOf(ExpressionCache.EXPRESSION_PREFIX);// 得到最后一个表情前缀的位置
                if (i != -1) {

                    CharSequence cs = tempStr.subSequence(i, selectionStart);
                    // The span is removed as one unit only when everything from that prefix up to
                    // the cursor matches EXPRESSION_PATTERN; a prefix followed by ordinary text
                    // fails the match.
                    if (cs.toString().toString().matches(ExpressionCache.EXPRESSION_PATTERN)) {
                        getEditableText().delete(i, selectionStart);
                        return;
                    }
                }
                // tempStr's length equals selectionStart here, so this removes exactly the one
                // character before the cursor.
                getEditableText().delete(tempStr.length() - 1, selectionStart);
            }
        }
    }
}
