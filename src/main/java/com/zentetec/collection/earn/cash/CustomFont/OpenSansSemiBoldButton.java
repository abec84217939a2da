/*
 * Applies its typeface in init, which every constructor calls after super, so buttons built in
 * code and buttons inflated from XML both get it.
 */
package com.zentetec.collection.earn.cash.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the system's semibold sans face.
 */
public class OpenSansSemiBoldButton extends Button {

    public OpenSansSemiBoldButton(Context context) {
        super(context);
        init();
    }

    public OpenSansSemiBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenSansSemiBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The typeface set here replaces any typeface the XML attributes applied during super.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
