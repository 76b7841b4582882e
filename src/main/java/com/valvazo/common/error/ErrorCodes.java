package com.valvazo.common.error;

/**
 * 错误的通用类
 */

public class ErrorCodes {

    /**
     * 正确错误码
     */
    public static final int HTTP_ERROR_CODE_200 = 200;

    /**
     * common没处理的错误码
     */
    public static final int ERROR_CODE_UNKNOWN = 9999;
    /**
     * 没有用户
     */
    public static final int LOCAL_ERROR_NOT_USER = 1001;
    /**
     * 404
     */
    public static final int HTTP_ERROR_404 = 404;
    /**
     * 400
     */
    public static final int HTTP_ERROR_400 = 400;
    /**
     * 401
     */
    public static final int HTTP_ERROR_TOKEN_EXPIRE = 401;
}
