package com.minevia.modus.view;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows the image as a circle, with an optional ring of strokeColor and strokeWidth px around it
 * (Universal Image Loader's circle displayer).
 */
public class RoundedBitmapDisplayer extends CircleBitmapDisplayer {

    public RoundedBitmapDisplayer() {
        super();
    }

    public RoundedBitmapDisplayer(Integer strokeColor, float strokeWidth) {
        super(strokeColor, strokeWidth);
    }
}
