/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.lanlatia.android.card.view.cvc;

public abstract class CvcPlaceholderA {
}
