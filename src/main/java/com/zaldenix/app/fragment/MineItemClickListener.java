/*
 * Item click listener for a MineFragment list. Its onItemClick is empty, so tapping a row does
 * nothing.
 */
package com.zaldenix.app.fragment;

import android.view.View;
import android.widget.AdapterView;

class MineItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment fragment;

    MineItemClickListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
}
