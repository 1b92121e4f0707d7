/*
 * Lists user names and supports filtering. names is the list currently shown, and allNames is a
 * snapshot of the full list that UsernameFilter takes on its first run. The filter replaces names
 * with its matches. getCount, getItem and getView all read from that current list, reusing a
 * UsernameViewHolder kept in each row's tag.
 */
package com.dradavan.lynx.user.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dradavan.lynx.R;

import java.util.ArrayList;
import java.util.List;

public class UsernameAdapter extends BaseAdapter implements Filterable {
    /**
     * Package-private, and replaced by UsernameFilter.publishResults with each filter result.
     */
    List names;
    /**
     * Null until the first filter run copies names into it.
     */
    ArrayList allNames;
    private Context context;
    private UsernameFilter filter;

    public UsernameAdapter(Context context, List names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return names == null ? 0 : names.size();
    }

    @Override
    public Filter getFilter() {
        // One filter per adapter, created on first request.
        if (filter == null) {
            filter = new UsernameFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsernameViewHolder usernameViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.username_item, null);
            usernameViewHolder = new UsernameViewHolder(this);
            usernameViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(usernameViewHolder);
        } else {
            usernameViewHolder = (UsernameViewHolder) convertView.getTag();
        }
        String name = (String) names.get(position);
        usernameViewHolder.nameView.setText(name);
        return convertView;
    }
}
