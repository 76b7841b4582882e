/*
 * Checked exception carrying no message or cause, built only through a no-argument constructor.
 */
package com.valvazo.common.error;

/**
 * 错误的基类
 */

public class BaseError extends Exception {

    public BaseError() {
        super();
    }
}
