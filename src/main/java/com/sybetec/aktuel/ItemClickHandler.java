package com.sybetec.aktuel;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

public final class ItemClickHandler implements View.OnClickListener
{
    public final int mode;
    public final InListAdapter owner;
    public final ToDoViewHolder holder;
    public final String key;

    /**
     * Only the argument order picks the mode: holder before key gives 0, and key before holder
     * gives 1.
     */
    public ItemClickHandler(InListAdapter owner, ToDoViewHolder holder, String key)
    {
        this.mode = 0;
        this.owner = owner;
        this.holder = holder;
        this.key = key;
    }

    public ItemClickHandler(InListAdapter owner, String key, ToDoViewHolder holder)
    {
        this.mode = 1;
        this.owner = owner;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.mode)
        {
            case 0:
            {
                // Stays disabled until ItemMoveTask re-enables it, so a second tap cannot start
                // another toggle mid-animation.
                this.holder.animationView.setEnabled(false);
                final ToDoList host = (ToDoList) this.owner.host;
                if (host.prefs.getBoolean(this.key + "check", false))
                {
                    // Unchecking plays the range 0 to 0.2 backwards and turns the card white; 400
                    // ms later the row moves to the top (ItemMoveTask mode 0).
                    this.holder.animationView.setMinAndMaxProgress(0.0f, 0.2f);
                    this.holder.animationView.setSpeed(-1.0f);
                    host.prefsEditor.putBoolean(this.key + "check", false).apply();
                    this.holder.modelCard.setBackgroundColor(Color.WHITE);
                    new Handler().postDelayed(new ItemMoveTask(this.owner, this.key, this.holder, 0), 400);
                }
                else
                {
                    // Checking plays the range 0.04 to 0.7 forwards and makes the card
                    // transparent; 1150 ms later, after the longer animation, the row moves to the
                    // end.
                    this.holder.animationView.setMinAndMaxProgress(0.04f, 0.7f);
                    this.holder.animationView.setSpeed(1.0f);
                    host.prefsEditor.putBoolean(this.key + "check", true).apply();
                    this.holder.modelCard.setBackgroundColor(Color.TRANSPARENT);
                    new Handler().postDelayed(new ItemMoveTask(this.owner, this.key, this.holder, 1), 1150);
                }
                // Records the current time in milliseconds under the selected list's key +
                // "update".
                host.prefsEditor.putLong(host.keys.get(host.selectedIndex) + "update", System.currentTimeMillis()).apply();
                this.holder.animationView.playAnimation();
                host.dataChanged = true;
                break;
            }
            default:
            {
                final ToDoList host = (ToDoList) this.owner.host;
                // A tap adds a row only while a selection begun by a long press exists; with an
                // empty selection it changes nothing but the count text.
                if ((host.tempDeleteList.size() > 0) && !host.tempDeleteList.contains(this.key))
                {
                    this.holder.rootLayout.setBackgroundColor(host.getResources().getColor(R.color.long_click));
                    this.holder.modelCard.setBackgroundColor(Color.TRANSPARENT);
                    host.tempDeleteList.add(this.key);
                    if (host.countText.getVisibility() == View.GONE) host.countText.setVisibility(View.VISIBLE);
                }
                else if (host.tempDeleteList.contains(this.key))
                {
                    // Deselecting restores the card colour from the stored check flag: transparent
                    // if the item is done, white if not.
                    this.holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
                    if (host.prefs.getBoolean(this.key + "check", false))
                    {
                        this.holder.modelCard.setBackgroundColor(Color.TRANSPARENT);
                    }
                    else
                    {
                        this.holder.modelCard.setBackgroundColor(Color.WHITE);
                    }
                    host.tempDeleteList.remove(this.key);
                    // The count hides again at one item, matching the long-press rule; at zero the
                    // send and add controls return and the edit card goes.
                    if (host.tempDeleteList.size() == 1) host.countText.setVisibility(View.GONE);
                    if (host.tempDeleteList.size() == 0)
                    {
                        host.inSendCard.setVisibility(View.VISIBLE);
                        host.addImage.setVisibility(View.VISIBLE);
                        host.editCard.setVisibility(View.GONE);
                    }
                }
                // Example: with three rows selected, tapping one of them removes it, so the size
                // is 2 and the count reads "2".
                host.countText.setText(String.valueOf(host.tempDeleteList.size()));
                break;
            }
        }
    }
}
