package com.sybetec.aktuel;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class ResultTouchListener implements View.OnTouchListener {

    public final ShoppingAdapter adapter;
    public final AlarmItemViewHolder viewHolder;

    public ResultTouchListener(ShoppingAdapter adapter, AlarmItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ShoppingAdapter adapter = this.adapter;
        AlarmItemViewHolder viewHolder = this.viewHolder;
        Objects.requireNonNull(adapter);
        // The position is RecyclerView.NO_POSITION (-1) when the holder is not bound or a layout
        // is pending.
        int position = viewHolder.getBindingAdapterPosition();
        adapter.todoList.selectedIndex = position;
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
