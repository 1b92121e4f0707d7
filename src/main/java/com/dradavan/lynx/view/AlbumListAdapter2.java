/*
 * Backs the album list RecyclerView, where each row shows a GalleryRef's thumbnail, name and item
 * count. Thumbnails load through the adapter's own ImageLoadQueue. Rows are AlbumViewHolder2
 * instances, which read the listener field when tapped, so whatever setOnItemClickListener stores
 * receives the row clicks.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.GalleryRef;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.util.image.ImageLoadRequest;

import java.util.ArrayList;

// Referenced classes of package com.dradavan.lynx.view:
//            OnAlbumItemClickListener, AlbumViewHolder2

public class AlbumListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ArrayList items;
    /**
     * Package-visible so AlbumViewHolder2 can read it; it is null until setOnItemClickListener is
     * called.
     */
    OnAlbumItemClickListener listener;
    private ImageLoadQueue imageLoader;

    public AlbumListAdapter2(Context context) {
        items = new ArrayList();
        imageLoader = new ImageLoadQueue();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new AlbumViewHolder2(this, LayoutInflater.from(context).inflate(R.layout.system_ablum_list_item,
                viewgroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GalleryRef albumRef = (GalleryRef)items.get(i);

        if (holder instanceof AlbumViewHolder2) {
            AlbumViewHolder2 albumviewholder2 = (AlbumViewHolder2) holder;
            imageLoader.load(new ImageLoadRequest(albumviewholder2.image, albumRef.getFile()));
            albumviewholder2.folder.setText(albumRef.getGalleryName());
            // The count is turned into a String first because TextView.setText(int) would treat
            // the number as a resource id; a count of 12 shows as "12".
            albumviewholder2.count.setText((new StringBuilder()).append("").append(albumRef.getCount()).toString());
        }
    }

    public void setOnItemClickListener(OnAlbumItemClickListener onalbumitemclicklistener) {
        listener = onalbumitemclicklistener;
    }

    public void setItems(ArrayList arraylist) {
        // Keeps the caller's list reference instead of copying it, then redraws every row.
        items = arraylist;
        notifyDataSetChanged();
    }

}
