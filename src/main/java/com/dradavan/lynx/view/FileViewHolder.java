/*
 * Holds one file grid cell and handles its taps. The same listener is attached to the mark control
 * and to the whole cell, and onClick tells the two apart by view id. A mark tap adds or removes
 * the file in the adapter's selectedItems and flips the two icons in place, without asking the
 * adapter to redraw.
 */
package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;

// Referenced classes of package com.dradavan.lynx.view:
//            FileListAdapter

class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FileListAdapter adapter;
    ImageView fileImage;
    View markView;
    View videoPlayView;
    ImageView selectedIcon;
    ImageView unselectedIcon;

    public FileViewHolder(FileListAdapter filelistadapter, View view) {
        super(view);
        adapter = filelistadapter;
        fileImage = (ImageView) view.findViewById(R.id.file);
        markView = view.findViewById(R.id.mark);
        videoPlayView = view.findViewById(R.id.video_play);
        selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
        unselectedIcon = (ImageView) view.findViewById(R.id.unselected_icon);
        markView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MediaFile file;
        if (view.getId() == R.id.mark) {
            file = (MediaFile) adapter.items.get(getLayoutPosition());
            if (adapter.isSelected(file)) {
                adapter.selectedItems.remove(file);
                selectedIcon.setVisibility(View.GONE);
                unselectedIcon.setVisibility(View.VISIBLE);
            } else {
                adapter.selectedItems.add(file);
                selectedIcon.setVisibility(View.VISIBLE);
                unselectedIcon.setVisibility(View.GONE);
            }
        }
        // Every tap, whether on the mark or not, is then passed on with the clicked view, so the
        // listener can check the id again to tell a mark change from a request to open the file.
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, getLayoutPosition());
    }
}
