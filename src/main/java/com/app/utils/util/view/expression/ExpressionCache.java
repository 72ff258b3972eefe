/*
 * Links emoticon ids written in text, such as "[微笑]", to drawable resources through one static map
 * shared by the whole process. matchExpression records an id's image and inserts the id as an
 * image span at the input box cursor. getExpressionString later scans any text with the bracket
 * pattern and swaps in images only for ids already recorded in this process. Text containing
 * unrecorded ids stays plain.
 */
package com.app.utils.util.view.expression;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.app.utils.util.view.expression.data.ExpressionImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描　述：表情文本与图片的对应。表情在文本里写作它的id，例如 "[微笑]"（表情 map 的 key），
 * 选中过的表情记住 id → 图片资源，显示文本时把认得的 id 换成图片。
 */
public class ExpressionCache {

    /** 表情id的开头 **/
    public static final String EXPRESSION_PREFIX = "[";

    /** 一个完整的表情id：方括号里1到8个不含方括号的字符 **/
    public static final String EXPRESSION_PATTERN = "\\[[^\\[\\]]{1,8}\\]";

    private static final Pattern PATTERN = Pattern.compile(EXPRESSION_PATTERN);

    /** 表情id → 图片资源id **/
    private static final Map<String, Integer> expressions = new HashMap<>();

    /**
     * 在输入框光标处插入一个表情（替换选中的文字），并记住它的图片
     *
     * @param id          表情id，例如 "[微笑]"
     * @param resourcesId 表情图片
     */
    public static void matchExpression(Context context, String id, int resourcesId, EditText editText) {
        if (editText == null || id == null) {
            return;
        }
        expressions.put(id, resourcesId);
        SpannableString span = new SpannableString(id);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right next to the emoticon out of its image
        // span.
        span.setSpan(new ExpressionImageSpan(context, resourcesId), 0, id.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = editText.getEditableText();
        // getSelectionStart and getSelectionEnd can return -1 when there is no cursor, so start is
        // clamped to 0 and the end is kept at or after start. Example: a selection of 7..3
        // replaces 3..7, and a cursor at 5 inserts at 5.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        text.replace(start, Math.max(start, end), span);
    }

    /**
     * 把文本里认得的表情id换成表情图片，其余文字不变
     */
    public static CharSequence getExpressionString(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = PATTERN.matcher(text);
        // Matches cannot overlap. "[[ab]" matches only "[ab]", and a bracketed run longer than 8
        // characters is left as text.
        while (matcher.find()) {
            Integer resourcesId = expressions.get(matcher.group());
            if (resourcesId != null) {
                spannable.setSpan(new ExpressionImageSpan(context, resourcesId),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
