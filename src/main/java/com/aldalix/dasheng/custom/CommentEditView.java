package com.aldalix.dasheng.custom;

import android.content.Context;
import android.support.text.emoji.widget.EmojiAppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Comment input box. The back key that closes the soft keyboard goes to the input method first
 * and never reaches the dialog, so this box reports it through OnKeyBoardHideListener.
 */
public class CommentEditView extends EmojiAppCompatEditText {

    private OnKeyBoardHideListener onKeyBoardHideListener;

    public CommentEditView(Context context) {
        super(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.onKeyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reported once per press, when back is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onKeyBoardHideListener != null) {
            onKeyBoardHideListener.onKeyHide(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
