/*
 * Routes touches on a TextView to the ClickableSpan under the finger. The touch point is mapped
 * through the layout to a character offset. A span at that offset consumes both press and release
 * but is only clicked on release. Touches that hit no span return false, so the view handles them
 * normally.
 */
package com.app.utils.util.view.expression.click;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 描　述：TextView的touch监听，把点击分发给触点下的ClickableSpan
 */
public class ExpressionTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Padding is subtracted and scroll is added to put the point in the layout's own
                // coordinates; without this, taps on padded or scrolled text would hit the wrong
                // character.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // Consuming ACTION_DOWN is needed to receive the matching ACTION_UP. Other actions
                // fall through to false, and only the first span found at the offset is clicked.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
