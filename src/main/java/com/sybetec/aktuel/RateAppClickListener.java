/*
 * Handles the two buttons of a rating dialog owned by MainActivity. Mode 0 opens this package's
 * store page in a viewer and shows the app_s32 toast when the address fails the URL check or no
 * activity can handle it; any other mode skips that step. Both modes then store false under "vote"
 * and dismiss the dialog.
 */
package com.sybetec.aktuel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class RateAppClickListener implements View.OnClickListener {
  public final int mode;
  public final MainActivity activity;
  public final AlertDialog dialog;

  public RateAppClickListener(MainActivity activity, AlertDialog dialog, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        {
          Context context = activity.activity;

          try {
            if (URLUtil.isValidUrl("https://play.google.com/store/apps/details?id="
                    + context.getPackageName())) {
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                      + context.getPackageName()));
              context.startActivity(intent);
            } else Toast.makeText(context, activity.getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
          } catch (ActivityNotFoundException e) {
            Toast.makeText(context, activity.getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
          }

          // The preference is stored and the dialog dismissed whether or not the page opened,
          // since the exception is caught above.
          activity.prefsEditor.putBoolean("vote", false).apply();
          dialog.dismiss();
          break;
        }
      default:
        {
          activity.prefsEditor.putBoolean("vote", false).apply();
          dialog.dismiss();
          break;
        }
    }
  }
}
