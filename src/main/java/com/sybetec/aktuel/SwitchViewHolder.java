/*
 * Holds the switch and title text of one list row, looked up by id once when the holder is created
 * so binding code can reuse them.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder
{
    public final SwitchCompat switchView;
    public final TextView titleView;

    public SwitchViewHolder(final View itemView)
    {
        super(itemView);
        this.switchView = itemView.findViewById( R.id.switchCompat );
        this.titleView = itemView.findViewById( R.id.textView );
    }
}
