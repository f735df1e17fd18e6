package com.sybetec.aktuel;

import android.view.View;

/**
 * Starts multi-select on a to-do row.
 */
public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final MixedContentAdapter owner;
    public final ProductViewHolder2 holder;
    public final String key;

    public ItemLongClickListener(MixedContentAdapter owner, ProductViewHolder2 holder, String key)
    {
        this.owner = owner;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        final ToDoList host = (ToDoList) this.owner.host;
        // Only the first long click starts a selection; later ones return false so the press falls
        // through to normal handling.
        if (host.tempDeleteList.size() == 0)
        {
            this.holder.rootLayout.setBackgroundColor(host.getResources().getColor(R.color.long_click));
            this.holder.modelCard.setBackgroundColor(0);
            host.inSendCard.setVisibility(View.INVISIBLE);
            host.addImage.setVisibility(View.INVISIBLE);
            host.editCard.setVisibility(View.VISIBLE);
            host.tempDeleteList.add(this.key);
            return true;
        }
        return false;
    }
}
