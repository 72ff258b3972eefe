/*
 * Callback interface whose single method receives a target string.
 */
package com.aldalix.dasheng.custom.x5web;

public interface JsFunctionListener {
    void onJsFunctionCalled(String target);
}
