/*
 * Base for text checks; subclasses implement validate and may set text, which getText returns.
 */
package com.rengwuxian.materialedittext.validators;

public abstract class TextValidator {

    protected String text;

    public abstract boolean validate(CharSequence charSequence, boolean isEmpty);

    public String getText() {
        return this.text;
    }
}
