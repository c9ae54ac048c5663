// Stand-in for the VIVO ad SDK (not the SDK): a plain ad, a word on a coloured ground and one button.
// A tap on the word, the button and its first attach to a window (the impression) report later on
// the main looper, and nothing does once the view is destroyed.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAdView extends LinearLayout {
    private Runnable onShow;
    private boolean shown;
    private boolean destroyed;

    public StandInAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void bind(String word, int color, Runnable onTap, String button, Runnable onButton, Runnable onShow) {
        setBackgroundColor(color);
        TextView text = new TextView(getContext());
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        text.setPadding(32, 32, 32, 32);
        text.setOnClickListener(v -> report(onTap));
        addView(text);
        Button action = new Button(getContext());
        action.setText(button);
        action.setOnClickListener(v -> report(onButton));
        addView(action);
        this.onShow = onShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            report(onShow);
        }
    }

    private void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.run();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
