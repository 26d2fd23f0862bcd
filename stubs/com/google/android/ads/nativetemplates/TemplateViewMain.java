/* Stand-in for the native ad templates (not served by any registry): a FrameLayout that keeps the ad it is given. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

public class TemplateViewMain extends NativeTemplateView {
    public TemplateViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
