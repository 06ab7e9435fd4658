/*
 * A TextView that loads the Lato-Reg.ttf asset in each of its three constructors and applies it as
 * its typeface.
 */
package com.jaltator.teacherapp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLatoReg extends TextView {

    public TextViewLatoReg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextViewLatoReg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewLatoReg(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Skipped when isInEditMode() is true, as in a layout preview. Otherwise each instance
        // creates its own Typeface from the asset.
        if (!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Lato-Reg.ttf");
            this.setTypeface(typeface);
        }
    }

}
