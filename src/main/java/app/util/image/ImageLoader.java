/*
 * Sets a drawable resource on an ImageView directly, on the caller's thread.
 */
package app.util.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadResource(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }
}
