/*
 * Handles a tap on a destination row in EditOrderActivity. It stops sound playback and serializes
 * the activity's opening-services object to the private file "data.s". If no services are loaded
 * it fetches them again; otherwise it opens SelectAddressActivity for result 8893, passing the
 * tapped row and its address.
 */
package com.zaldenix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.ObjectOutputStream;

/**
 * item点击事件
 */
class EditOrderItemClickListener implements AdapterView.OnItemClickListener {
    final EditOrderActivity activity;

    EditOrderItemClickListener(final EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 停止声音播放
        activity.stopSoundPlayback();

        // 跳转到选择地址页
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        // 缓存对象
        try {
            // MODE_PRIVATE rewrites the file on every tap. A write failure is only printed and
            // does not block the navigation below, and a null openingServices is written as a null
            // reference.
            activity.outputStream = activity.openFileOutput("data.s", Context.MODE_PRIVATE);
            ObjectOutputStream objectOut = new ObjectOutputStream(activity.outputStream);
            objectOut.writeObject(activity.openingServices); // 写入对象
            objectOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.openingServices == null) {
            activity.fetchOpeningServices();
        } else {
            // 指定从哪个界面跳转过去(或发起请求)
            intent.putExtra("type", 1);
            // The position indexes destinations directly, so the adapter rows must line up
            // one-to-one with that list.
            intent.putExtra("list_position", position);
            intent.putExtra("address_info", activity.destinations.get(position));
            activity.startActivityForResult(intent, 8893);
        }
    }
}
