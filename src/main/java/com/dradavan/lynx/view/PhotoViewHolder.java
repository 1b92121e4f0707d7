package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

public class PhotoViewHolder extends ViewHolder {

    private View itemView;

    ImageView imageView;

    View markView;

    View foregroundView;

    View videoTagView;
    TextView videoTimeView;

    View uploadingView;
    View unUploadView;
    View uploadEndView;

    /**
     * Public constructor.
     *
     * @param itemView the {@link #itemView}
     */
    public PhotoViewHolder(View itemView, final PhotoItemListener listener) {
        super(itemView);
        this.itemView = itemView;

        // The image view in the layout must be an AnimatorPhotoView. Any other type throws
        // ClassCastException here.
        imageView = (AnimatorPhotoView) itemView.findViewById(R.id.image);

        videoTagView = itemView.findViewById(R.id.video_tag);
        videoTimeView = (TextView) itemView.findViewById(R.id.video_time);

        markView = itemView.findViewById(R.id.mark);

        foregroundView = itemView.findViewById(R.id.foreground);

        uploadingView = itemView.findViewById(R.id.uploading);

        unUploadView = itemView.findViewById(R.id.un_upload);

        uploadEndView = itemView.findViewById(R.id.upload_end);

        // The listeners call getAdapterPosition() on this holder at click time rather than capturing a value now. A
        // recycled holder therefore reports its current state.
        this.itemView.setOnClickListener(new PhotoClickListener(this, listener));

        this.itemView.setOnLongClickListener(new PhotoLongClickListener(this, listener));
    }

}
