/*
 * Feeds a ViewPager a fixed list of ImageViews across a practically endless page count, so the
 * user can swipe in either direction without reaching an end. instantiateItem turns each requested
 * pager position into an index in the list, tracked through lastPosition and currentIndex, and
 * moves that view into the container. destroyItem removes nothing. A view leaves its old page only
 * when instantiateItem needs it again.
 */
package com.minevia.modus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class InfiniteImgAdapter extends PagerAdapter {
    private List<ImageView> images;
    /**
     * Pager position of the last page instantiated. currentIndex is the list index shown there, -1
     * before the first call.
     */
    private int lastPosition;
    private int currentIndex = -1;

    public InfiniteImgAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are reused; they are detached from their old parent in instantiateItem
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img;
        // With a single image, lastPosition is never changed from 0, so every page shows image 0.
        if (images.size() <= 1) {
            img = images.get(lastPosition);
            // The neighbour page takes the same view, so it is detached from the page that holds it.
            if (img.getParent() != null) {
                ((ViewGroup) img.getParent()).removeView(img);
            }
            container.addView(img);
        } else {
            // Map the virtual pager position onto an index in the image list, wrapping around
            if (currentIndex == -1) {
                // The first call anchors the mapping: its position becomes lastPosition, and it
                // shows image 0.
                lastPosition = position;
                currentIndex = 0;
            } else if (lastPosition < position) {
                // Moving forward adds the step and wraps. With 3 images at index 2, a step of 1
                // gives 3, which wraps to 0, and a step of 2 gives 4, which becomes 1.
                currentIndex = currentIndex + (position - lastPosition);
                if (currentIndex == images.size()) {
                    currentIndex = 0;
                } else if (currentIndex > images.size()) {
                    currentIndex -= images.size();
                }
                lastPosition = position;
            } else if (lastPosition > position) {
                // Moving back subtracts the step and wraps. With 3 images at index 0, a step of 1
                // gives -1, which becomes 2, and a step of 2 gives -2, which becomes 3 - 2 = 1.
                currentIndex = currentIndex - (lastPosition - position);
                if (currentIndex == -1) {
                    currentIndex = images.size() - 1;
                } else if (currentIndex < -1) {
                    currentIndex = images.size() - Math.abs(currentIndex);
                }
                lastPosition = position;
            }

            // When the position equals lastPosition, neither branch runs and the same image is
            // used again.
            img = images.get(currentIndex);
            ViewParent vp = img.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(img);
            }
            container.addView(img);
        }
        // Returning the view itself lets isViewFromObject match pages by identity.
        return img;
    }

}
