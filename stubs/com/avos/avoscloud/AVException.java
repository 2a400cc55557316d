// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVException: an SDK error with its code.
package com.avos.avoscloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
