/*
 * Holds one integer error code, set through the constructor or setter, and 0 when left unset.
 */
package com.aldalix.dasheng.receiver;

public class ErrCode {
    int errCode;

    public ErrCode() {

    }

    public ErrCode(int cnt) {
        this.errCode = cnt;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

}
