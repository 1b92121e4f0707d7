/*
 * Builds and shows alert dialogs on an activity, wiring each button to a listener in this package
 * that does the follow-up work. The account exception and sign-out dialogs lead to a login or
 * start screen. The space warning dialog picks its buttons from two flags and is kept in the
 * static field, so that its listeners, which hold no dialog of their own, can close it.
 */
package com.dradavan.lynx.util;

import android.app.Activity;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

public class DialogHelper {
    
    // Last space warning dialog, dismissed by its button listeners.
    static AlertDialogBuilder2 dialog;
    public static void showAccountExceptionDialog(Activity activity)
    {
        AppConfig.resumeTracking();
        final AlertDialogBuilder2 alert = new AlertDialogBuilder2( activity);
        alert.setTitle(R.string.account_exception_dialog_title);
        alert.setMessage(R.string.account_exception_dialog_message);
        // This is the only button, and the dialog cannot be cancelled, so the user can leave only
        // through the login redirect.
        alert.setPositiveButton(activity.getString(R.string.from_share_warning_dialog_btn_text), new LoginRedirectListener(activity));
        alert.setCancelable(false);
        alert.show();
        
    }
    
    public static void showSpaceWarningDialog(Activity activity, boolean absolucto, int option, String title, String text, String buttonText)
    {
        final AlertDialogBuilder2 alert = new AlertDialogBuilder2(activity);
        
        alert.setTitle(title);
        alert.setMessage(text);
        // For example, absolucto false with option 2 gives the device space text; absolucto true
        // takes precedence over any option.
        String button1Text = null;
        if (absolucto)
        {
            button1Text = activity.getString(R.string.from_share_warning_dialog_btn_cloud_space);
        }
        else if (option == 2)
        {
            button1Text = activity.getString(R.string.from_share_warning_dialog_btn_device_space);
        }
        else
        {
            button1Text = activity.getString(R.string.share_album_warning_dialog_btn);
        }
        alert.setPositiveButton(button1Text, new SpaceWarningClickListener(option, absolucto, activity));
        
        // Option 1 without absolucto gets no cancel button, which leaves the positive button as
        // the only way out.
        if (absolucto || option==2){
            alert.setNegativeButton(activity.getString(R.string.from_share_warning_dialog_btn_cancel), new SpaceWarningCancelListener(absolucto, activity));
        }
        alert.setCancelable(false);
        // Each call replaces this field, so the listeners dismiss the most recently shown space
        // warning dialog.
        dialog = alert;
        dialog.show();
    }
    
    public static void dismissDialog(AlertDialogBuilder2 dialog2)
    {
        if (dialog2 != null)
        {
            dialog2.dismiss();
        }
    }
    
    public static void showSignOutDialog(Activity activity)
    {
        AppConfig.resumeTracking();
        final AlertDialogBuilder2 alert = new AlertDialogBuilder2(activity);
        
        alert.setMessage(R.string.sigout_dialog_message);
        String button1Text = activity.getString(R.string.sigout_dialog_ok);
        alert.setPositiveButton(button1Text, new StartRedirectListener(activity));

        // Cancel closes only this dialog; the activity stays open.
        alert.setNegativeButton(activity.getString(R.string.sigout_dialog_no), new DialogDismissListener(alert));
        alert.show();
    }
}
