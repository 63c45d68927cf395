/*
 * Resets the order screen's sound indicator when a MediaPlayer finishes: it shows a static sound
 * image, stops the running animation and clears the shared playing state.
 */
package com.zaldenix.app.activity;

import android.media.MediaPlayer;

import com.garrodor.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final EditOrderActivity activity;

    CompletionListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        // Setting soundAnimation to null on the first call makes any repeated completion call do
        // nothing.
        if (activity.soundAnimation != null && activity.soundPlaying) {
            activity.soundImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.sound3));
            activity.soundAnimation.stop();
            activity.soundAnimation = null;
            activity.soundPlaying = false;
        }
    }
}
