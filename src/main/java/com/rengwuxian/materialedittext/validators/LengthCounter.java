/*
 * Abstract strategy for counting the length of a piece of text.
 */
package com.rengwuxian.materialedittext.validators;

public abstract class LengthCounter {
  public abstract int count(CharSequence text);
}
