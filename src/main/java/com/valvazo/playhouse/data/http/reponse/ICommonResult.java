/*
 * Minimal contract exposing a numeric result code and a message.
 */
package com.valvazo.playhouse.data.http.reponse;

/**
 * Description:基础数据结构
 */
public interface ICommonResult {
    int getCode();
    String getMessage();
}
