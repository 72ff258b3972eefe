/*
 * A bottom-anchored dialog for story comments, with a comment list, a count label, a close button,
 * an edit box and a submit button. onCreate inflates the layout, binds the view fields through
 * ButterKnife, widens the window to full width at the bottom of the screen and then wires the
 * listeners. Closing happens through the close icon, the back key in the edit box or the edit
 * box's keyboard-hide callback. Submitting hands off to a CommitCommentListener that the caller
 * sets separately.
 */
package com.aldalix.dasheng.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.StoryCommentAdapter;
import com.aldalix.dasheng.bean.StoryCommentData;
import com.aldalix.dasheng.bean.TestCommentBean;
import com.aldalix.dasheng.listener.CommitCommentListener;

import java.util.List;

/**
 * 评论 dialog
 */
public class StoryCommentDialog extends Dialog {
    /**
     * These fields are package-private so that StoryCommentDialog_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.tv_dialogComment_num)
    TextView tvDialogCommentNum;
    @BindView(R.id.rv_dialogComment)
    RecyclerView rvDialogComment;
    @BindView(R.id.dialog_close)
    ImageView dialogClose;
    @BindView(R.id.story_comment_edit)
    CommentEditView storyCommentEdit;
    @BindView(R.id.btn_storyComment_submit)
    Button btnStoryCommentSubmit;

    /**
     * Kept for looking up the input method service in hideKeyboard.
     */
    private Context context;

    private List<TestCommentBean> comments;
    private StoryCommentAdapter adapter;
    private List<StoryCommentData> storyComments;
    StoryCommentAdapter.StoryCommentClickListener itemListener;

    CommitCommentListener commitListener;
    private List<TestCommentBean> testComments;

    public StoryCommentDialog(@NonNull Context context, List<TestCommentBean> commentList, StoryCommentAdapter.StoryCommentClickListener listener) {
        super(context, R.style.ReadSettingDialog);
        this.context = context;
        itemListener = listener;
        this.comments = commentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because the binder searches the decor view
        // for these ids. The listeners are set last, after the bound fields are filled in.
        setContentView(R.layout.dialog_story_comment);
        ButterKnife.bind(this);
        configureWindow();
        initViews();
        setListeners();
    }

    private void setListeners() {
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        storyCommentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP lets a single back press dismiss once. Returning true
                // consumes the key so the default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    LogUtils.error("editTextvalue:" + storyCommentEdit.getText());
                    return true;
                }
                return false;
            }
        });
        storyCommentEdit.setOnKeyBoardHideListener(new CommentEditView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                // The keyboard is hidden while the dialog is still showing, because hideKeyboard
                // needs the focused view's window token.
                hideKeyboard();
                dismiss();
            }
        });
        storyCommentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean done = false;
                // Returning true for the send action consumes it, so the editor does nothing more
                // with it. Every other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    done = true;
                }
                return done;
            }
        });
        btnStoryCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two empty strings are passed on. setOnCommitCommentListener must have been
                // called before the first click, because commitListener is dereferenced unchecked.
                commitListener.onCommit("", "");
            }
        });
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height, pinned to the bottom, so the dialog behaves like a bottom
        // panel.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only dismissed when an input method is active and some view in this
        // dialog holds focus with a live window token.
        if (inputMethodManager.isActive()) {
            if (StoryCommentDialog.this.getCurrentFocus() != null && StoryCommentDialog.this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(StoryCommentDialog.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setOnCommitCommentListener(CommitCommentListener listener) {
        this.commitListener = listener;
    }

    private void initViews() {
    }

}
