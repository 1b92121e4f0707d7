/*
 * Lists login records from intrusion detection in a RecyclerView. setRecords swaps in a new list
 * and redraws. Each bound row shows the record's formatted time, a line describing the entered
 * code, and a photo. The photo is queued on the shared ImageLoadQueue, or a bundled placeholder is
 * used when the record has no path. Row taps go through IntrusionRecordViewHolder to the listener
 * set here.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dradavan.lynx.R;
import com.dradavan.lynx.loginrecord.LoginRecord;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.util.image.ImageLoadRequest;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class IntrusionRecordAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * Starts empty so getItemCount returns 0 until setRecords is called.
   */
  private List records = new ArrayList();
  private DateFormat dateFormat;
  Display display;

  OnRecordClickListener listener;

  private ImageLoadQueue imageLoader;

  public IntrusionRecordAdapter(Context context, ImageLoadQueue imageLoader) {
    this.context = context;
    final WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    display = wm.getDefaultDisplay();
    // Formats record times in the default locale's date-and-time style.
    this.dateFormat = java.text.DateFormat.getDateTimeInstance();
    this.imageLoader = imageLoader;
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  /**
   * Create view holder if needed
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new IntrusionRecordViewHolder(this,
        LayoutInflater.from(context).inflate(R.layout.instrusion_record_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast comes before the holder check, so every list entry must be a LoginRecord.
    final LoginRecord record = (LoginRecord) records.get(position);
    if (holder instanceof IntrusionRecordViewHolder) {
      IntrusionRecordViewHolder h = (IntrusionRecordViewHolder) holder;
      h.time.setText(dateFormat.format(record.getTime()));
      String code = record.getCode();
      // Code "-1" and "fingerprint" each get their own fixed string; any other code is inserted
      // into the intrusion_fake_code text.
      if (code.equals("-1")) {
        h.pinCode.setText(context.getString(R.string.intrusion_sample_fake_code));
      } else if (code.equals("fingerprint")) {
        h.pinCode.setText(context.getString(R.string.finger_print_error));
      } else {
        h.pinCode.setText(context.getString(R.string.intrusion_fake_code, record.getCode()));
      }

      LogUtil.logWarning("loginRecord", "record.getPath() = " + record.getPath());
      // Both branches set the image because rows are recycled, and a reused row would otherwise
      // keep the previous record's photo.
      if (!TextUtils.isEmpty(record.getPath())) {
        imageLoader.load(new ImageLoadRequest(h.photo, record.getPath()));
      } else {
        h.photo.setImageBitmap(AppUtil.decodeRawBitmap(context, R.drawable.no_camera_small));
      }
    }
  }

  public void setOnRecordClickListener(OnRecordClickListener listener) {
    this.listener = listener;
  }

  /**
   * The given list is kept as is, not copied, so later changes to it appear after the next notify.
   */
  public void setRecords(List records) {
    this.records = records;
    notifyDataSetChanged();
  }
}
