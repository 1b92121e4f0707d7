/*
 * Tests for the project's AsyncTask and HttpTask. They check that background work runs on another
 * thread, and that results, progress and failures come back through the task's callbacks, with
 * results and progress delivered on the main looper thread. Robolectric does not run the main
 * looper on its own, so each test waits on a latch for the worker and then idles the main looper
 * to deliver the posted callbacks. Small arrays let the anonymous subclasses record values that
 * the test reads afterward.
 */
package com.ixtetec.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Looper;

import com.ixtetec.common.protocol.ProtocolRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {

    @Test
    public void runsWorkOffTheMainThreadAndDeliversTheResultOnIt() throws Exception {
        final Thread main = Thread.currentThread();
        final Thread[] worker = new Thread[1];
        // Slot 0 holds the result and slot 1 holds the thread that onPostExecute ran on.
        final Object[] delivered = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                worker[0] = Thread.currentThread();
                done.countDown();
                // The inputs 12 and 30 sum to 42.
                return (Integer) params[0] + (Integer) params[1];
            }

            @Override
            protected void onPostExecute(Object result) {
                delivered[0] = result;
                delivered[1] = Thread.currentThread();
            }
        }.execute(12, 30);
        // The latch is counted down before doInBackground returns, so the result may not be posted
        // yet when it opens.
        done.await(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        // The loop polls for up to five seconds, idling the main looper every 10 ms until
        // onPostExecute has stored the result.
        while (delivered[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotSame(main, worker[0]);
        assertEquals(42, delivered[0]);
        assertSame(Looper.getMainLooper().getThread(), delivered[1]);
    }

    @Test
    public void progressPublishedInTheBackgroundReachesOnProgressUpdateOnTheMainThread() throws Exception {
        final List<Object> progress = new ArrayList<Object>();
        final Thread[] updater = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                // Two calls with 1, 2 and then 3 should arrive flattened and in order as [1, 2,
                // 3].
                publishProgress(1, 2);
                publishProgress(3);
                done.countDown();
                return null;
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                progress.addAll(Arrays.asList(values));
                updater[0] = Thread.currentThread();
            }
        }.execute();
        done.await(5, TimeUnit.SECONDS);
        // The latch is counted down only after both publishProgress calls, so a single idle is
        // expected to deliver both updates.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, 2, 3), progress);
        assertSame(Looper.getMainLooper().getThread(), updater[0]);
    }

    @Test
    public void httpTaskHandsItsRequestOnAndEndsInOnFailureWithoutThePromotionServer() throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        final boolean[] succeeded = new boolean[1];
        // The anonymous subclass supplies the request and records which of the outcome callbacks
        // runs.
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication(), null, 1) {
            @Override
            protected ProtocolRequest buildRequest(Bundle bundle) {
                return new ProtocolRequest("getsettings");
            }

            @Override
            protected void onSuccess(Bundle bundle) {
                succeeded[0] = true;
            }

            @Override
            protected void onFailure(Bundle bundle) {
                // The base onFailure runs first, and the latch is counted down only after it.
                super.onFailure(bundle);
                failed.countDown();
            }
        };
        // run is called directly instead of execute.
        task.run();
        // With no promotion server reachable, the task must reach onFailure within five seconds
        // and never reach onSuccess.
        assertEquals(true, failed.await(5, TimeUnit.SECONDS));
        assertFalse(succeeded[0]);
        // The task must report that it is no longer running once it has failed.
        assertFalse(task.isRunning());
    }
}
