/*
 * Sends one protocol request per timer run and saves settings from the server's reply. run builds
 * a request from an empty Bundle through the subclass's buildRequest, checks it with isValid, and
 * hands it to a RequestHelper together with a ProtocolCallback. That callback reports back through
 * onSuccess, onFailure or onRetry. The inherited running flag stops overlapping sends: run sets it
 * before building the request, clears it again if the request is rejected, and the callback clears
 * it when the request completes.
 */
package com.ixtetec.common.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixtetec.common.http.HttpManager;
import com.ixtetec.common.protocol.ProtocolRequest;
import com.ixtetec.common.protocol.ProtocolValidator;
import com.ixtetec.common.protocol.RequestCallback;
import com.ixtetec.xp.common.SettingsStore;
import com.ixtetec.xp.common.device.DeviceStore;
import com.ixtetec.xp.common.util.LogUtil;
import com.ixtetec.xp.common.util.RequestHelper;

import java.util.ArrayList;
import java.util.concurrent.Future;

public abstract class HttpTask extends ListenableTask
{
    protected RequestCallback mListener;

    protected Context mContext;

    protected RequestHelper mRequester;

    protected Handler mHandler;

    protected Future mRequestFuture;

    public ProtocolRequest mRequest;

    private int mType;

    protected HttpTask(Context context, ArrayList list, int type)
    {
        this(context, (Handler) null, type);
    }

    private HttpTask(Context context, Handler handler, int type)
    {
        mHandler = null;
        mContext = context;

        mType = type;
        mRequester = new RequestHelper();

        // The callback keeps a reference to this task, so each completed request is handed back to
        // this instance's onSuccess, onFailure or onRetry.
        mListener = new ProtocolCallback(this);
    }

    /**
     * ProtocolCallback calls this on every progress report. Because it is static, a subclass
     * cannot override it per task.
     */
    protected static void onProgress()
    {
    }

    /**
     * Values are stored as longs but parsed with Integer.parseInt. Non-numeric text throws
     * NumberFormatException. For success and fail intervals, an empty string is skipped like a
     * missing one. Per the log text, units are minutes for type 4's success interval, hours
     * for the other intervals and ms for rotation.
     */
    private void handleIntervals(Bundle bundle)
    {
        String successInterval;
        String failBgRetryInterval;
        String rotationInterval;

        // type 2 does not update the intervals
        if (null != bundle && mType != 2)
        {
            successInterval = bundle.getString("successInterval");
            if (!TextUtils.isEmpty(successInterval))
            {
                // Type 4 stores its success interval under its own key, so it never overwrites the
                // value that the other types store.
                if (mType == 4)
                {
                    LogUtil.debug((new StringBuilder("成功联网之后的时间间隔为(编辑推荐)：")).append(successInterval).append("minutes").toString());
                    // Example: "30" with type 4 stores 30L under key 10001. Text beyond int range
                    // throws NumberFormatException, even though the store takes a long.
                    SettingsStore.getInstance(mContext).putLong("10001", (long) Integer.parseInt(successInterval));
                }
                else
                {
                    LogUtil.debug((new StringBuilder("成功联网之后的时间间隔为：")).append(successInterval).append("h").toString());
                    SettingsStore.getInstance(mContext).putLong("0050", (long) Integer.parseInt(successInterval));
                }
            }
            failBgRetryInterval = bundle.getString("failBgRetryInterval");
            if (!TextUtils.isEmpty(failBgRetryInterval))
            {
                LogUtil.debug((new StringBuilder("失败重试的时间间隔为：")).append(failBgRetryInterval).append("h").toString());
                SettingsStore.getInstance(mContext).putLong("006", (long) Integer.parseInt(failBgRetryInterval));
            }
            rotationInterval = bundle.getString("rotationInterval");
            if (!TextUtils.isEmpty(rotationInterval))
            {
                LogUtil.debug((new StringBuilder("促销广告轮换时间为：")).append(rotationInterval).append("ms").toString());
                SettingsStore.getInstance(mContext).putLong("018", (long) Integer.parseInt(rotationInterval));
            }
        }
    }

    /**
     * Subclasses fill the given empty Bundle and return the request to send. If the request fails
     * isValid, run only logs and clears the running flag.
     */
    protected abstract ProtocolRequest buildRequest(Bundle bundle);

    protected void onRetry()
    {
    }

    protected boolean isValid(ProtocolRequest request)
    {
        boolean isValid = false;
        if (ProtocolValidator.isValid(request))
        {
            isValid = true;
        }

        return isValid;
    }

    /**
     * ProtocolCallback calls this when the transfer succeeded and the reply has no sdkerro text. A
     * null or empty Bundle is ignored. Otherwise deviceId and protocol are each stored only when
     * present, and then the intervals are applied.
     */
    protected void onSuccess(Bundle bundle)
    {
        String deviceId;
        String protocol;
        boolean noBundle;

        noBundle = false;

        if (null == bundle || null == bundle.keySet() || bundle.keySet().isEmpty())
        {
            noBundle = true;
        }
        if (!noBundle)
        {
            deviceId = bundle.getString("deviceId");
            if (deviceId != null)
            {
                DeviceStore.getInstance(mContext).setDeviceId(deviceId);
            }
            protocol = bundle.getString("protocol");
            if (protocol != null)
            {
                SettingsStore.getInstance(mContext).putString("007", protocol);
            }
            handleIntervals(bundle);
        }
    }

    /**
     * Failure replies may still carry intervals, so they are applied here as well.
     */
    protected void onFailure(Bundle bundle)
    {
        handleIntervals(bundle);
    }

    /**
     * Returns the future's own cancel result when a future exists, or true when only the request
     * was stored. Returns false when run never sent anything. super.cancel first clears the
     * running flag and cancels the timer task.
     */
    @Override
    public boolean cancel()
    {
        boolean cancelled = false;
        super.cancel();
        if(this.mRequestFuture != null)
        {
            mRequest.cancel();

            cancelled = this.mRequestFuture.cancel(false);
        }
        else if(this.mRequest != null)
        {
            if(mRequest != null)
            {
                // With no future to cancel, the request is removed through HttpManager and then
                // marked as cancelled.
                HttpManager.cancel(mRequest);

                mRequest.cancel();
            }

            cancelled = true;
        }

        return cancelled;
    }

    @Override
    public void run()
    {
        super.run();
        // A previous request that has not completed yet leaves the flag set, so a repeated timer
        // firing returns here without sending again.
        if(isRunning())
        {
            LogUtil.info("task already running, return");
        }
        else
        {
            setRunning(true);

            // build request
            Bundle params = new Bundle();
            ProtocolRequest request = buildRequest(params);

            // check protocol
            if(isValid(request))
            {
                mRequest = request;
                mRequestFuture = mRequester.request(request, mListener);

                LogUtil.info("task is running");
            }
            else
            {
                LogUtil.info("protocol is null");

                // Clearing the flag lets the next timer run try again.
                setRunning(false);
            }
        }
    }
}
