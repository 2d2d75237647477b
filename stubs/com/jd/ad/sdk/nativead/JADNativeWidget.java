// Stand-in for the JD ad SDK's widgets: the logos are small solid bitmaps of two colours, the shake and
// swipe views plain views with a word.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class JADNativeWidget {
    public static Bitmap getLogo(Context context) { return solid(Color.RED); }

    public static Bitmap getJDLogo(Context context) { return solid(Color.DKGRAY); }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static View getShakeAnimationView(Context context) { return word(context, "Shake"); }

    public static View getSwipeAnimationView(Context context) { return word(context, "Swipe"); }

    private static View word(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        return view;
    }
}
