/*
 * Delayed step that moves a to-do key within the adapter's item list once the check animation has
 * run: mode 0 moves it to the top and any other mode moves it to the end. It reports the move to
 * the host's inAdapter, saves the list under "in" plus the selected list's key, and re-enables the
 * animation view that ItemClickHandler disabled.
 */
package com.sybetec.aktuel;

import java.util.ArrayList;

public final class ItemMoveTask implements Runnable
{
    public final int mode;
    public final InListAdapter owner;
    public final String key;
    public final ToDoViewHolder holder;

    public ItemMoveTask(InListAdapter owner, String key, ToDoViewHolder holder, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        // The list was closed meanwhile (another list's items are shown, or the item was deleted).
        if (((ArrayList) this.owner.items).indexOf(this.key) < 0) { this.holder.animationView.setEnabled(true); return; }
        switch (this.mode)
        {
            case 0:
            {
                final ArrayList movedItemsList = (ArrayList) this.owner.items;
                // The index is read before removal, so notifyItemMoved gets the old position; for
                // example, a key at 3 of 5 is reported as moving from 3 to 0.
                final int index = movedItemsList.indexOf(this.key);
                movedItemsList.remove(this.key);
                movedItemsList.add(0, this.key);
                final ToDoList host = (ToDoList) this.owner.host;
                host.inAdapter.notifyItemMoved(index, 0);
                host.saveList(("in" + host.keys.get(host.selectedIndex)), movedItemsList);
                this.holder.animationView.setEnabled(true);
                break;
            }
            default:
            {
                final ArrayList movedItemsList = (ArrayList) this.owner.items;
                final int index = movedItemsList.indexOf(this.key);
                movedItemsList.remove(this.key);
                // After removal the size is one less, so adding at size appends; with 5 items, the
                // key at 1 ends at index 4 and is reported as moving from 1 to 4.
                movedItemsList.add(movedItemsList.size(), this.key);
                final ToDoList host = (ToDoList) this.owner.host;
                host.inAdapter.notifyItemMoved(index, movedItemsList.size() - 1);
                host.saveList(("in" + host.keys.get(host.selectedIndex)), movedItemsList);
                this.holder.animationView.setEnabled(true);
                break;
            }
        }
    }
}
