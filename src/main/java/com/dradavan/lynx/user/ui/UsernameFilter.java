/*
 * Narrows UsernameAdapter's names to those that start with the typed text, ignoring case. Its
 * first run copies the adapter's names into allNames, and every later run filters that copy, so
 * clearing the text restores the full list. Results go back to the adapter by replacing its names
 * list and notifying it.
 */
package com.dradavan.lynx.user.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class UsernameFilter extends Filter {
    final UsernameAdapter adapter;

    UsernameFilter(UsernameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The copy is taken only once; names added to the adapter's list afterwards do not appear
        // in later results.
        if (this.adapter.allNames == null) {
            this.adapter.allNames = new ArrayList(this.adapter.names);
        }

        int i;
        if (constraint != null && constraint.length() != 0) {
            // The constraint and each name are lowercased before comparing, e.g. "al"
            // matches both "alice" and "Alice".
            constraint = constraint.toString().toLowerCase();
            ArrayList source = this.adapter.allNames;
            int size = source.size();
            ArrayList matches = new ArrayList(size);

            for (i = 0; i < size; ++i) {
                String name = (String) source.get(i);
                // Null names never match and are skipped.
                if (name != null && name.toLowerCase().startsWith((String) constraint)) {
                    matches.add(name);
                }
            }

            results.values = matches;
            results.count = matches.size();
        } else {
            // A null or empty constraint returns the full snapshot itself, not a copy.
            results.values = this.adapter.allNames;
            results.count = this.adapter.allNames.size();
        }

        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.names = (List) results.values;
        // Zero matches invalidates the data set instead of reporting a change.
        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }

    }
}
