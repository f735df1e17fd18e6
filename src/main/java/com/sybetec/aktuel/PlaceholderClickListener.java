package com.sybetec.aktuel;

import android.view.View;

/**
 * Every mode only assigns a local that is never read, so a click has no visible effect.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
  public final int mode;

  public PlaceholderClickListener(int mode) {
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        {
          int loginAdvantagesVisible = Account.INITIAL_STATE;
          break;
        }
      case 1:
        {
          int websiteVisited = Account.INITIAL_STATE;
          break;
        }
      case 2:
        {
          int getAppPermissions = Account.INITIAL_STATE;
          break;
        }
      default:
        {
          int repeatDialogShown = ToDoList.defaultZero;
          break;
        }
    }
  }
}
