/*
 * Empty base class; ArrayHelper extends it and gains no members.
 */
package arrays;

public class ArrayHelperBase {
}
