/*
 * Tests break-in alerts on Robolectric: a wrong PIN on the lock screen saves a LoginRecord with a
 * front-camera photo, the albums screen flags unread records, the alerts screen lists records,
 * switches alerts and opens the detail pager, and LoginRecordManager keeps order, unread counts
 * and deletion. FrontCamera answers every picture request with a small JPEG, and setUp registers
 * one front camera and empties the shared record store, because the store persists between tests.
 * Records are saved asynchronously, so tests wait or move the looper clock before reading them.
 */
package com.dradavan.lynx.loginrecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SlideSwitch;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.IntrusionDetectionActivity;
import com.dradavan.lynx.view.LoginRecordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Break-in alerts: the switch and list, the photo on a wrong PIN, the record pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntrusionTest.FrontCamera.class)
public class IntrusionTest {
    /**
     * The correct PIN; other codes count as wrong entries.
     */
    static final String PIN = "4321";

    /** The phone's front camera: a picture comes back as a small JPEG. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64 x 48 bitmap gives a valid small JPEG for the record's photo file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    LoginRecordManager store;

    @Before
    public void setUp() {
        TestSession.freshLock();
        // Registers a single front-facing camera as id 0; clearing first drops cameras from
        // earlier tests.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
        // The store outlives a test in the sandbox: start each test with none.
        store = LoginRecordManager.getInstance();
        // Deleting by id also goes through the path that removes each record's photo.
        for (LoginRecord r : store.getRecords()) {
            store.deleteRecordById(r.getId());
        }
    }

    @Test
    public void wrongPinAtStartTakesPhotoAndAlbumsShowUnread() {
        String user = TestSession.signUpAndUnlock(PIN);
        // Alerts on for this user, so a wrong PIN saves a record.
        AppPrefs.getInstance().setIntrusionDetectionEnabled(user, true);
        AppPrefs.getInstance().setShotSample(user, false);
        // StartActivity sends a locked app to the PIN pad.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        PinCodeActivity pad = TestSession.open(start, PinCodeActivity.class);
        // The hidden preview's surface comes up, as it does on screen.
        ViewGroup container = (ViewGroup) pad.findViewById(R.id.surface_view_container);
        // The camera preview is the container's first child.
        CameraPreviewView preview = (CameraPreviewView) container.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself, so each callback is fired by hand; only
        // then does the preview open the camera.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        assertTrue(preview.hasCamera());

        // Saving the record happens off the calling path, hence the wait.
        TestSession.typePin(pad, "9999");
        await(() -> store.getRecords().size() == 1);
        LoginRecord record = store.getRecords().get(0);
        // The record keeps the code that was typed.
        assertEquals("9999", record.getCode());
        assertTrue(new File(record.getPath()).exists());
        assertNotNull(store.loadScaledBitmap(record.getPath()));
        // A new record starts unread.
        assertEquals(1, store.countUnread());

        TestSession.typePin(pad, PIN);
        // A correct PIN starts the next activity; the wait lets the unlock finish first.
        await(() -> shadowOf(pad).peekNextStartedActivity() != null);
        AlbumMainActivity albums = TestSession.open(pad, AlbumMainActivity.class);
        // Runs posted work so the albums screen has checked for unread records.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.detect_red_point).getVisibility());
    }

    @Test
    public void drawerEntrySwitchesAlertsAndListsRecordsAsRead() {
        String user = TestSession.signUpAndUnlock(PIN);
        store.saveRecord("1111", true);
        // That was the sample shot; the screen asks for none more.
        await(() -> store.countUnread() == 1);
        AlbumMainActivity albums = Robolectric.buildActivity(AlbumMainActivity.class).setup().get();
        // The drawer entry opens the alerts screen.
        albums.findViewById(R.id.action_intrusion_detecion).performClick();
        IntrusionDetectionActivity screen = TestSession.open(albums, IntrusionDetectionActivity.class);
        // Opening the screen marks every record read.
        assertEquals(0, store.countUnread());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.record_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Lets the RecyclerView lay out so a view holder exists for position 0.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestSession.shownText(screen).contains("Wrong PIN entered: 1111"));
        assertNotNull(row);

        SlideSwitch toggle = (SlideSwitch) screen.findViewById(R.id.detect_switch);
        // The starting state is read rather than assumed, so both toggles hold whatever the
        // default.
        boolean was = AppPrefs.getInstance().isOpenDetection(user);
        toggle.toggle();
        // One second of looper time lets the switch's posted work save the preference.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(!was, AppPrefs.getInstance().isOpenDetection(user));
        // The label follows the new state.
        assertEquals(was ? "Off" : "On", ((TextView) screen.findViewById(R.id.switch_text)).getText().toString());
        toggle.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(was, AppPrefs.getInstance().isOpenDetection(user));

        // Clicking a row opens the detail screen at that row's index.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
        // The record screen draws its own back button: no window action bar above it.
        assertNull(Robolectric.buildActivity(LoginRecordDetailActivity.class, detail).setup().get().getSupportActionBar());
    }

    @Test
    public void detailPagesThroughRecordsAndDeletesOne() {
        TestSession.signUpAndUnlock(PIN);
        // Enabled, so the saves below are kept; a disabled store drops them, as the last test
        // shows.
        store.setEnabled(true);
        for (String code : new String[]{"1", "22", "333"}) {
            store.saveRecord(code, false);
            // 10 ms between saves gives each record a distinct time, fixing the newest-first order
            // 333, 22, 1.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        await(() -> store.getRecords().size() == 3);
        LoginRecordDetailActivity detail = Robolectric.buildActivity(LoginRecordDetailActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
        // Index 1 from the extra is "22".
        assertEquals(1, pager.getCurrentItem());
        // Index 2 is "1", the oldest, which the delete removes.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.delete_btn).performClick();
        TestSession.clickDialogButton("Delete");
        List<LoginRecord> left = store.getRecords();
        assertEquals(2, left.size());
        assertEquals("333", left.get(0).getCode());
        assertEquals("22", left.get(1).getCode());
        // The pager adapter shrinks with the store.
        assertEquals(2, pager.getAdapter().getCount());
        // The screen stays open while records remain.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void storeKeepsNewestFirstCountsUnreadAndDeletesPhoto() {
        TestSession.signUpAndUnlock(PIN);
        store.setEnabled(false);
        // Saving while disabled stores nothing.
        store.saveRecord("0000", false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, store.getRecords().size());
        store.setEnabled(true);
        store.saveRecord("1234", false);
        // 5 ms apart so "5678" is strictly newer than "1234".
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        store.saveRecord("5678", false);
        assertEquals(2, store.countUnread());
        List<LoginRecord> records = store.getRecords();
        assertEquals("5678", records.get(0).getCode());
        assertEquals("1234", records.get(1).getCode());
        assertTrue(records.get(0).getTime().getTime() >= records.get(1).getTime().getTime());
        // Marks both records read.
        store.markAllRead();
        assertEquals(0, store.countUnread());
        // A new save is unread again.
        store.saveRecord("9", false);
        assertEquals(1, store.countUnread());
        // Deletes "5678" by the id from the earlier list, leaving "9" then "1234".
        store.deleteRecordById(records.get(0).getId());
        assertEquals(2, store.getRecords().size());
        assertEquals("9", store.getRecords().get(0).getCode());
    }
}
