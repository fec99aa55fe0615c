/*
 * Stand-in for the ad service's banner: a plain bar with the word "Anuncio", hidden until an ad
 * is loaded and hidden again once destroyed. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Anuncio");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setVisibility(INVISIBLE);
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        setVisibility(INVISIBLE);
    }
}
