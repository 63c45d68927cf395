package com.baidu.location.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.baidulocationdemo.R;
import com.baidu.mapapi.map.MapView;

/**
 * 自定义覆盖物
 */
public class CenterIcon extends View {
	
	/**
	 * These are static so LocationFilter can read the bitmap height to place the popup. Each new
	 * CenterIcon replaces them.
	 */
	public static Bitmap mBitmap;
	public static int bitmapLeft;
	public static int bitmapTop;
	public static MapView mMapView;
	
	public CenterIcon(Context context,MapView mapView) {
		super(context);
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mylocation);
		mMapView = mapView;
	}

	/**
	 * 主要用于进行中心位置定位的中间标记
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		// The bitmap is centred horizontally and its top edge sits at the vertical centre. For
		// example, a map 1080 wide with a bitmap 60 wide gives bitmapLeft = 510.
		bitmapLeft = mMapView.getWidth()/2-mBitmap.getWidth()/2;
		bitmapTop = mMapView.getHeight()/2;
		canvas.drawBitmap(mBitmap, bitmapLeft, bitmapTop, null); 
	}



}
