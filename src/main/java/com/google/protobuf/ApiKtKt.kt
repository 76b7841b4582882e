/*
 * Builds a new or copied Api by running an ApiKt.Dsl block on a builder; sourceContextOrNull gives
 * null when unset.
 */
package com.google.protobuf

public fun a(block: ApiKt.Dsl.() -> Unit): Api =
  ApiKt.Dsl._create(Api.newBuilder()).apply { block() }._build()

public inline fun Api.copy(block: ApiKt.Dsl.() -> Unit): Api =
  ApiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
public val ApiOrBuilder.sourceContextOrNull: com.google.protobuf.SourceContext?
  get() = if (hasSourceContext()) getSourceContext() else null
