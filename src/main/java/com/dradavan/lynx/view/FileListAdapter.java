/*
 * Backs the file grid of an album detail screen and tracks which files the user has marked. items
 * holds the MediaFile rows and selectedItems holds the marked ones; both are package-visible
 * because FileViewHolder edits selectedItems directly. Membership is tested with contains, so
 * MediaFile equality decides it. syncSelection selects all files and clearSelection selects none,
 * and each redraws only when something changes.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.util.image.ImageLoadRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Referenced classes of package com.dradavan.lynx.view:
//            FileViewHolder, OnFileItemClickListener

public class FileListAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList items;
    /**
     * setItems does not reset this list, so marks on files missing from a new list stay until
     * syncSelection prunes them.
     */
    ArrayList selectedItems;
    OnFileItemClickListener listener;
    private ImageLoadQueue imageLoader;

    public FileListAdapter(Context context) {
        items = new ArrayList();
        selectedItems = new ArrayList();
        imageLoader = new ImageLoadQueue();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new FileViewHolder(this, LayoutInflater.from(context).inflate(R.layout.system_file_list_item, viewgroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MediaFile file = (MediaFile) items.get(i);
        if (!(holder instanceof FileViewHolder))
            return;
        FileViewHolder viewHolder = (FileViewHolder) holder;
        // Both icons are set on every bind because holders are recycled; setting only one could
        // leave a previous row's state showing.
        if (isSelected(file)) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.unselectedIcon.setVisibility(View.GONE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.unselectedIcon.setVisibility(View.VISIBLE);
        }
        if (file.isVideo())
            viewHolder.videoPlayView.setVisibility(View.VISIBLE);
        else
            viewHolder.videoPlayView.setVisibility(View.GONE);
        imageLoader.load(new ImageLoadRequest(viewHolder.fileImage, file));
    }

    public void setOnItemClickListener(OnFileItemClickListener onfileiitemclicklistener) {
        listener = onfileiitemclicklistener;
    }

    public void setItems(ArrayList arraylist) {
        items = arraylist;
        notifyDataSetChanged();
    }

    protected boolean isSelected(MediaFile mediafile) {
        return selectedItems.contains(mediafile);
    }

    /**
     * Drops each selected entry that is not in collection and reports whether anything was
     * removed. Removal goes through the iterator so the list can be changed during the loop.
     */
    protected boolean removeUnselected(Collection collection) {
        boolean changed;
        changed = false;
        Iterator iterator;
        for (iterator = selectedItems.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (!collection.contains(obj)) {
                iterator.remove();
                changed = true;
            }
        }

        return changed;
    }

    /**
     * After pruning, selectedItems holds only files from items; if its size still differs, it is
     * replaced by every item, so the call ends with all files selected. Example: 5 items with 2
     * selected stay at 2 after pruning, 2 != 5, so all 5 become selected and the grid redraws.
     */
    public void syncSelection() {
        if (items == null)
            return;
        removeUnselected(items);
        if (selectedItems.size() != items.size()) {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        if (selectedItems.size() == 0)
            return;
        else {
            selectedItems.clear();
            notifyDataSetChanged();
            return;
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the adapter's own list, so later marks or clears change what the caller holds.
     */
    public ArrayList getSelectedItems() {
        return selectedItems;
    }
}
