/*
 * Shows one banner image and opens its link when tapped. The image comes from a remote URL loaded
 * through xUtils BitmapUtils, or from a local drawable when no URL is set. The setters must run
 * before the view is created. The values are also written to the saved-state bundle, so a fragment
 * recreated by the system can redraw itself without the setters being called again.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrodor.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 轮播图子视图
 */
public class BannerItemFragment extends Fragment implements View.OnClickListener{
	private ImageView imageView;
	private int imageResId;
	private String imageUrl, linkUrl;
	private int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							   Bundle savedInstanceState) {
		View bannerView;
		// The bundle is only non-null after recreation; in that case it is the only source of the
		// values, because the setters were not called on this new instance.
		if (savedInstanceState != null) {
			imageResId = savedInstanceState.getInt("imageResId");
			imageUrl = savedInstanceState.getString("imageUrl");
			linkUrl = savedInstanceState.getString("linkUrl");
		}
		bannerView = inflater.inflate(R.layout.fragment_banner_item, container,false);
		imageView = (ImageView) bannerView.findViewById(R.id.imageView1);
		// A non-empty URL always takes precedence over imageResId; a null or empty URL falls back
		// to the resource id.
		if (TextUtils.isEmpty(imageUrl)) {
			imageView.setImageResource(imageResId);
		} else {
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			bitmapUtils.display(imageView, imageUrl);
		}
		// The listener is set on the whole inflated root, so a tap anywhere on the banner opens
		// the link.
		bannerView.setOnClickListener(this);
		return bannerView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("imageResId", imageResId);
		outState.putString("imageUrl", imageUrl);
		outState.putString("linkUrl", linkUrl);
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	/**
	 * Takes effect only if called before onCreateView, since the values are read only while the
	 * view is built.
	 */
	public void setImageAndLink(String imageUrl, String linkUrl) {
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
	}

	@Override
	public void onClick(View v) {
		// With no link, a tap does nothing.
		if (!TextUtils.isEmpty(linkUrl)) {
			Uri  uri = Uri.parse(linkUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
		}
	}
}
