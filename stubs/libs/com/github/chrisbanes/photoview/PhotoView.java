// Stands in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), which no registry serves.
// Not the library's own code: written from the app's one caller, ImageZoomAdapter, on top of the
// served PhotoView 1.2.4 (uk.co.senab.photoview), which does the pinch, double-tap zoom and pan.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable ImageView that still delivers a plain click: in 1.x the attacher consumes the touches
 * once an image is shown, so the click listener is also called from its single-tap callback.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        setOnViewTapListener((view, x, y) -> listener.onClick(view));
    }
}
