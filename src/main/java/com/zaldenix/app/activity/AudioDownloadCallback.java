/*
 * Plays a downloaded voice note for OrderDetailActivity. When xUtils reports that the download
 * succeeded, the file in the activity's cache directory named fileName goes to the activity's
 * shared mediaPlayer and is started. The sound button's frame animation then begins. It shares the
 * activity's mediaPlayer, soundButton, soundAnimation and isPlaying fields with
 * SoundCompletionListener, which clears them when playback ends.
 */
package com.zaldenix.app.activity;

import android.graphics.drawable.AnimationDrawable;

import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** 音频文件下载后的回调 */
class AudioDownloadCallback extends RequestCallBack<File> {
	
	/** 文件名 */
	private final String fileName;
	/** 持有外部类的实例引用 */
	final OrderDetailActivity orderDetailActivity;
	
	/** 构造函数传入两个 */
	AudioDownloadCallback(OrderDetailActivity orderDetailActivity,String fileName) {
		this.fileName = fileName;
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		System.out.println(orderDetailActivity.getCacheDir()+"/"+fileName);//得到文件的路径
		System.out.println(responseInfo.result.toString()+"下载成功了<<<<<<<<<<<");
		File file = new File(orderDetailActivity.getCacheDir()+"/"+fileName);//文件在手机上的路径
		System.err.println(file.exists());
		try {//播放
			// The path is rebuilt from getCacheDir() and fileName instead of being read from
			// responseInfo.result, so the download must have been saved to that same path. An
			// exception from setDataSource, prepare or start is only printed, and the animation
			// below still starts.
			orderDetailActivity.mediaPlayer.setDataSource(orderDetailActivity.getCacheDir()+"/"+fileName);
			orderDetailActivity.mediaPlayer.prepare();
			orderDetailActivity.mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The animation drawable is loaded only when none exists; SoundCompletionListener sets
		// soundAnimation back to null, so each later playback loads it again.
		if(orderDetailActivity.soundAnimation==null){
			orderDetailActivity.soundButton.setImageDrawable(orderDetailActivity.getResources().getDrawable(R.drawable.sound_anim));
			orderDetailActivity.soundAnimation = (AnimationDrawable) orderDetailActivity.soundButton.getDrawable();
		}
		orderDetailActivity.soundAnimation.start();
		orderDetailActivity.isPlaying = !orderDetailActivity.isPlaying;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("msg");
	}
}
