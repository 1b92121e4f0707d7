package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;

// Referenced classes of package com.dradavan.lynx.view:
//            AlbumListAdapter2

class AlbumViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    final AlbumListAdapter2 adapter;
    ImageView image;
    TextView folder;
    TextView count;

    public AlbumViewHolder2(AlbumListAdapter2 albumlistadapter2, View view) {
        super(view);
        adapter = albumlistadapter2;
        image = (ImageView) view.findViewById(R.id.image);
        folder = (TextView) view.findViewById(R.id.folder);
        count = (TextView) view.findViewById(R.id.count);
        // The whole row is clickable and taps go to the adapter's listener.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps before a listener is set are ignored. The second argument comes from getLayoutPosition() and is
        // used as an index into the album list.
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, getLayoutPosition());
    }
}
