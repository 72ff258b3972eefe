/*
 * A clickable text span that forwards a click to whichever of two listener kinds it was built
 * with. The item form passes its position and extras list, and the object form passes a single
 * data value. Its text is drawn white with no underline.
 */
package com.app.utils.util.view.expression.click;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

/**
 * 描　述：可点击的span，点击时回调监听
 */
public class ExpressionClickSpan extends ClickableSpan implements View.OnClickListener {

    private ItemClickListener itemClickListener;
    private ObjectClickListener objectClickListener;
    private int position;
    private ArrayList<Object> extras;
    private Object data;

    public ExpressionClickSpan(ItemClickListener itemClickListener, int position, ArrayList<Object> extras) {
        super();
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.extras = extras;
    }

    public ExpressionClickSpan(ObjectClickListener objectClickListener, Object data) {
        super();
        this.objectClickListener = objectClickListener;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets only one of the two listeners, so one of these branches fires per
        // span. A span built with a null listener does nothing when clicked.
        if (itemClickListener != null) {
            itemClickListener.click(position, extras);
        }

        if (objectClickListener != null) {
            objectClickListener.click(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Color and underline are set after the base call so they replace the default link
        // styling.
        super.updateDrawState(tp);
        tp.setColor(Color.WHITE);
        tp.setUnderlineText(false);
    }

    public interface ItemClickListener {
        void click(int position, ArrayList<Object> list);
    }

    public interface ObjectClickListener {
        void click(Object object);
    }
}
