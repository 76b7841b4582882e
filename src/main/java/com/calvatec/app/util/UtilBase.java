/*
 * Empty abstract base type; it declares no members and no behavior.
 */
package com.calvatec.app.util;

public abstract class UtilBase {
}
