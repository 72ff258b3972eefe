/*
 * Shows a bottom-anchored box for typing a comment and hands the text to the activity that opened
 * it. onCreate sets the keyboard mode, inflates the layout, binds the views through ButterKnife,
 * sizes the window and then wires the listeners, which rely on the bound fields. Tapping the
 * header view, pressing back or the edit view's keyboard-hide callback all close the dialog. The
 * send button passes the text to the host by its runtime type, hides the keyboard and dismisses.
 * setEditText fills the box from outside and moves the cursor to the end.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.CommentEditView;
import com.aldalix.dasheng.view.read.activity.AllCommentActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.story.activity.StoryCommentActivity;

/**
 * 自定义评论输入框
 */

public class CommentDialog extends Dialog {
    /**
     * The host given at construction: the source of the input-method service, and the receiver of
     * commitComment, whose concrete type decides where the text goes.
     */
    Activity activity;
    @BindView(R.id.comment_edit)
    CommentEditView commentEdit;
    @BindView(R.id.comment_headview)
    View commentHeadview;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.btn_send)
    Button btnSend;

    public CommentDialog(@NonNull Activity context) {
        super(context, R.style.ReadSettingDialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the keyboard opens so the bottom-pinned box stays
        // visible; STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.dialog_comment);
        // Must come before setListeners, which dereferences the bound views; without the bind they
        // are still null.
        ButterKnife.bind(this);
        setWindowLayout();
        initView();
        setListeners();
        initData();
    }

    /**
     * The field is only assigned by binding, so this returns null until onCreate has run.
     */
    public CommentEditView getEditView() {
        if (commentEdit != null) {
            return commentEdit;
        }
        return null;
    }


    private void initData() {


    }

    private void initView() {


    }

    private void setListeners() {
        // Tapping the header view closes the keyboard first and then the dialog.
        commentHeadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                dismiss();
            }
        });
        // Back is acted on only for ACTION_UP; the matching DOWN event returns false and passes
        // on, while the consumed UP dismisses without submitting.
        commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按了返回键
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    // The text still in the box is only logged; leaving by back does not send it.
                    LogUtils.error("editTextvalue:"+commentEdit.getText());
                    return true;
                }
                return false;
            }
        });

        // The edit view's own keyboard-hide callback closes the dialog the same way the header tap
        // does.
        commentEdit.setOnKeyBoardHideListener(new CommentEditView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                hideSoftInput();
                dismiss();
            }
        });

        // Returning true consumes the keyboard's send action; any other action returns false and
        // is handled normally.
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {


                    return true;
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first matching host type receives the text; if the host is none of the four,
                // nothing is sent but the keyboard still hides and the dialog still closes.
                if (activity instanceof ReadDetailsActivity) {
                    ((ReadDetailsActivity) activity).commitComment(commentEdit.getText().toString());
                } else if (activity instanceof ReadActivity) {
                    ((ReadActivity) activity).commitComment(commentEdit.getText().toString());
                } else if (activity instanceof AllCommentActivity) {
                    ((AllCommentActivity) activity).commitComment(commentEdit.getText().toString());
                } else if (activity instanceof StoryCommentActivity) {
                    ((StoryCommentActivity) activity).commitComment(commentEdit.getText().toString());
                }
                hideSoftInput();
                dismiss();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Hiding needs the input manager to be active and a focused view with a window token; if
        // either is missing the call is skipped. HIDE_NOT_ALWAYS leaves a keyboard the user opened
        // explicitly on screen.
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Full width, content height, gravity BOTTOM: the dialog sits along the bottom edge like a
     * sheet.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * 给输入框赋值
     *
     * @param editContent 返回的内容
     */
    public void setEditText(String editContent) {
        // Does nothing before the view is bound. The trimmed text is read back to place the cursor
        // at its end, e.g. "  hi " shows as "hi" with the cursor at 2.
        if (commentEdit != null) {
            commentEdit.setText(editContent.trim());
            editContent = commentEdit.getText().toString().trim();
            commentEdit.setSelection(editContent.length());

            // Both focusable flags are set before requestFocus so the request can take effect in
            // touch mode.
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
        }
    }
}
