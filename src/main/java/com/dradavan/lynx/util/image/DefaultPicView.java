/*
 * ImageLoadTask for a PhotoFile that shows the default picture drawable as its placeholder.
 */
package com.dradavan.lynx.util.image;

import android.widget.ImageView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.PhotoFile;

public class DefaultPicView extends ImageLoadTask {
	

	public DefaultPicView(ImageView iv, PhotoFile file) {
		super(iv, file);
	}

	@Override
	public void showPlaceholder() {
		view.setImageResource(R.drawable.album_default_pic);
	}

}
