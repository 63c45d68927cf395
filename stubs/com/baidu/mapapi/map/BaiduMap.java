// Stand-in for the Baidu map SDK's BaiduMap (a renderer): keeps the map status, overlays and listeners; status changes are reported to the listener on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	// Until the first update the SDK shows Beijing at zoom 12.
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMapStatusChangeListener statusListener;
	private OnMapLoadedCallback loadedCallback;
	private boolean loaded;
	private boolean statusReportPending;
	boolean destroyed;

	BaiduMap() {
	}

	public final MapStatus getMapStatus() {
		return status;
	}

	public final void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/** Moves at once (no animation here); the listener hears start, change and finish as with a real move. */
	public final void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		if (update == null || destroyed)
			return;
		status = update.applyTo(status);
		if (statusReportPending)
			return;
		// Changes made before the map settles are reported once, with the status it settles at.
		statusReportPending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				statusReportPending = false;
				OnMapStatusChangeListener l = statusListener;
				if (l == null || destroyed)
					return;
				MapStatus s = status;
				l.onMapStatusChangeStart(s);
				l.onMapStatusChange(s);
				l.onMapStatusChangeFinish(s);
			}
		});
	}

	public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
		if (loaded)
			postLoaded();
	}

	void onLoaded() {
		if (loaded)
			return;
		loaded = true;
		postLoaded();
	}

	private void postLoaded() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapLoadedCallback c = loadedCallback;
				if (c != null && !destroyed)
					c.onMapLoaded();
			}
		});
	}

	/**
	 * The listener is ignored here, so marker taps reach nobody; the SDK calls it on a tap.
	 */
	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/**
	 * No location layer is shown here, unlike the SDK.
	 */
	public final void setMyLocationEnabled(boolean enabled) {
	}

	public final Overlay addOverlay(OverlayOptions options) {
		if (options == null || destroyed)
			return null;
		Overlay overlay = options.createOverlay(this);
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	/** The overlays now on the map, in the order they were added. */
	public final List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	public final void clear() {
		for (Overlay o : overlays)
			o.map = null;
		overlays.clear();
	}
}
