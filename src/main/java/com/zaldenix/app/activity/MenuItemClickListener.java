/*
 * Removes a destination when its swipe menu item is clicked, then may request a new price quote
 * and refreshes the address list.
 */
package com.zaldenix.app.activity;

import android.text.TextUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final EditOrderActivity activity;

    MenuItemClickListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        String targetCity = "";
        // The last remaining destination is never removed: with one entry, the click does nothing.
        if (activity.destinations.size() > 1) {
            activity.destinations.remove(position);
            targetCity = activity.destinations
                    .get(activity.destinations.size() - 1).name;
            // A new quote is requested only when the new last destination has a non-empty name and
            // at least one origin exists.
            if (!TextUtils.isEmpty(targetCity) && activity.origins.size() != 0) {
                activity.requestPriceQuote();
            }
            activity.addressAdapter.notifyDataSetChanged();
        }
    }
}
