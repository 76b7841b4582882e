/*
 * Pair whose two final fields are set once by the constructor and read back through getV1 and
 * getV2.
 */
package com.valvazo.playhouse.model;

/**
 * 自定义的键值对
 */
public class Value2<v1, v2> {
    private final v1 data1;
    private final v2 data2;

    public Value2(v1 data1, v2 data2) {
        this.data1 = data1;
        this.data2 = data2;
    }

    public v1 getV1() {
        return data1;
    }

    public v2 getV2() {
        return data2;
    }
}
