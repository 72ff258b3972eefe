/*
 * Push permission names, each built by appending a fixed suffix to the application id, so each
 * name is scoped to this package.
 */
package com.aldalix.dasheng;

public final class Permissions {
    /**
     * 推送权限
     */
    public static final class PushPermissions {
        public static final String C2D_MESSAGE = "com.aldalix.dasheng"+".permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.aldalix.dasheng"+".push.permission.MESSAGE";
        public static final String MI_PUSH_RECEIVE = "com.aldalix.dasheng"+".permission.MIPUSH_RECEIVE";
    }
}
