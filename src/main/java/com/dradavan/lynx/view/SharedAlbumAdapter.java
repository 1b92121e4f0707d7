/*
 * Backs the list of the user's shares: getView binds each ShareItem to a recycled row and gives
 * the row's more button a ShareMoreClickListener, which opens the per-row menu built by
 * showSharePopup. Each menu item is a small listener class holding this adapter and the row's
 * codes; it closes the popup through dismissPopup, then calls the shared ShareController or opens
 * the cancel-confirmation or change-time dialog. The open popup and the latest change-time dialog
 * live in popupWindow and loadingDialog, which those listeners read and reset.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ShareController;
import com.dradavan.lynx.net.model.ShareItem;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.image.ByteArrayBitmapLoader;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.Card;

import java.util.ArrayList;

// 共享列表的Adapter
public class SharedAlbumAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	/**
	 * Open share menu, or null; set by showSharePopup and cleared by dismissPopup and by
	 * PopupTouchDismissListener after it dismisses the window.
	 */
	PopupWindow popupWindow;
    /**
     * Most recent change-time dialog; each showChangeTimeDialog replaces it, and its listeners
     * read this field, the confirm path even after dismissal to get the selected time.
     */
    Card loadingDialog;
	ShareController shareController;
	private ImageLoadQueue imageLoader;

	/**
	 * Subtracted from each item's remaining time in getView; stays 0 until setShareTime is called.
	 */
	private long shareTime;

	public SharedAlbumAdapter(Context context, ImageLoadQueue imageLoader, ShareController shareController,
			ArrayList items) {
		this.context = context;
		this.items = items;
		this.shareController = shareController;
		this.imageLoader = imageLoader;
	}

	// 弹出分享操作菜单
	final void showSharePopup(long remainTime, String extractCode, int position, String sharingCode) {
		// Builds and wires the menu but does not show it; ShareMoreClickListener positions it
		// afterwards with showAtLocation. The last constructor argument makes the popup focusable.
		View contentView = View.inflate(context, R.layout.my_shared_pop, null);

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		contentView.setOnTouchListener(new PopupTouchDismissListener(this, contentView));
		TextView copyExtractCode = (TextView) contentView.findViewById(R.id.copy_extract_code);
		TextView shareShareCode = (TextView) contentView.findViewById(R.id.share_extract_code);
		TextView cancelSharedView = (TextView) contentView.findViewById(R.id.cancel_shared);
		TextView updateSharedView = (TextView) contentView.findViewById(R.id.update_shared);
		TextView deleteSharedView = (TextView) contentView.findViewById(R.id.delete_shared);
		// 已过期只保留删除
		if (remainTime <= 0) {
			// Zero or negative remaining time means expired, so only delete stays visible; the
			// hidden items still get listeners below.
			copyExtractCode.setVisibility(View.GONE);
			shareShareCode.setVisibility(View.GONE);

			cancelSharedView.setVisibility(View.GONE);
			updateSharedView.setVisibility(View.GONE);
			deleteSharedView.setVisibility(View.VISIBLE);
		}

		copyExtractCode.setOnClickListener(new CopyCodeClickListener2(this, extractCode));
		shareShareCode.setOnClickListener(new ShareCodeClickListener(this, extractCode, sharingCode));
		cancelSharedView.setOnClickListener(new CancelShareClickListener(this, extractCode, position));
		updateSharedView.setOnClickListener(new UpdateShareClickListener(this, extractCode));
		deleteSharedView.setOnClickListener(new DeleteShareClickListener(this, extractCode, position));
    }

	/**
	 * Static entry point used by UpdateShareClickListener to reach the private dialog method
	 * below.
	 */
	static void showChangeTimeDialog(SharedAlbumAdapter adapter, String extractCode) {
		adapter.showChangeTimeDialog(extractCode);
	}

	// 更改分享时间弹框
	private void showChangeTimeDialog(String extractCode) {
        // The listeners read loadingDialog through the adapter instead of keeping this Card, so
        // they act on the newest dialog.
        loadingDialog = new Card(context, context.getString(R.string.change_share_time_dialog_loading));
        loadingDialog.setTitle(context.getString(R.string.change_share_time_dialog_title));

        loadingDialog.setNegativeButton(context.getString(R.string.lynx_cancel), new ChangeTimeCancelListener(this));

        loadingDialog.setPositiveButton(context.getString(R.string.lynx_ok), new ChangeTimeConfirmListener(this, extractCode));

        loadingDialog.show();

    }

	//弹框之后再进行取消分享
	final void showCancelSharingDialog(String extractCode, int position){
		// The dialog is handed to both listeners so each can close it; only the confirm button
		// goes on to cancelShare.
		final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(context);

		dialog.setTitle(context.getResources().getString(R.string.cancel_sharing_dialog_title))
				.setMessage(context.getResources().getString(R.string.cancel_sharing_dialog_message))
                .setPositiveButton(context.getResources().getString(R.string.cancel_sharing_dialog_cancel),
                        new CancelSharingConfirmListener(this, extractCode, position, dialog))
                .setNegativeButton(context.getResources().getString(R.string.cancel_sharing_dialog_not_now),
                        new CancelSharingNotNowListener(this, dialog));

		dialog.show();
	}

	// popupWindow消失
	final void dismissPopup() {
		// The null check makes repeat calls harmless, and nulling the field records that no menu
		// is open.
		if (popupWindow !=null) {
            popupWindow.dismiss(); // 消失
            popupWindow = null;
		}
	}

	public long getShareTime() {
		return shareTime;
	}

	public void setShareTime(long shareTime) {
		this.shareTime = shareTime;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when items move.
		return position;
	}
	// 返回一个View绘制界面
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SharedAlbumViewHolder holder;
		if (convertView == null) { // 没有的情况下，就新加载一下
            // First use of a row view: its children are looked up once and kept in a holder stored
            // as the view's tag.
            holder = new SharedAlbumViewHolder(this);
			convertView = View.inflate(context, R.layout.my_shared_list_item, null);
			holder.albumName = (TextView) convertView.findViewById(R.id.shared_album_name);
			holder.countText = (TextView) convertView.findViewById(R.id.shared_count);
			holder.codeText = (TextView) convertView.findViewById(R.id.shared_code);
			holder.remainTimeIcon = (ImageView) convertView.findViewById(R.id.shared_remain_time_icon);
			holder.remainTimeText = (TextView) convertView.findViewById(R.id.shared_remain_time);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.shared_list_more);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.my_shared_album_thumbnail);
            //shared_remain_time_icon时间的图标
			//shared_remain_time时间
            holder.expireText = (TextView) convertView.findViewById(R.id.expire_at_time);
			convertView.setTag(holder); //设置view的view holder
		} else {
			holder = (SharedAlbumViewHolder) convertView.getTag();
		}
		//设置相册名,次数,取件码以及过期设置
		ShareItem shareItem = (ShareItem) items.get(position);
        holder.albumName.setText(shareItem.getGalleryName());

		holder.countText.setText(String.valueOf(shareItem.getFetchTimes()));
		holder.codeText.setText(shareItem.getShareCode());
		long remainTime = shareItem.getRemainTime();
        //这里处理过期的设置更新
		if (remainTime > 0) {
            // Visibility is reset in both branches because a recycled row may come from an item in
            // the other state.
            holder.remainTimeIcon.setVisibility(View.VISIBLE);
            // For example, remainTime 5000 with shareTime 2000 passes 3000 to formatDuration.
            holder.remainTimeText.setText(AppUtil.formatDuration(context, remainTime - getShareTime()));
			holder.expireText.setVisibility(View.GONE);
		} else {
			// 取件码过期了
			if (position < items.size()) {
                holder.remainTimeText.setText(AppUtil.formatDuration(context, 0));
                holder.remainTimeIcon.setVisibility(View.INVISIBLE);
                holder.remainTimeText.setText(context.getString(R.string.share_code_expire_text));
                //设置过期时间
				String expireTime = AppUtil.formatDate(shareItem.getExpireAtTime());
				// An empty formatted date hides the expiry line rather than leaving a blank one.
				if (TextUtils.isEmpty(expireTime)) {
                    holder.expireText.setVisibility(View.GONE);
				} else {
					//设置过期时间日期
                    holder.expireText.setText(expireTime);
                    holder.expireText.setVisibility(View.VISIBLE);
				}
			}
		}

		String fileId = shareItem.getFileId();
		// Rows with a file id hand a ByteArrayBitmapLoader for the thumbnail to the image queue;
		// rows without one get the default album picture decoded from resources.
		if (fileId != null) {
            imageLoader.load(new ByteArrayBitmapLoader(holder.thumbnail, fileId));//对应性加载
		} else {
			holder.thumbnail.setImageBitmap(AppUtil.decodeRawBitmap(context, R.drawable.album_default_pic));
		}
        //设置click监听器
        holder.moreButton.setOnClickListener(new ShareMoreClickListener(this, remainTime, shareItem, position));
		return convertView;
	}
}
