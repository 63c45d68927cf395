/*
 * Resets OrderDetailActivity's voice-note playback controls when the media player finishes. If an
 * animation exists and isPlaying is true, the button gets the still sound3 image, the animation
 * stops, and soundAnimation and isPlaying are cleared.
 */
package com.zaldenix.app.activity;

import android.media.MediaPlayer;

import com.garrodor.R;

/** 声音播放完毕后的监听接口实现类 */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener{
	
	/** 持有对外部类的引用 */
	final OrderDetailActivity orderDetailActivity;
	
	SoundCompletionListener(OrderDetailActivity orderDetailActivity){
		this.orderDetailActivity = orderDetailActivity;
	}
	

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		if(orderDetailActivity.soundAnimation!=null&&orderDetailActivity.isPlaying){
			//播放完毕.将动画补间帧设置为最后一帧,然后设置为null
			orderDetailActivity.soundButton.setImageDrawable(orderDetailActivity.getResources().getDrawable(R.drawable.sound3));
			orderDetailActivity.soundAnimation.stop();
			orderDetailActivity.soundAnimation = null;
			orderDetailActivity.isPlaying = false;
		}
		
		
	}
}
