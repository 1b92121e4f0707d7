/*
 * Backs a RecyclerView photo grid with a list of PhotoFile items, a separate selection list and an
 * upload indicator for one active position. Callers replace the items with setItems, change the
 * selection with toggleSelection, selectAll or clearSelection, and move the upload marker with
 * setActivePosition. Each of these notifies the RecyclerView, so bindItem redraws the affected
 * cells from that state and queues a thumbnail load on the shared ImageLoadQueue. The upload
 * overlays are drawn only when animationEnabled, which is read once from preferences at
 * construction.
 */
package com.dradavan.lynx.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.util.image.ImageLoadTask;

import java.util.ArrayList;

public class PhotoGridAdapter extends Adapter {

    /**
     * An owned list: setItems clears and refills it, so the caller's list object is never kept,
     * but getItems hands out this live list.
     */
    private final ArrayList<PhotoFile> items = new ArrayList<>();

    private final PhotoItemListener listener;

    private Context context;
    private ImageLoadQueue imageLoader;

    /**
     * Membership is tested with ArrayList.contains and remove, so it follows PhotoFile.equals
     * rather than positions. setItems leaves it untouched.
     */
    private final ArrayList<PhotoFile> selectedItems = new ArrayList<>();

    /**
     * activePosition is the cell with the blinking uploading badge, and animatePosition is the
     * cell that plays the upload-finished burst on its next bind; -1 means none for either.
     */
    private int activePosition = -1;
    private int animatePosition = -1;

    private boolean animationEnabled = true;

    /**
     * Only one blink is kept here. Each new blink and each setActivePosition cancels the previous
     * one.
     */
    private ObjectAnimator blinkAnimator;

    public PhotoGridAdapter(PhotoItemListener listener, ImageLoadQueue imageLoader) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.animationEnabled = AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName());
    }

    private void startBlinkAnimation(View avatarView) {
        avatarView.clearAnimation();
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        // Alpha goes from 1.0 to 0.5 over 400 ms, reversing without end, so the badge pulses until
        // it is cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 1.0f, 0.5f).setDuration(400);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
        blinkAnimator = objectAnimator;
    }

    private void playScaleFadeOut(View avatarView) {
        // The badge grows to 1.8 times its size while fading to transparent, all three in 400 ms;
        // GridItemHideListener then sets it GONE.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(avatarView, "scaleX", 1f, 1.8f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(avatarView, "scaleY", 1f, 1.8f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(avatarView, "alpha", 1f, 0f);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(new GridItemHideListener(this, avatarView));
        animationSet.play(scaleXAnim).with(scaleYAnim).with(fadeOut);
        animationSet.setDuration(400);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((PhotoViewHolder) holder, position);
    }

    public void bindItem(PhotoViewHolder holder, int position) {
        PhotoFile bean = items.get(position);
        // Video cells get the thirty_black overlay and others transparent_black. The video time
        // text is cleared here, not filled.
        if (bean.isVideo()) {
            holder.videoTagView.setVisibility(View.VISIBLE);
            holder.videoTimeView.setVisibility(View.VISIBLE);
            holder.videoTimeView.setText("");
            holder.foregroundView.setBackgroundResource(R.color.thirty_black);
        } else {
            holder.foregroundView.setBackgroundResource(R.color.transparent_black);
            holder.videoTagView.setVisibility(View.GONE);
            holder.videoTimeView.setVisibility(View.GONE);
        }
        // Later steps can override the overlay: selection sets seventy_black, and the uploading
        // state below sets fifty_black, which wins over both.
        if (isSelected(bean)) {
            holder.foregroundView.setBackgroundResource(R.color.seventy_black);
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }

        if (animationEnabled) {
            LogUtil.logMessage("onBindViewHolder() position = " + position + " bean.getFileId()" + bean.getPreviewPath());
            // A non-null preview path counts as uploaded: the cell shows no badge or, once, the
            // finish burst.
            if (bean.getPreviewPath() != null) {
                if (position == animatePosition) {
                    holder.unUploadView.setVisibility(View.GONE);
                    holder.uploadingView.setVisibility(View.GONE);
                    holder.uploadEndView.setVisibility(View.VISIBLE);
                    playScaleFadeOut(holder.uploadEndView);
                    // Resetting animatePosition makes the burst play only on the first bind after
                    // the upload; later rebinds of the same cell hide the badge.
                    animatePosition = -1;
                } else {
                    holder.unUploadView.setVisibility(View.GONE);
                    holder.uploadingView.setVisibility(View.GONE);
                    holder.uploadEndView.setVisibility(View.GONE);
                }
            } else {
                // Without a preview path, the active cell pulses and every other cell shows
                // unUploadView.
                if (position == activePosition) {
                    holder.unUploadView.setVisibility(View.GONE);
                    holder.uploadEndView.setVisibility(View.GONE);
                    holder.foregroundView.setBackgroundResource(R.color.fifty_black);
                    holder.uploadingView.setVisibility(View.VISIBLE);
                    LogUtil.logMessage("playUploading position = " + position);
                    startBlinkAnimation(holder.uploadingView);
                } else {
                    holder.unUploadView.setVisibility(View.VISIBLE);
                    holder.uploadEndView.setVisibility(View.GONE);
                    holder.uploadingView.setVisibility(View.GONE);
                }
            }
        }

        // Clearing the bitmap first stops a recycled cell from showing the previous photo until
        // the new load completes.
        holder.imageView.setImageBitmap(null);
        imageLoader.load(new ImageLoadTask(holder.imageView, bean));
    }

    public void setItems(ArrayList<PhotoFile> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isSelected(PhotoFile item) {
        return selectedItems.contains(item);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public PhotoViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.file_list_item, viewGroup, false);
        return new PhotoViewHolder(view, listener);
    }

    public ImageLoadQueue getImageLoader() {
        return imageLoader;
    }

    /**
     * Passing -1 ends the upload on the current cell. For example, with activePosition 5,
     * setActivePosition(-1) sets animatePosition to 5 and activePosition to -1, cancels the blink
     * and notifies cell 5, whose next bind plays the burst if its preview path is set. Moving from
     * 5 to 6 instead redraws both cells with no burst.
     */
    public synchronized void setActivePosition(int pos) {
        int oldPosition = activePosition;
        if (pos == -1) {
            animatePosition = activePosition;
        }
        activePosition = pos;
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        // The old cell is refreshed only when it differs from the new one, so the same cell is not
        // notified twice.
        if (oldPosition != -1 && oldPosition != pos) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(pos);
    }

    public PhotoFile getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live internal list, so changes made by callers skip the notify calls.
     */
    public ArrayList<PhotoFile> getItems() {
        return items;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Flips one item's membership and redraws only that cell.
     */
    public void toggleSelection(int position) {
        PhotoFile item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the live selection list, so changes made by callers alter the selection without a
     * redraw.
     */
    public ArrayList<PhotoFile> getSelectedItems() {
        return selectedItems;
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier selection with every current item, so getSelectedCount equals
     * getItemCount afterwards.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

}
