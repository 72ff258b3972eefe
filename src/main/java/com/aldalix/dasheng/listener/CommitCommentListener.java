package com.aldalix.dasheng.listener;

/**
 * The comment dialog's send button was pressed.
 */
public interface CommitCommentListener {
    void onCommit(String commentId, String content);
}
