/*
 * Starts a delete selection on a long press. If nothing is selected yet, it highlights the row,
 * swaps the send and add controls for the edit card, and puts the key into the host's
 * tempDeleteList.
 */
package com.sybetec.aktuel;

import android.graphics.Color;
import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final InListAdapter owner;
    public final ToDoViewHolder holder;
    public final String key;

    public ItemLongClickListener(InListAdapter owner, ToDoViewHolder holder, String key)
    {
        this.owner = owner;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        final ToDoList host = (ToDoList) this.owner.host;
        if (host.tempDeleteList.size() == 0)
        {
            this.holder.rootLayout.setBackgroundColor(host.getResources().getColor(R.color.long_click));
            this.holder.modelCard.setBackgroundColor(Color.TRANSPARENT);
            host.inSendCard.setVisibility(View.INVISIBLE);
            host.addImage.setVisibility(View.INVISIBLE);
            host.editCard.setVisibility(View.VISIBLE);
            host.tempDeleteList.add(this.key);
            // The count shows from two selected items on; one left from an earlier selection goes.
            host.countText.setVisibility(View.GONE);
            // Returning true consumes the press, so no click follows and the key just added is not
            // toggled off again.
            return true;
        }
        // Returning false leaves the press unconsumed, so Android delivers a normal click on
        // release and ItemClickHandler toggles the row instead.
        return false;
    }
}
