/*
 * Done callback set on a GIF view by showGif. When called, it fades that page's thumbnail from
 * opaque to transparent over 200 ms and hides the loading and error views.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import android.animation.ObjectAnimator;

class ThumbFadeListener implements SimpleDoneListener {
    final PhotoPagerAdapter adapter;
    final View itemView;

    ThumbFadeListener(PhotoPagerAdapter adapter, View childView) {
        this.adapter = adapter;
        this.itemView = childView;
    }

    @Override
    public void onDone() {
        //缩略图隐藏动画
        ObjectAnimator animator = new ObjectAnimator();
        // Alpha goes from 1.0 to 0.0, so the GIF beneath becomes visible as the thumbnail fades.
        float start[] = {1.0f, 0.0f};
        animator.ofFloat(itemView.findViewById(R.id.thumb_view),
                "alpha", start).setDuration(200).start();

        itemView.findViewById(R.id.loading_view).setVisibility(
                View.INVISIBLE);

        itemView.findViewById(R.id.load_error)
                .setVisibility(View.INVISIBLE);
    }
}
