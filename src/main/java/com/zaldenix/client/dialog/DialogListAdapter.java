/*
 * Adapter for list dialog rows, each showing one DialogItem's value in a single TextView. The
 * TextView is looked up once, when the row is first inflated, and kept in a ViewHolder stored as
 * the view's tag. Every later bind reuses it.
 */
package com.zaldenix.client.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrodor.R;

import java.util.List;

public class DialogListAdapter extends BaseListAdapter {

    public DialogListAdapter(Context context, List<?> items) {
        super(context, items, R.layout.item_list_dialog);
    }

    @Override
    protected void initHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.textView);
        convertView.setTag(holder);
    }

    @Override
    protected void bindView(View convertView, Object o) {
        // Every item in the list must be a DialogItem, or this cast throws.
        DialogItem item = (DialogItem) o;
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.textView.setText(item.getValue());
    }

    class ViewHolder {
        TextView textView;
    }
}
