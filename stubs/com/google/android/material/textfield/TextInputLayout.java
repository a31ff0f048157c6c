// Stand-in for Material Components' TextInputLayout (served only as an AAR whose resources Debian's aapt
// cannot link; see README): a vertical frame around its input that can show an error.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private boolean errorEnabled;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only stores the flag; the real class toggles its error view.
     */
    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }
}
