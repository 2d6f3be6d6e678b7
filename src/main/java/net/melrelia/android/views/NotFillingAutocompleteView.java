package net.melrelia.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

public class NotFillingAutocompleteView extends MaterialAutoCompleteTextView {
    public NotFillingAutocompleteView(Context context) {
        super(context);
    }

    public NotFillingAutocompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotFillingAutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picking a suggestion leaves the typed text unchanged. AddressFormView fills the field from
     * the place details instead.
     */
    @Override
    protected void replaceText(CharSequence text) {
        // don't replace
    }
}
