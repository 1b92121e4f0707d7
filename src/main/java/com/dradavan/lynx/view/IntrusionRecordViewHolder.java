/*
 * Holds the photo, time and code views of one intrusion record row. Taps on the whole row go to
 * the adapter's OnRecordClickListener with the row's layout position.
 */
package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;

class IntrusionRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  ImageView photo;
  TextView time;
  TextView pinCode;

  final IntrusionRecordAdapter adapter;

  public IntrusionRecordViewHolder(IntrusionRecordAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    photo = (ImageView) view.findViewById(R.id.record_photo);
    time = (TextView) view.findViewById(R.id.record_time);
    pinCode = (TextView) view.findViewById(R.id.record_pin_code);

    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The listener is read at tap time, so taps before setOnRecordClickListener do nothing and one
    // set later applies to rows already created.
    if (adapter.listener != null) {
      adapter.listener.onItemClick(v, getLayoutPosition());
    }
  }
}
