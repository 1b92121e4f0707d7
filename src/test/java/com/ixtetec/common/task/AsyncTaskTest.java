package com.ixtetec.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {

    @Test
    public void runsWorkOffTheMainThreadAndDeliversTheResultOnIt() throws Exception {
        final Thread main = Thread.currentThread();
        final Thread[] worker = new Thread[1];
        final Object[] delivered = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                worker[0] = Thread.currentThread();
                done.countDown();
                return (Integer) params[0] + (Integer) params[1];
            }

            @Override
            protected void onPostExecute(Object result) {
                delivered[0] = result;
                delivered[1] = Thread.currentThread();
            }
        }.execute(12, 30);
        done.await(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (delivered[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotSame(main, worker[0]);
        assertEquals(42, delivered[0]);
        assertSame(Looper.getMainLooper().getThread(), delivered[1]);
    }
}
