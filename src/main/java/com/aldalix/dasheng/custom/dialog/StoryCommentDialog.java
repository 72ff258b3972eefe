/*
 * Shows a bottom-anchored comment input that hands its text to the host activity when the send
 * button is pressed. onCreate sets the soft-input mode, inflates and binds the views, sizes the
 * window and then wires the listeners. The type given at construction picks the target: 1 posts
 * through StoryCommentActivity or otherwise StoryActivity, and 2 posts a child comment through
 * StoryCommentActivity. Tapping the header view, releasing back in the editor or the editor's
 * keyboard-hide callback each dismiss the dialog.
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
import com.aldalix.dasheng.view.story.activity.StoryActivity;
import com.aldalix.dasheng.view.story.activity.StoryCommentActivity;

/**
 * 评论输入框
 */

public class StoryCommentDialog extends Dialog {

    @BindView(R.id.comment_edit)
    CommentEditView commentEdit;
    @BindView(R.id.comment_headview)
    View commentHeadview;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.btn_send)
    Button btnSend;

    Activity activity;
    /**
     * Selects the send target; values other than 1 and 2 make the send button do nothing.
     */
    int type;

    public StoryCommentDialog(@NonNull Activity activity,int type) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard from opening on its own when the dialog appears, and lets the window
        // resize to stay above the keyboard once it does.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        setWindowLayout();
        initData();
        initOther();
        setClickListeners();
    }

    public CommentEditView getEditView() {
        if (commentEdit != null)
            return commentEdit;
        return null;
    }

    private void setClickListeners() {
        commentHeadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing because hideKeyboard works from the
                // dialog's currently focused view.
                hideKeyboard();
                dismiss();
            }
        });

        commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back is handled, and it is consumed so the default back
                // handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    LogUtils.e("editTextvalue:" + commentEdit.getText());
                    return true;
                }
                return false;
            }
        });
        commentEdit.setOnKeyBoardHideListener(new CommentEditView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int type, KeyEvent event) {
                hideKeyboard();
                dismiss();
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action is consumed without posting, so only the send button
                // commits text; other actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text leaves the dialog open with nothing sent.
                // Otherwise the untrimmed text is posted, so "  hi " goes out as "  hi ", and then
                // the keyboard is hidden and the dialog closed.
                if (type == 1) {
                    if (activity instanceof StoryCommentActivity) {
                        if (!commentEdit.getText().toString().trim().equals("")) {
                            ((StoryCommentActivity) activity).commitComment(commentEdit.getText().toString());
                            hideKeyboard();
                            dismiss();
                        }
                    } else {
                        if (!commentEdit.getText().toString().trim().equals("")) {
                            ((StoryActivity) activity).commitComment(commentEdit.getText().toString());
                            hideKeyboard();
                            dismiss();
                        }
                    }
                } else if (type == 2) {
                    if (!commentEdit.getText().toString().trim().equals("")) {
                        ((StoryCommentActivity) activity).commitCommentChild(commentEdit.getText().toString());
                        hideKeyboard();
                        dismiss();
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and the dialog has a focused view with a
        // window token; HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void setEditText(String value) {
        if (commentEdit != null) {
            // The text is trimmed before it is set, so the caret lands at its end: "  abc "
            // becomes "abc" with the caret at 3. Focus is then requested so typing goes to the
            // editor; before onCreate the call is ignored.
            commentEdit.setText(value.trim());
            String editable = commentEdit.getText().toString().trim();
            commentEdit.setSelection(editable.length());
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
        }
    }

    public void setEditHint(String value) {
        if (commentEdit != null) {
            commentEdit.setHint(value.trim());
            // The caret goes to the length of the trimmed current text, not the full text, so
            // existing text "  ab" puts it at 2, just before the a.
            String editable = commentEdit.getText().toString().trim();
            commentEdit.setSelection(editable.length());
        }
    }

    private void initData() {
    }

    private void initOther() {

    }

}
