/*
 * Shows albums delivered by GalleryGroupPresenter for import. onCreate sets up the toolbar, starts
 * loading, and wires the list with AlbumListAdapter2 and AlbumItemClickListener2. onGalleries then
 * either fills the list or shows the empty view, and the Back key closes the screen.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.auth.GalleryGroupPresenter;
import com.dradavan.lynx.auth.GalleryListener;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class SystemAlbumActivity extends BaseLockActivity implements GalleryListener
{
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private AlbumListAdapter2 adapter;
    private GalleryGroupPresenter albumLoader;

    @Override
    public void onGalleries(final ArrayList result)
    {
        // The result is kept by reference; an empty result leaves the adapter's previous items in
        // place and only swaps which view is visible.
        this.albums = result;
        if (this.albums.size() > 0)
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            this.adapter.setItems(this.albums);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A child started with request code 666 that finishes with result code 233 closes this
        // screen as well; the call still passes on to the default handling.
        if ((requestCode == 666) && (resultCode == 233))
        {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_album_main);
        this.toolbar = ((Toolbar) findViewById(R.id.title));
        this.toolbar.setTitle("");
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.action_back);
        this.toolbar.setNavigationOnClickListener(new AlbumBackClickListener(this));

        // Loading starts here, and the list appears when onGalleries is called.
        this.albumLoader = new GalleryGroupPresenter(this);
        this.albumLoader.load();
        this.emptyView = ((LinearLayout) findViewById(R.id.system_album_no_content));
        this.recyclerView = ((RecyclerView) findViewById(R.id.system_album));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AlbumListAdapter2(this);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new AlbumItemClickListener2(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The Back key closes the screen, and the import-back event is logged only while the
        // current user is valid.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (AppConfig.isCurrentUserValid())
                EventLogger.logAlbumImportBack();
            finish();
        }
        // Returning false for every key, Back included, leaves the event unconsumed by this
        // method.
        return false;
    }

    /**
     * Latest result from onGalleries; null until the first delivery.
     */
    ArrayList albums;
}
