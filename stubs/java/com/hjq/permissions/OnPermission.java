// Stand-in for XXPermissions' OnPermission (com.hjq:xxpermissions, not served on Maven Central):
// the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Called with the granted permissions; isAll is true when every requested permission is held.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Called with the denied permissions; quick is true when every one of them is denied for good
     * (the system no longer shows its request dialog for it).
     */
    void noPermission(List<String> denied, boolean quick);
}
