/*
 * Parses unsigned integers from strings in a given radix, returning null for empty input, a bad
 * digit, a sign other than a leading '+', or a value out of range. UByte and UShort parse as UInt
 * and then range-check, and the non-null forms defer to numberFormatError when parsing yields
 * null.
 */
package kotlin.text

// Unsigned integer parsing functions

fun String.toUByteOrNull(): UByte? = toUByteOrNull(radix = 10)

fun String.toUByteOrNull(radix: Int): UByte? {
    val value = this.toUIntOrNull(radix) ?: return null
    // "256" parses as UInt but exceeds 255, so it gives null.
    if (value > UByte.MAX_VALUE) return null
    return value.toUByte()
}

fun String.toUByte(): UByte = toUByteOrNull() ?: numberFormatError(this)

fun String.toUIntOrNull(): UInt? = toUIntOrNull(radix = 10)

fun String.toUIntOrNull(radix: Int): UInt? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val limit: UInt = UInt.MAX_VALUE

    val start: Int
    val firstChar = this[0]
    // Only a leading '+' followed by at least one character is accepted; "+" alone and "-5" give
    // null.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // UInt.MAX_VALUE / 36: a multiplication bound that is safe for every radix
    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix
    val uradix = radix.toUInt()
    var result = 0u
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // The cheap radix-36 bound is checked first; once passed, the exact bound limit / uradix
        // is computed once, and passing that too means the next multiply would overflow.
        if (result > limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / uradix
                if (result > limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        // Overflow on adding shows as wraparound: in radix 10, "4294967296" reaches 4294967290 and
        // adding 6 wraps to 0, so null is returned.
        if (result < beforeAdding) return null
    }
    return result
}

fun String.toUInt(): UInt = toUIntOrNull() ?: numberFormatError(this)

fun String.toULongOrNull(): ULong? = toULongOrNull(radix = 10)

fun String.toULongOrNull(radix: Int): ULong? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val limit: ULong = ULong.MAX_VALUE

    val start: Int
    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // ULong.MAX_VALUE / 36: a multiplication bound that is safe for every radix
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix
    val uradix = radix.toULong()
    var result = 0uL
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // Same two-stage bound as for UInt, with the ULong radix-36 constant.
        if (result > limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / uradix
                if (result > limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        if (result < beforeAdding) return null
    }
    return result
}

fun String.toULong(): ULong = toULongOrNull() ?: numberFormatError(this)

fun String.toUShortOrNull(): UShort? = toUShortOrNull(radix = 10)

fun String.toUShortOrNull(radix: Int): UShort? {
    val value = this.toUIntOrNull(radix) ?: return null
    if (value > UShort.MAX_VALUE) return null
    return value.toUShort()
}

fun String.toUShort(): UShort = toUShortOrNull() ?: numberFormatError(this)
