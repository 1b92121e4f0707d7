/*
 * Adapter for the album RecyclerView that binds each GalleryEntry's name, counts, selection mark
 * and cover, keeps a selection list beside the item list, and stores drag reordering. setItems
 * ignores a list that is equal element by element to the current one, and otherwise drops selected
 * entries that disappeared. A drag move reorders the list, derives a new sort key for the moved
 * album from its neighbours' last-checked values and writes it to HideFileDatabase. Selection is
 * the inSelectionMode flag plus selectedItems, which the activity and its listeners change through
 * the public methods.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.image.ByteArrayBitmapLoader;
import com.dradavan.lynx.util.image.DefaultPicView;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;
import com.dradavan.lynx.view.swipe.SwipeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlbumListAdapter
  extends RecyclerView.Adapter
  implements SwipeListener
{
  private Context context;
  FileItemListener listener;
  /**
   * May be null, which counts as zero items.
   */
  List items = new ArrayList();
  private boolean inSelectionMode;
  private ImageLoadQueue imageLoader;
  /**
   * Selected entries in the order they were added, matched with equals; getSelectedItems hands out
   * this same list.
   */
  ArrayList selectedItems = new ArrayList();

  public AlbumListAdapter(Context context, ImageLoadQueue imageLoadQueue)
  {
    this.context = context;
    this.imageLoader = imageLoadQueue;
  }

  @Override
  public long getItemId(int position)
  {
    // The position serves as the id, so ids follow positions rather than albums.
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new AlbumItemViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.album_item_view, parent, false));
  }

  @Override
  public int getItemCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    GalleryEntry galleryEntry;
    galleryEntry = (GalleryEntry)this.items.get(position);

    if ((viewHolder instanceof AlbumItemViewHolder)) {
      AlbumItemViewHolder itemHolder = (AlbumItemViewHolder)viewHolder;
      itemHolder.nameView.setText(galleryEntry.getDigest());
      itemHolder.fileCountView.setText(this.context.getString(R.string.fl_detail_title, new Object[] { Integer.valueOf(galleryEntry.getTotalCount()), Integer.valueOf(galleryEntry.getErrorCount())}));

      if (isSelectionMode())
      {
        boolean selected = isSelected(galleryEntry);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; the invisible mark keeps its space in the
        // layout.
        itemHolder.markView.setVisibility(selected ? 0 : 4);
      }
      else {
        itemHolder.markView.setVisibility(View.INVISIBLE);
      }

      if ((itemHolder.coverView instanceof AnimatorPhotoView)) {
        ((AnimatorPhotoView)itemHolder.coverView).setRotatable(null);
      }

      // Cover source order: the entry's file, else a loader built from the owner id, else the
      // bundled default picture.
      if (galleryEntry.getFile() != null) {
        DefaultPicView photoView = new DefaultPicView(itemHolder.coverView, galleryEntry.getFile());
        // Clearing first keeps a recycled holder from showing the previous album's cover while the
        // new one loads.
        itemHolder.coverView.setImageDrawable(null);
        this.imageLoader.load(photoView);
      }else if (!TextUtils.isEmpty(galleryEntry.getOwnerId())) {
        ByteArrayBitmapLoader bitmapLoader = new ByteArrayBitmapLoader(itemHolder.coverView, galleryEntry.getOwnerId());
        this.imageLoader.load(bitmapLoader);
      }else {
        itemHolder.coverView.setImageResource(R.drawable.album_default_pic);
      }
    }
  }

  public void setListener(FileItemListener listener)
  {
    this.listener = listener;
  }

  public void setItems(List items)
  {
    // A reload with equal entries in the same order is skipped; the same entries in a different
    // order count as different and trigger a rebind.
    if (!sameItems(items, this.items))
    {
      this.items = items;
      if (this.items == null)
        clearSelection();
      else {
        removeAbsentItems(this.items);
      }
      notifyDataSetChanged();
    }
  }

  protected boolean isSelected(GalleryEntry entry)
  {
    return this.selectedItems.contains(entry);
  }

  /**
   * Drops selected entries that are not in c and reports whether any were dropped.
   */
  protected boolean removeAbsentItems(Collection c)
  {
    boolean removed = false;
    Iterator it = this.selectedItems.iterator();
    while (it.hasNext()) {
      if (!c.contains(it.next())) {
        it.remove();
        removed = true;
      }
    }
    return removed;
  }

  /**
   * Matches when both are null, or when both have the same size and GalleryEntry.equals holds at
   * every index; one null and one not never match.
   */
  public boolean sameItems(List first, List second)
  {
    boolean bool = false;
    if ((first == null) && (second == null)) {
      bool = true;
    }else if ((first != null) && (second != null)) {
      int i = first.size();
      if (i == second.size()) {
        for (int j = 0; j < i; j++) {
          if (!((GalleryEntry)first.get(j)).equals(second.get(j)))
            return bool;
        }
        bool = true;
      }
    }

    return bool;
  }

  @Override
  public void onItemDismiss(int position)
  {
    this.items.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition)
  {
    int u;
    // Adjacent swaps carry the item to its target and shift the items in between by one; only one
    // loop runs, since the second needs fromPosition above toPosition.
    if (fromPosition < toPosition) {
      u = fromPosition;
      while (u < toPosition) {
        Collections.swap(this.items, u, u + 1);
        u++;
      }
    }
    u = fromPosition;
    while (u > toPosition) {
      Collections.swap(this.items, u, u - 1);
      u--;
    }

    long beforeItemLastChecked = 0;
    if (toPosition != 0) {
      beforeItemLastChecked = ((GalleryEntry)this.items.get(toPosition - 1)).getLastChecked();
    }

    long behindItemLastChecked = 0;
    long sortNumber = 0;

    if (toPosition < this.items.size() - 1) {
      behindItemLastChecked = ((GalleryEntry)this.items.get(toPosition + 1)).getLastChecked();
    }

    // The new sort key lies between the neighbours, or one minute past the edge item
    if (toPosition == 0) {
      sortNumber = ((GalleryEntry)this.items.get(toPosition + 1)).getLastChecked() - 60000L;
    }else if (toPosition >= this.items.size() - 1) {
      sortNumber = ((GalleryEntry)this.items.get(toPosition - 1)).getLastChecked() + 60000L;
    }else {
      // For example, neighbours 1000 and 2000 give 1500; at the top with the next key 5000 the
      // result is -55000, and at the bottom with the previous key 5000 it is 65000.
      sortNumber = (beforeItemLastChecked + behindItemLastChecked) / 2L;
    }

    // The database row is addressed by user name and the entry's digest.
    HideFileDatabase.getInstance().updateSortNumber(AppPrefs.getInstance().getUserName(), ((GalleryEntry)this.items.get(toPosition)).getDigest(), sortNumber);
    // The moved entry keeps its new key in memory too, so a following move computes from it.
    ((GalleryEntry)this.items.get(toPosition)).setLastChecked(sortNumber);
    notifyItemMoved(fromPosition, toPosition);
  }

  /**
   * Synchronized together with isSelectionMode, so the flag is read and written under the
   * adapter's lock.
   */
  public synchronized void setSelectionMode(boolean selectionMode)
  {
    this.inSelectionMode = selectionMode;
  }

  public com.dradavan.lynx.util.image.ImageLoadQueue getImageLoader()
  {
    return this.imageLoader;
  }

  public void selectItem(int position)
  {
    this.selectedItems.add(this.items.get(position));
    notifyDataSetChanged();
  }

  public synchronized boolean isSelectionMode()
  {
    return this.inSelectionMode;
  }

  public ArrayList getSelectedItems() {
    return this.selectedItems;
  }

  public int getSelectedCount() {
    return this.selectedItems.size();
  }

  /**
   * Selects all items: stale entries are removed first, then if the counts differ the selection
   * becomes every item in list order, e.g. 2 of 5 becomes 5 of 5; 5 of 5 changes nothing and skips
   * the rebind.
   */
  public void syncSelection() {
    if (this.items == null) {
      return;
    }

    removeAbsentItems(this.items);
    if (this.selectedItems.size() != this.items.size()) {
      this.selectedItems.clear();
      this.selectedItems.addAll(this.items);
      notifyDataSetChanged();
    }
  }

  public void clearSelection() {
    // Rebinds only when something was selected.
    if (this.selectedItems.size() != 0) {
      this.selectedItems.clear();
      notifyDataSetChanged();
    }
  }
}
