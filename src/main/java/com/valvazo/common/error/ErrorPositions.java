package com.valvazo.common.error;

/**
 * 错误的位置
 */
public class ErrorPositions {
}
