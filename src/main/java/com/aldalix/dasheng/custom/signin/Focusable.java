/*
 * Contract for views that show or hide a focused state.
 */
package com.aldalix.dasheng.custom.signin;

public interface Focusable {
    void setFocus(boolean hasFocus);
}
