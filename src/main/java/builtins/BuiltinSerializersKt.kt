/*
 * Provides serializers for built-in Kotlin types through factory functions, each typed as
 * AnalyticsTracker. Scalar and array types resolve to a shared serializer value, reached either
 * through an extension on the type's companion object or through a plain no-argument function.
 * List, map, map-entry and triple serializers take the serializers of their parts and build a new
 * wrapper on each call. Callers therefore compose them from the inside out, e.g.
 * listSerializer(IntCompanionObject.intSerializer()). No state is kept in this file.
 */
package builtins

import unsigned.AdLifecycleHelper
import unsigned.UnsignedByte
import unsigned.UnsignedInt
import unsigned.UnsignedShort

import kotlin.jvm.internal.BooleanCompanionObject
import kotlin.jvm.internal.ByteCompanionObject
import kotlin.jvm.internal.CharCompanionObject
import kotlin.jvm.internal.DoubleCompanionObject
import kotlin.jvm.internal.FloatCompanionObject
import kotlin.jvm.internal.IntCompanionObject
import kotlin.jvm.internal.LongCompanionObject
import kotlin.jvm.internal.ShortCompanionObject
import kotlin.jvm.internal.StringCompanionObject
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.uuid.Uuid

import serialization.AnalyticsTracker

import serializers.BooleanSerializer
import serializers.ByteArraySerializer
import serializers.ByteSerializer
import serializers.CharArraySerializer
import serializers.CharSerializer
import serializers.ContextualSerializer
import serializers.DoubleArraySerializer
import serializers.DoubleSerializer
import serializers.DurationSerializer
import serializers.FloatArraySerializer
import serializers.FloatSerializer
import serializers.HashMapSerializer
import serializers.IntArraySerializer
import serializers.IntSerializer
import serializers.LinkedHashMapSerializer
import serializers.ListSerializer
import serializers.LongSerializer
import serializers.MapEntrySerializer
import serializers.NothingSerializer
import serializers.NullableSerializer
import serializers.SdkComponents
import serializers.ShortArraySerializer
import serializers.ShortSerializer
import serializers.StringArraySerializer
import serializers.StringSerializer
import serializers.TripleSerializer
import serializers.UByteArraySerializer
import serializers.UByteSerializer
import serializers.UIntArraySerializer
import serializers.UIntSerializer
import serializers.ULongArraySerializer
import serializers.ULongSerializer
import serializers.UShortArraySerializer
import serializers.UShortSerializer
import serializers.UnitSerializer
import serializers.UuidSerializer

/**
 * Called on Byte's companion object, as Byte.byteSerializer(). It hands back the same
 * ByteSerializer value on every call, as the other no-argument factories here do, so the result
 * can be shared freely.
 */
fun ByteCompanionObject.byteSerializer(): AnalyticsTracker = ByteSerializer

fun CharCompanionObject.charSerializer(): AnalyticsTracker = CharSerializer

fun DoubleCompanionObject.doubleSerializer(): AnalyticsTracker = DoubleSerializer

fun FloatCompanionObject.floatSerializer(): AnalyticsTracker = FloatSerializer

fun IntCompanionObject.intSerializer(): AnalyticsTracker = IntSerializer

fun LongCompanionObject.longSerializer(): AnalyticsTracker = LongSerializer

fun ShortCompanionObject.shortSerializer(): AnalyticsTracker = ShortSerializer

fun StringCompanionObject.stringSerializer(): AnalyticsTracker = StringSerializer

fun Duration.Companion.durationSerializer(): AnalyticsTracker = DurationSerializer

fun Uuid.Companion.uuidSerializer(): AnalyticsTracker = UuidSerializer

/**
 * A new ContextualSerializer is built on every call from the class and the given element
 * serializer. How the two are used together is decided inside ContextualSerializer.
 */
fun contextualSerializer(
    kClass: kotlin.reflect.KClass<*>,
    elementSerializer: AnalyticsTracker,
): AnalyticsTracker = ContextualSerializer(kClass, elementSerializer)

fun byteArraySerializer(): AnalyticsTracker = ByteArraySerializer

fun charArraySerializer(): AnalyticsTracker = CharArraySerializer

fun doubleArraySerializer(): AnalyticsTracker = DoubleArraySerializer

fun floatArraySerializer(): AnalyticsTracker = FloatArraySerializer

fun intArraySerializer(): AnalyticsTracker = IntArraySerializer

fun longArraySerializer(): AnalyticsTracker = SdkComponents

/**
 * Wraps the element serializer in a new ListSerializer. Nested lists come from nested calls, e.g.
 * listSerializer(listSerializer(intArraySerializer())).
 */
fun listSerializer(elementSerializer: AnalyticsTracker): AnalyticsTracker = ListSerializer(elementSerializer)

fun shortArraySerializer(): AnalyticsTracker = ShortArraySerializer

/**
 * This function and linkedHashMapSerializer take identical key and value serializers and differ
 * only in the wrapper they build. The caller picks one by the map class it reads or writes.
 */
fun hashMapSerializer(
    keySerializer: AnalyticsTracker,
    valueSerializer: AnalyticsTracker,
): AnalyticsTracker = HashMapSerializer(keySerializer, valueSerializer)

fun linkedHashMapSerializer(
    keySerializer: AnalyticsTracker,
    valueSerializer: AnalyticsTracker,
): AnalyticsTracker = LinkedHashMapSerializer(keySerializer, valueSerializer)

fun stringArraySerializer(): AnalyticsTracker = StringArraySerializer

/**
 * Both serializers are passed on unchanged. A new MapEntrySerializer is created on each call.
 */
fun mapEntrySerializer(
    keySerializer: AnalyticsTracker,
    valueSerializer: AnalyticsTracker,
): AnalyticsTracker = MapEntrySerializer(keySerializer, valueSerializer)

fun nothingSerializer(): AnalyticsTracker = NothingSerializer

/**
 * The three serializers reach TripleSerializer in the same a, b, c order they are given, so
 * swapping arguments swaps which component each one handles.
 */
fun tripleSerializer(
    aSerializer: AnalyticsTracker,
    bSerializer: AnalyticsTracker,
    cSerializer: AnalyticsTracker,
): AnalyticsTracker = TripleSerializer(aSerializer, bSerializer, cSerializer)

fun uintArraySerializer(): AnalyticsTracker = UIntArraySerializer

fun ulongArraySerializer(): AnalyticsTracker = ULongArraySerializer

fun ubyteArraySerializer(): AnalyticsTracker = UByteArraySerializer

fun ushortArraySerializer(): AnalyticsTracker = UShortArraySerializer

/**
 * Returns the receiver itself when descriptor.isNullable is already true, so no wrapper is added.
 * Otherwise it returns a new NullableSerializer around it. For example,
 * IntCompanionObject.intSerializer().nullableSerializer() is wrapped only if IntSerializer's
 * descriptor reports false.
 */
fun AnalyticsTracker.nullableSerializer(): AnalyticsTracker =
    if (descriptor.isNullable) this else NullableSerializer(this)

// Inline classses
fun UnsignedInt.Companion.uintSerializer(): AnalyticsTracker = UIntSerializer

/**
 * Unsigned scalar serializers are reached through their own companion objects, like the signed
 * ones above.
 */
fun AdLifecycleHelper.Companion.ulongSerializer(): AnalyticsTracker = ULongSerializer

fun UnsignedByte.Companion.ubyteSerializer(): AnalyticsTracker = UByteSerializer

/**
 * Like the other companion extensions, this takes no arguments and returns a shared value.
 */
fun UnsignedShort.Companion.ushortSerializer(): AnalyticsTracker = UShortSerializer

// Unit
fun Unit.unitSerializer(): AnalyticsTracker = UnitSerializer

// Primitive types
fun BooleanCompanionObject.booleanSerializer(): AnalyticsTracker = BooleanSerializer
