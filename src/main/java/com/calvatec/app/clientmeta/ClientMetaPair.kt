/*
 * Builds a label-to-value pair, the shape flatMapLatestStep destructures.
 */
package com.calvatec.app.clientmeta

internal fun clientMetaPair(label: String, value: String): Pair<String, String> = label to value
