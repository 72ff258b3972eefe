package com.aldalix.dasheng.utils.barlibrary;

/**
 * KeyboardPatch calls this from global layout callbacks on the main thread.
 */
public interface OnKeyboardChangeListener {
    /**
     * 当键盘弹出隐藏的时候会 调用此方法。
     *
     * @param isPopUp        是否弹出键盘
     * @param keyboardHeight 键盘的高度
     */
    void onKeyboardChange(boolean isPopUp, int keyboardHeight);
}
