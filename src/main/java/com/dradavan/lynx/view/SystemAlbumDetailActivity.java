/*
 * Shows the media of one album in a three-column grid and tracks which items are selected for
 * import. onCreate reads the album name and id from the intent, builds the grid with
 * FileListAdapter, and asks MediaScanPresenter to load that album; onResult later fills images and
 * the adapter. The selection lives in the adapter's selected list, which select, unselect,
 * isSelected and the count methods use, and updateTitle and updateImportButton derive the title,
 * toggle text and button state from it. openImageViewer replaces the content with a
 * PhotoPagerFragment, while getImageInfo and scrollToPosition expose grid cells by position.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.MediaScanPresenter;
import com.dradavan.lynx.auth.ScanListener;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;
import com.dradavan.lynx.view.gallery.photo.PhotoInfo;

import java.util.ArrayList;

public class SystemAlbumDetailActivity extends BaseLockActivity
        implements ScanListener
{
    private MediaScanPresenter albumPresenter;
    FileListAdapter adapter;
    private View importButton;
    private ArrayList images = new ArrayList();
    private RecyclerView recyclerView;
    private TextView selectAllText;
    private TextView titleText;
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the intent extras, which may be null.
     */
    private String albumId = "";
    private String albumName = "";
    /**
     * Static, so it is shared by all instances and refers to the grid of the most recently created
     * activity.
     */
    private static GridLayoutManager layoutManager;
    private PhotoPagerFragment viewPagerFragment;

    private void openImageViewer(View view, int position)
    {
        LogUtil.logDebug("jdoe", "gotoViewImageActivity~~");
        Bundle extras = new Bundle();
        // The viewer gets the start position and this album's id.
        extras.putInt("start_position", position);
        extras.putString("album_id", this.albumId);
        viewPagerFragment = PhotoPagerFragment.newInstance(extras);
        // Adding the transaction to the back stack lets Back pop the viewer and return to the
        // grid.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, viewPagerFragment, "ViewPagerFragment").addToBackStack(null).commit();
    }

    // Lets the item click listener open the image viewer
    static void showImageViewer(SystemAlbumDetailActivity activity, View view, int position)
    {
        activity.openImageViewer(view, position);
    }

    private boolean isPortrait(Context context)
    {
        LogUtil.logWarning("scrollToBackPosition", "orientation = " + context.getResources().getConfiguration().orientation);
        // Every value other than portrait, including undefined, is treated as landscape by
        // scrollToPosition.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    final boolean hasAllSelected()
    {
        // Also true when nothing is loaded and nothing is selected, since 0 equals 0.
        return this.images.size() == this.adapter.getSelectedCount();
    }

    @Override
    public void onResult(ArrayList result)
    {
        LogUtil.logWarning("rsmith", "onQuerySystemFolderSuccess = " + result.toString());
        // The presenter's list replaces images and is handed to the adapter as is.
        this.images = result;
        this.adapter.setItems(this.images);
    }

    public boolean isSelected(MediaFile file)
    {
        return this.adapter.getSelectedItems().contains(file);
    }

    public void setResultCode(int resultCode)
    {
        setResult(resultCode);
    }

    public void unselect(MediaFile file)
    {
        // Changes the adapter's selection list in place, then rebinds the whole grid; select does
        // the same for adding.
        this.adapter.getSelectedItems().remove(file);
        this.adapter.notifyDataSetChanged();
    }

    // Scrolls the grid so that the item at the given position becomes visible
    public void scrollToPosition(int position)
    {
        // The visible range runs from i to j; a position outside it is brought into view by
        // scrolling whole estimated rows.
        int i = layoutManager.findFirstVisibleItemPosition();
        int j = layoutManager.findLastVisibleItemPosition();
        Display display = getWindowManager().getDefaultDisplay();
        Log.d("scrollToBackPosition", " display.getWidth() = " + display.getWidth() + " display.getHeight() = " + display.getHeight() + " ");
        if (isPortrait(this))
        {
            // Cells are estimated as square at a third of the display width plus one. For example,
            // width 1080 gives 361, and with height 1920 at most (1920/361 + 1) * 3 = 18 positions
            // from i count as on screen, which caps j at i + 17.
            int itemSize = 1 + display.getWidth() / 3;
            int lastOnScreen = i + (1 + display.getHeight() / itemSize) * 3 - 1;
            if (j >= lastOnScreen)
                j = lastOnScreen;
            if (position < i)
            {
                int top = layoutManager.findViewByPosition(i).getTop();
                // Upward, integer division truncates toward zero: first visible 30 and target 22
                // give (-8)/3 - 1 = -3 rows, so -1083 plus the top offset of the first visible
                // cell.
                int offset = itemSize * ((position - i) / 3 - 1);
                recyclerView.scrollBy(0, top + offset);
                return;
            }
            if (position > j)
            {
                // Downward, last visible 47 and target 52 give 1 + 5/3 = 2 rows, which is 722
                // pixels.
                int offset = itemSize * (1 + (position - j) / 3);
                recyclerView.scrollBy(0, offset);
                return;
            }
        }
        else
        {
            // Landscape does the same math with 3 cells per row.
            int itemSize = 1 + display.getWidth() / 3;
            int lastOnScreen = i + (1 + display.getHeight() / itemSize) * 3 - 1;
            if (j >= lastOnScreen)
                j = lastOnScreen;
            if (position < i)
            {
                int top = layoutManager.findViewByPosition(i).getTop();
                int offset = itemSize * ((position - i) / 3 - 1);
                recyclerView.scrollBy(0, top + offset);
                return;
            }
            if (position > j)
            {
                int offset = itemSize * (1 + (position - j) / 3);
                recyclerView.scrollBy(0, offset);
            }
        }
    }

    public void select(MediaFile file)
    {
        this.adapter.getSelectedItems().add(file);
        this.adapter.notifyDataSetChanged();
    }

    public PhotoInfo getImageInfo(int position)
    {
        // Returns null when the cell at that position is not laid out, for example when it is
        // scrolled away; otherwise returns the info of its photo view with id file.
        View view = recyclerView.getLayoutManager().findViewByPosition(position);

        LogUtil.logWarning("ImageInfo", "firstVisiblePosition = " + layoutManager.findFirstVisibleItemPosition() + " lastVisiblePosition = " + layoutManager.findLastVisibleItemPosition() + " Position = " + position + " watchView = " + view);
        if (view != null)
            return ((AnimatorPhotoView) view.findViewById(R.id.file)).getInfo();
        return null;
    }

    public int getSelectedCount()
    {
        return this.adapter.getSelectedCount();
    }

    public ArrayList getImages()
    {
        return this.images;
    }

    public void updateTitle()
    {
        int i = this.adapter.getSelectedCount();
        int j = this.images.size();
        // With none selected, the album name shows and the toggle hides, even when there are no
        // images. With all selected, the title shows e.g. 12/12 and offers unselect-all; otherwise
        // it shows e.g. 3/12 with select-all.
        if (i == 0)
        {
            this.titleText.setText(this.albumName);
            this.selectAllText.setVisibility(View.GONE);
            return;
        }
        if (i == j)
        {
            this.selectAllText.setVisibility(View.VISIBLE);
            this.selectAllText.setText(R.string.system_album_import_unselect_all);
            this.titleText.setText(i + "/" + j);
            return;
        }
        this.selectAllText.setVisibility(View.VISIBLE);
        this.selectAllText.setText(R.string.system_album_import_select_all);
        this.titleText.setText(i + "/" + j);
    }

    public void updateImportButton()
    {
        // Enabled only while at least one item is selected.
        if (this.adapter.getSelectedCount() == 0)
        {
            this.importButton.setEnabled(false);
            return;
        }
        this.importButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_album_detail);
        this.toolbar = ((Toolbar) findViewById(R.id.title));
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.action_back);
        this.toolbar.setNavigationOnClickListener(new DetailBackClickListener(this));

        this.selectAllText = ((TextView)findViewById(R.id.select_file));
        this.titleText = ((TextView) findViewById(R.id.title_text));
        this.importButton = findViewById(R.id.import_btn);
        this.albumName = getIntent().getStringExtra("album_name_key");
        this.albumId = getIntent().getStringExtra("album_id_key");

        LogUtil.logWarning("rsmith", "albumId = " + this.albumId);
        // finish() does not end onCreate, so the setup below still runs when either extra is
        // missing.
        if ((TextUtils.isEmpty(this.albumName)) || (TextUtils.isEmpty(this.albumId)))
            finish();
        this.recyclerView = ((RecyclerView) findViewById(R.id.system_album_detail));
        // Three columns, matching the divisor used in scrollToPosition's row math.
        layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));

        this.adapter = new FileListAdapter(this);
        this.adapter.setOnItemClickListener(new FileItemClickListener(this));

        this.recyclerView.setAdapter(this.adapter);
        this.albumPresenter = new MediaScanPresenter(this);

        // Images arrive later in onResult. Until then the title and button reflect an empty
        // selection.
        this.albumPresenter.load(this.albumId);
        updateTitle();
        updateImportButton();

        selectAllText.setOnClickListener(new MarkToggleClickListener(this));
        importButton.setOnClickListener(new DetailImportClickListener(this));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public ArrayList getSelectedItems()
    {
        return this.adapter.getSelectedItems();
    }
}
