/*
 * Full-screen pager over an album's photos, hosted by SystemAlbumDetailActivity, with a top bar
 * for back and the selected count and a bottom bar for the mark control and import. onViewCreated
 * wires the views, builds a PhotoPagerAdapter from the "start_position" and "album_id" arguments,
 * and attaches listeners that edit the selection held by the activity. toggleControls slides the
 * bars in and out and is driven by the PhotoController callbacks. The current page index is a
 * static field shared with the listener classes.
 */
package com.dradavan.lynx.view;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.gallery.GalleryViewPager;
import com.dradavan.lynx.view.gallery.photo.controller.PhotoController;

import java.util.ArrayList;

// Referenced classes of package com.dradavan.lynx.view:
//            SystemAlbumDetailActivity, PhotoPagerAdapter, ShowControlsRunnable, MarkClickListener, 
//            PhotoClickListener2, ImportClickListener, PhotoPageChangeListener

public class PhotoPagerFragment extends Fragment implements PhotoController {
    GalleryViewPager viewPager;
    private LinearLayout markContainer;
    ImageView selectedIcon;
    ImageView unselectedIcon;
    /**
     * Package-visible, like viewPager and the icons, so ShowControlsRunnable and the listener
     * classes can reach these views.
     */
    View topPart;
    View bottomPart;
    private ImageView backButton;
    private TextView titleText;
    private TextView importButton;
    private String albumId;
    @SuppressWarnings("rawtypes")
	private ArrayList photoList;
    PhotoPagerAdapter pagerAdapter;
    SystemAlbumDetailActivity activity;
    /**
     * True while both bars are on screen; toggleControls flips it and setBarsVisible compares
     * against it.
     */
    private boolean topVisible;
    /**
     * Static, and rewritten by PhotoPageChangeListener on every page change.
     */
    public static int currentPosition = 0;
    /**
     * Video position saved in onStop and restored in onStart; it starts at 0.
     */
    private int playbackPosition;
    public static int startPosition = -1;

    public PhotoPagerFragment() {
        topVisible = true;
        playbackPosition = 0;
    }

    public static PhotoPagerFragment newInstance(Bundle bundle) {
        PhotoPagerFragment fragment = new PhotoPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onToggleBars() {
        toggleControls();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Inflated with a null parent, so the layout is not attached to the container here.
        return layoutinflater.inflate(R.layout.system_file_fragment, null);
    }

    /**
     * Posting through a Handler bound to the current thread's looper runs the work on a later pass
     * rather than inside this call.
     */
    public void showControls() {
        (new Handler()).post(new ShowControlsRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must run before updateTitle and updateImportButton, which read the selected count from
        // the activity.
        activity = (SystemAlbumDetailActivity) getActivity();
        topPart = view.findViewById(R.id.system_top_part);
        backButton = (ImageView) view.findViewById(R.id.system_action_back);
        titleText = (TextView) view.findViewById(R.id.system_title_text);
        viewPager = (GalleryViewPager) view.findViewById(R.id.system_view_pager);
        markContainer = (LinearLayout) view.findViewById(R.id.system_mark);
        selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
        unselectedIcon = (ImageView) view.findViewById(R.id.unselected_icon);
        importButton = (TextView) view.findViewById(R.id.system_import_btn);
        updateTitle();
        updateImportButton();
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // The start index goes into both statics before the adapter is built, and the adapter
            // receives startPosition.
            currentPosition = bundle1.getInt("start_position", 0);
            startPosition = currentPosition;
            pagerAdapter = new PhotoPagerAdapter(viewPager, this, startPosition, this,
                    activity);
            viewPager.setAdapter(pagerAdapter);
            albumId = bundle1.getString("album_id");
            // Images are fetched from the activity only when an album id was passed; the jump to
            // currentPosition uses no smooth scroll.
            if (!TextUtils.isEmpty(albumId)) {
                photoList = ((SystemAlbumDetailActivity) getActivity()).getImages();
                pagerAdapter.setItems(photoList);
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
        // The size check stops a start index past the end of the list from being read; the mark
        // icons are then set to match the starting file.
        if (pagerAdapter.getItems().size() > currentPosition) {
            MediaFile file = (MediaFile) pagerAdapter.getItems().get(currentPosition);
            if (activity.isSelected(file)) {
                selectedIcon.setVisibility(View.VISIBLE);
                unselectedIcon.setVisibility(View.GONE);
            } else {
                selectedIcon.setVisibility(View.GONE);
                unselectedIcon.setVisibility(View.VISIBLE);
            }
        }
        markContainer.setOnClickListener(new MarkClickListener(this));
        bottomPart = view.findViewById(R.id.system_bottom_part);
        backButton.setOnClickListener(new PhotoClickListener2(this));
        importButton.setOnClickListener(new ImportClickListener(this));
    }

    @Override
    public void setBarsVisible(boolean flag) {
        // Does nothing when the bars are already in the requested state, so repeated calls never
        // flip them back.
        if (topVisible == flag)
            return;
        else {
            toggleControls();
            return;
        }
    }

    public void toggleControls() {
        ObjectAnimator objectAnimator;
        if (topVisible) {
            objectAnimator = new ObjectAnimator();
            // Hiding slides the top bar up by its full height and the bottom bar down by its
            // height minus one pixel, each over 500 ms; a 120 px bottom bar moves from 0 to 119.
            objectAnimator.ofFloat(topPart, "translationY", new float[] {0.0F, -topPart.getHeight()}).setDuration(500L).start();
            objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(bottomPart, "translationY", new float[] {0.0F, bottomPart.getHeight() - 1}).setDuration(500L).start();
            topVisible = false;
        } else {
            objectAnimator = new ObjectAnimator();
            // Showing runs the same moves in reverse, ending at translation 0.
            objectAnimator.ofFloat(topPart, "translationY", new float[] {-topPart.getHeight(), 0.0F}).setDuration(500L).start();
            objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(bottomPart, "translationY", new float[] {bottomPart.getHeight() - 1, 0.0F}).setDuration(500L).start();
            topVisible = true;
        }
    }

    /**
     * Seeks the video back to the position saved in onStop(). pagerAdapter is null if no arguments were
     * given.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pagerAdapter != null)
            pagerAdapter.seekVideo(playbackPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            int videoPosition = pagerAdapter.getVideoPosition();
            // A reading of 0 keeps the previously saved position instead of overwriting it.
            if (videoPosition > 0)
                playbackPosition = videoPosition;
            LogUtil.logWarning("jdoe",
                    (new StringBuilder()).append(" pauseVideo() = ").append(playbackPosition).toString());
        }
    }

	final void updateTitle() {
		int i = activity.getSelectedCount();
		titleText.setText(activity.getString(R.string.selected_file_count, new Object[] { Integer.valueOf(i) }));
	}

	final void updateImportButton() {
		// Import is enabled only while at least one file is selected.
		if (activity.getSelectedCount() == 0) {
			importButton.setEnabled(false);
			return;
		} else {
			importButton.setEnabled(true);
			return;
		}
	}

}
