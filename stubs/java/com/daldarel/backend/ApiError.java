// Stand-in for the app's server: a refused request, answered as {"code":code,"msg":msg}.
package com.daldarel.backend;

public class ApiError extends RuntimeException {

    /** The sign (uid + token + t) names no signed-in user; the app signs the user out on it. */
    public static final int LOGIN_EXPIRED = 40002;
    public static final int BAD_PARAM = 40001;
    public static final int DENIED = 40003;
    public static final int NOT_FOUND = 40004;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
