/*
 * Checks that expression codes such as "[微笑]" become ExpressionImageSpan images. Picking an
 * expression inserts it at the cursor of a BiaoQinEditView. Text rendering turns only codes that
 * matchExpression has already registered into images. Backspace deletes a whole expression.
 */
package com.app.utils.util.view.expression;

import android.content.Context;
import android.text.Spanned;

import com.app.utils.util.view.expression.data.ExpressionImageSpan;
import com.app.utils.util.view.expression.view.BiaoQinEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExpressionCacheTest {

    /**
     * Robolectric's application context, shared by the views and the cache.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickedExpressionIsInsertedAtCursorAsImage() {
        BiaoQinEditView editView = new BiaoQinEditView(context);
        editView.setText("ab");
        editView.setSelection(1);

        // The cursor sits between "a" and "b", so the code goes in at index 1. "[微笑]" is 4
        // characters, so its span runs from 1 to 5.
        ExpressionCache.matchExpression(context, "[微笑]", android.R.drawable.star_on, editView);

        assertEquals("a[微笑]b", editView.getText().toString());
        ExpressionImageSpan[] spans = editView.getText().getSpans(0, editView.length(), ExpressionImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, editView.getText().getSpanStart(spans[0]));
        assertEquals(5, editView.getText().getSpanEnd(spans[0]));
    }

    @Test
    public void onlyKnownExpressionsInTextBecomeImages() {
        // Registers "[大笑]" as a known expression; the throwaway editor only receives the inserted
        // text.
        ExpressionCache.matchExpression(context, "[大笑]", android.R.drawable.star_off, new BiaoQinEditView(context));

        // "[大笑]" spans 1 to 5 after "x", while the unregistered "[未知]" stays plain text.
        Spanned shown = (Spanned) ExpressionCache.getExpressionString(context, "x[大笑]y[未知]");

        ExpressionImageSpan[] spans = shown.getSpans(0, shown.length(), ExpressionImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, shown.getSpanStart(spans[0]));
        assertEquals(5, shown.getSpanEnd(spans[0]));
    }

    @Test
    public void backspaceRemovesWholeExpression() {
        BiaoQinEditView editView = new BiaoQinEditView(context);
        editView.setText("a");
        editView.setSelection(1);
        ExpressionCache.matchExpression(context, "[微笑]", android.R.drawable.star_on, editView);

        // One delete removes all four characters of the expression, not just its closing bracket.
        editView.delText();

        assertEquals("a", editView.getText().toString());
    }
}
