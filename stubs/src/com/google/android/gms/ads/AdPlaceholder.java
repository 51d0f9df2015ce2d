// Stand-in for an ad's content: a plain solid box with the word "Ad", which the ad stand-ins show
// in place of a served ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdPlaceholder {

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        view.setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
