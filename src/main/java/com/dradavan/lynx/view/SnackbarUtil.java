/*
 * Builds Snackbars on a given view without showing them. The plain makers only wrap Snackbar.make.
 * The alert makers also recolour the bar background and the message text from the app's alert
 * colours, which are read through the application instance. Callers still decide when to call
 * show.
 */
package com.dradavan.lynx.view;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.R;

public class SnackbarUtil {

  public static Snackbar makeSnackbar(View view, int resId, int duration) {
    return Snackbar.make(view, resId, duration);
  }

  public static Snackbar makeSnackbar(View view, String message, int duration) {
    return Snackbar.make(view, message, duration);
  }


  /**
   * Returns null for a null snackbar, which lets setBackgroundColor skip the change.
   */
  private static View getSnackbarView(Snackbar snackbar) {
    View snackbarView = null;
    if (snackbar != null) {
      snackbarView = snackbar.getView();
    }
    return snackbarView;
  }

  private static void setMessageColor(Snackbar snackbar, int color) {
    // Finds the message TextView by the design library's snackbar_text id.
    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
    tv.setTextColor(color);
  }

  private static Snackbar setBackgroundColor(Snackbar snackbar, int color) {
    View snackBarView = getSnackbarView(snackbar);
    if (snackBarView != null) {
      snackBarView.setBackgroundColor(color);
    }
    return snackbar;
  }

  public static Snackbar makeAlertSnackbar(View view, int resId, int duration) {
    Snackbar snackbar = Snackbar.make(view, resId, duration);
    setBackgroundColor(snackbar, LynxApplication.getInstance().getResources()
        .getColor(R.color.snack_alert_background_color));
    setMessageColor(snackbar, LynxApplication.getInstance().getResources()
        .getColor(R.color.snack_alert_message_color));
    return snackbar;
  }

  public static Snackbar makeAlertSnackbar(View view, String message, int duration) {
    Snackbar snackbar = Snackbar.make(view, message, duration);
    setBackgroundColor(snackbar, LynxApplication.getInstance().getResources()
        .getColor(R.color.snack_alert_background_color));
    setMessageColor(snackbar, LynxApplication.getInstance().getResources()
        .getColor(R.color.snack_alert_message_color));
    return snackbar;
  }
}
