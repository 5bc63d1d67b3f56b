/*
 * An image view that layouts can declare, since it has the inflation constructor; setBitmap hands
 * the bitmap straight to setImageBitmap, so it shows at once.
 */
package com.v.dub.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows the picture whose text is read. */
public class BitmapView extends AppCompatImageView {
    public BitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
