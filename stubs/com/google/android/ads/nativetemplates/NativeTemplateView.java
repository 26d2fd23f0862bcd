/* Stand-in for the native ad templates (not served by any registry): a FrameLayout that keeps the ad it is given. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeTemplateView extends FrameLayout {
    public NativeAd nativeAd;

    public NativeTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
