// Stand-in for the VIVO ad SDK (not the SDK): one loaded native ad's view.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.StandInAdView;

public class VivoNativeExpressView extends StandInAdView {
    public VivoNativeExpressView(Context context) {
        super(context);
    }
}
