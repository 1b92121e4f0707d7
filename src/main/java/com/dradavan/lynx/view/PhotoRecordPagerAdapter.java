/*
 * Shows one page per login record in a ViewPager. instantiateItem inflates the detail layout,
 * fills it from the LoginRecord at that position, adds it to the container and returns the page
 * view as its key. isViewFromObject matches that key by identity, and destroyItem removes the same
 * view.
 */
package com.dradavan.lynx.view;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.loginrecord.LoginRecord;
import com.dradavan.lynx.loginrecord.LoginRecordManager;

import java.util.List;

public class PhotoRecordPagerAdapter extends PagerAdapter {
    public List items;

    public PhotoRecordPagerAdapter(List list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to
        // items show, at the cost of re-inflating pages and reloading bitmaps.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LoginRecord loginRecord = (LoginRecord) items.get(position);
        // Inflated without a parent, then attached by the addView call below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detect_detail, null);
        ImageView photoImageView = (ImageView) view.findViewById(R.id.record_photo);
        TextView timeTextView = (TextView) view.findViewById(R.id.record_time);
        TextView detailTextView = (TextView) view.findViewById(R.id.record_pin_code);
        if (loginRecord != null) {
            timeTextView.setText(loginRecord.getTime().toLocaleString());
            String pinCode = loginRecord.getPinCode();
            // The pin code also marks special cases: "-1" and "fingerprint" get fixed texts, and
            // any other value, such as "1234", is put into the fake-code format string.
            if (pinCode.equals("-1")) {
                detailTextView.setText(container.getContext().getString(R.string.intrusion_sample_fake_code));
            } else if (pinCode.equals("fingerprint")) {
                detailTextView.setText(container.getContext().getString(R.string.finger_print_error));
            } else {
                detailTextView.setText(container.getContext().getString(R.string.intrusion_fake_code, pinCode));
            }
            Bitmap b = null;
            // An empty path skips loading, and a null bitmap from either path shows no_camera_big.
            if (!TextUtils.isEmpty(loginRecord.getPhotoPath())) {
                b = LoginRecordManager.getInstance().loadScaledBitmap(loginRecord.getPhotoPath());
            }
            if (b != null) {
                photoImageView.setImageBitmap(b);
            } else {
                photoImageView.setImageResource(R.drawable.no_camera_big);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
