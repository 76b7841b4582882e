/*
 * Static helpers that compare and print short, int, byte and long arrays, each handling a null
 * array explicitly. The equals methods hand both arguments to Arrays.equals. The toString methods
 * pass the array to a joining call with ", " and square brackets, and fall back to the literal
 * "null".
 */
package arrays;

import H7.m;
import H7.o_2;
import H7.q_2;
import H7.t_2;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;

public class ArrayHelper extends ArrayHelperBase {

    // Content equality of two primitive arrays; two nulls are equal.
    public static boolean equalsShorts(short[] first, short[] second) { short[] left = first == null ? null : first; short[] right = second == null ? null : second; return Arrays.equals(left, right); }
    /**
     * Same rule as equalsShorts: Arrays.equals checks length and each element in order, and a null
     * matches only another null.
     */
    public static boolean equalsInts(int[] first, int[] second) { int[] left = first == null ? null : first; int[] right = second == null ? null : second; return Arrays.equals(left, right);}
    public static boolean equalsBytes(byte[] first, byte[] second) { byte[] left = first == null ? null : first; byte[] right = second == null ? null : second; return Arrays.equals(left, right); }
    public static boolean equalsLongs(long[] first, long[] second) { long[] left = first == null ? null : first; long[] right = second == null ? null : second; return Arrays.equals(left, right); }

    // Formats the array contents as "[a, b, c]", or "null" for a null array.
    public static String toStringBytes(byte[] array) {
      if (array != null) {
        // Passes ", " as separator and "[" and "]" as delimiters; if the join yields null, the
        // method still returns "null".
        String joined = CollectionsKt.z0(
            m.a(array), ", ", "[", "]", 0, null, null, 56, null);
        return joined != null ? joined : "null";
      } else {
        return "null";
      }
    }

    /**
     * Same null handling and bracketed output as toStringBytes, for int arrays.
     */
    public static String toStringInts(int[] array) {
      if (array != null) {
        String joined = CollectionsKt.z0(
            o_2.a(array), ", ", "[", "]", 0, null, null, 56, null);
        return joined != null ? joined : "null";
      } else {
        return "null";
      }
    }

    /**
     * Same null handling and bracketed output as toStringBytes, for short arrays.
     */
    public static String toStringShorts(short[] array) {
      if (array != null) {
        String joined = CollectionsKt.z0(
            t_2.a(array), ", ", "[", "]", 0, null, null, 56, null);
        return joined != null ? joined : "null";
      } else {
        return "null";
      }
    }

    /**
     * Same null handling and bracketed output as toStringBytes, for long arrays.
     */
    public static String toStringLongs(long[] array) {
      if (array != null) {
        String joined = CollectionsKt.z0(
            q_2.a(array), ", ", "[", "]", 0, null, null, 56, null);
        return joined != null ? joined : "null";
      } else {
        return "null";
      }
    }
}
