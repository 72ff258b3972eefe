package com.aldalix.dasheng.listener;

/**
 * The reward-dialog listener under the name its implementers use; it is a ShangClickListener, so
 * an implementer can be handed straight to StoryShangDialog.
 */
public interface OnClickShangListener extends ShangClickListener {
}
