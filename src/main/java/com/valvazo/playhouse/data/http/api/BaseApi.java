/*
 * Empty marker interface that each API interface in this package extends.
 */
package com.valvazo.playhouse.data.http.api;

public interface BaseApi {
}
