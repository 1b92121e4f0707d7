/*
 * Shows pages built from three parallel arrays of resource ids, where the image, title and
 * description at the same index form one page. With looping on, getCount reports Integer.MAX_VALUE
 * and each position is reduced modulo the image count, so the pages repeat; with it off, positions
 * map directly. Row views are recycled through a PageViewHolder kept in each view's tag.
 */
package com.dradavan.lynx.user.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;

public class PageAdapter extends BaseAdapter {
    private Context context;
    private int[] images;
    private int[] titles;
    private int[] descriptions;
    private boolean looping;
    /**
     * Cached images.length used for the modulo; stays 0 when images is null.
     */
    private int itemCount;

    public PageAdapter(Context context, int[] images, int[] titles, int[] descriptions) {
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.descriptions = descriptions;
        if (images != null) {
            this.itemCount = images.length;
        }
        this.looping = false;
    }

    private int getRealPosition(int position) {
        // E.g. with 3 images, position 7 maps to 7 % 3 = 1, the second page.
        return looping ? position % itemCount : position;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PageAdapter setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    @Override
    public int getCount() {
        // The non-looping count comes from images.length, so titles and descriptions must be at
        // least that long.
        return looping ? Integer.MAX_VALUE : images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a resource id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageViewHolder pageViewHolder;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.page_adapter, null);
            pageViewHolder = new PageViewHolder(this);
            pageViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_background);
            pageViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            pageViewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(pageViewHolder);
        } else {
            pageViewHolder = (PageViewHolder) convertView.getTag();
        }
        pageViewHolder.imageView.setImageResource(images[getRealPosition(position)]);
        pageViewHolder.titleView.setText(titles[getRealPosition(position)]);
        pageViewHolder.descView.setText(descriptions[getRealPosition(position)]);
        return convertView;
    }
}
