/*
 * Base dialog that shows a titled list of DialogItems and reports the tapped item's value to a
 * listener. The constructor sets the content layout, creates the item list, lets the subclass fill
 * it through populateItems, and then binds a DialogListAdapter over that same list. A tap calls
 * the listener, if one is set, with the position and the item's value, and then closes the dialog.
 */
package com.zaldenix.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrodor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private ListView listView;
    private Context context;
    private OnItemSelectedListener listener;

    protected List<DialogItem> items;

    public ListDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_list_layout);
        // A touch outside the dialog closes it without calling the listener.
        this.setCanceledOnTouchOutside(true);
        items = new ArrayList<DialogItem>();
        // populateItems runs inside the super constructor, before the subclass's own field
        // initialisers, and before initViews, so the adapter is created over the filled list.
        populateItems(items);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(this);
        DialogListAdapter adapter = new DialogListAdapter(context, items);
        listView.setAdapter(adapter);
    }

    public DialogItem getItem(int location) {
        return items.get(location);
    }

    public String getItemText(int position) {
        return items.get(position).getValue();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (listener != null)
            listener.onItemSelected(position,
                    items.get(position).getValue());
        // The dialog is dismissed on every tap, even when no listener is set.
        dismiss();
    }

    /**
     * titleView is available once the constructor has finished, because the constructor runs
     * initViews.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    protected abstract void populateItems(List<DialogItem> items);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position, String value);
    }
}
