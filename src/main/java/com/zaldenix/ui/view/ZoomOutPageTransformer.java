package com.zaldenix.ui.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shrinks pages leaving the centre to at least minScale and fades them to at
 * least minAlpha.
 */
@SuppressLint("NewApi") public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float minScale = 0.85f;
    private static float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Position is the page offset in page widths: 0 is centred, -1 and 1 are one full page to
        // either side.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            // With minScale 0.85, a page at position 0.5 scales to 0.85, so each margin is 7.5% of
            // the page's height or width.
            float vMargin = pageHeight * (1 - scaleFactor) / 2;
            float hMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Shifts the shrunken page back toward the centre so the gap left by scaling is
                // partly closed.
                view.setTranslationX(hMargin - vMargin / 2);
            } else {
                view.setTranslationX(-hMargin + vMargin / 2);
            }

            // Scale the page down (between minScale and 1)
            view.setScaleX(scaleFactor);
            // Alpha maps scaleFactor linearly from [minScale, 1] onto [minAlpha, 1], so a page at
            // minScale is half transparent.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
