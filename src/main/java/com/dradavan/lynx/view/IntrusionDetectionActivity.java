/*
 * Screen for the per-user intrusion detection setting. It shows the login records kept by the
 * LoginRecordManager singleton and hosts a CameraPreviewView. onCreate must call onResume2 before
 * any other step touches camera, because that method is what assigns the field. The switch updates
 * the on and off layouts; turning it on reloads the records and can request a sample shot. Records
 * are reloaded in onStart, marked read in both onStart and onStop, and a refresh callback is
 * registered after all earlier listeners are cleared.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.loginrecord.CameraPreviewView;
import com.dradavan.lynx.loginrecord.LoginRecordManager;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SlideSwitch;
import com.dradavan.lynx.util.image.ImageLoadQueue;

import java.util.List;

public class IntrusionDetectionActivity extends BaseLockActivity {
    LoginRecordManager camera;
    AppPrefs settings;
    private CameraPreviewView cameraPreview;
    private boolean enabled;
    private RecyclerView recordList;
    private IntrusionRecordAdapter adapter;
    private List records;
    private ImageLoadQueue recordMonitor;
    private LinearLayout previewContainer;
    private View emptyView;
    private View actionLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView switchStatusText;
    private SlideSwitch detectSwitch;
    private View offLayout;
    private View onLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrusion_detection);

        settings = AppPrefs.getInstance();
        // Must run before initCameraListener, updateSwitch and onStart, which all dereference
        // camera.
        onResume2();

        actionLayout = findViewById(R.id.action_layout);
        actionLayout.setBackgroundResource(R.color.colorPrimary);
        backButton = (ImageView) findViewById(R.id.action_back);
        titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(R.string.intrusion_detection_title);

        emptyView = findViewById(R.id.detect_list_empty);
        switchStatusText = (TextView) findViewById(R.id.switch_text);
        detectSwitch = (SlideSwitch) findViewById(R.id.detect_switch);
        offLayout = findViewById(R.id.detect_off_layout);
        onLayout = findViewById(R.id.detect_on_layout);

        enabled = settings.isOpenDetection(settings.getUserName());

        recordMonitor = new ImageLoadQueue();

        adapter = new IntrusionRecordAdapter(this, recordMonitor);
        recordList = (RecyclerView) findViewById(R.id.record_list);

        recordList.setAdapter(adapter);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnRecordClickListener(new IntrusionItemClickListener(this));

        updateSwitch(enabled);
        detectSwitch.setState(enabled);
        detectSwitch.setSlideListener(new IntrusionSwitchListener(this));
        backButton.setOnClickListener(new IntrusionFinishClickListener(this));

        initCameraListener();
    }

    /**
     * Null or whitespace-only text is ignored, and a record is saved only while the manager
     * reports that a sample shot is needed.
     */
    private void sendDetectionCommand(String text) {
        if (text != null && !text.trim().equals("") && camera.isNeedShotSample()) {
            camera.saveRecord(text, true);
        }
    }

    void openRecordDetail(int position) {
        Intent intent = new Intent(IntrusionDetectionActivity.this, LoginRecordDetailActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }
    
    /**
     * Back logs an event and finishes. The method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            EventLogger.logBreakinBack();
            finish();
        }

        return false;
    }

    /**
     * Turning the switch on reloads the records and, if the user's shot-sample setting is on,
     * sends "-1" through sendDetectionCommand.
     */
    final void updateSwitch(boolean enabled) {
        if (enabled) {
            switchStatusText.setText(R.string.lynx_on);

            offLayout.setVisibility(View.GONE);
            onLayout.setVisibility(View.VISIBLE);

            refreshRecords();
            if (settings.isShotSample(settings.getUserName())) {
                sendDetectionCommand("-1");
            }
        } else {
            switchStatusText.setText(R.string.lynx_off);
            offLayout.setVisibility(View.VISIBLE);
            onLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        camera.markAllRead();

        refreshRecords();
    }

    /**
     * Empty records hide the title and list and show the empty view. Otherwise the adapter gets
     * the result of a second getRecords call rather than the list just checked.
     */
    final void refreshRecords() {
        records = camera.getRecords();
        if (records.size() == 0) {
            findViewById(R.id.record_title).setVisibility(View.GONE);
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.record_title).setVisibility(View.VISIBLE);
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setRecords(camera.getRecords());
        }
    }

    @Override
    protected void onStop() {
        // Clears the image load queue before the superclass stop.
        recordMonitor.clearAll();
        camera.markAllRead();
        super.onStop();
    }

    /**
     * Clearing first leaves this screen's callback as the only listener on the manager, even when
     * the activity is created again.
     */
    private void initCameraListener() {
        camera.clearListeners();
        camera.addListener(new IntrusionRefreshCallback(this));
    }

    /**
     * Not a lifecycle override. The first call fetches the manager and installs a new preview into
     * the container, replacing any child views. Later calls just return the same instance.
     */
    public LoginRecordManager onResume2() {
        if (camera == null) {
            camera = LoginRecordManager.getInstance();

            cameraPreview = new CameraPreviewView(this);
            cameraPreview.setVisibility(View.VISIBLE);
            previewContainer = (LinearLayout) findViewById(R.id.surface_view_container);
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);

            camera.setPreviewView(cameraPreview);
        }

        return camera;
    }
}
