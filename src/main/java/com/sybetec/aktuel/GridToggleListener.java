package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

// GridToggleListener implements the OnClickListener interface to handle clicks on an ImageView
public final class GridToggleListener implements View.OnClickListener {
    // Reference to the enclosing ToDoList class instance
    public final ToDoList list;
    // ImageView used for closing the keyboard and for the layout icon
    public final ImageView imageView;
    // Selects which action onClick performs
    public final int mode;

    // Constructor for GridToggleListener, takes in a ToDoList instance, a view and the mode
    public GridToggleListener(ToDoList list, ImageView imageView, int mode) {
        // Mode 0 opens the note panel, mode 1 closes it, and any other value toggles between grid
        // and list layout.
        this.mode = mode;
        this.list = list;
        this.imageView = imageView;
    }

    // Overridden onClick method for handling click events on the ImageView
    @Override
    public final void onClick(View view) {
        // Switch statement to handle the different modes
        switch (mode) {
            // The keyboard is closed before the panel opens.
            case 0: {
                closeKeyboard(imageView);
                // Calls the openNotePanel method in the ToDoList instance
                list.openNotePanel();
                break;
            }
            // The keyboard is closed before the panel closes, as in mode 0.
            case 1: {
                closeKeyboard(imageView);
                // Calls the closeNotePanel method in the ToDoList instance
                list.closeNotePanel();
                break;
            }

            // Toggles the layout and saves the new state so it is kept the next time the screen
            // opens.
            default: {
                // Toggles isGridView and picks the icon based on its new state
                final int resource = (list.isGridView ^= true) ? R.drawable.listviewbg : R.drawable.gridviewbg;
                // Creates a GridLayoutManager with a span count of 2 or 1 based on the current state of isGridView
                list.gridManager = list.isGridView ? new GridLayoutManager(list, 2) : new GridLayoutManager(list, 1);
                // Sets the image resource of imageView to the value of resource
                imageView.setImageResource(resource);
                // Sets the layout manager of recyclerView to gridManager
                list.recyclerView.setLayoutManager(list.gridManager);
                // Writes the updated value of isGridView to the preferences
                list.prefsEditor.putBoolean("gridView", list.isGridView).apply();
                // Sets the adapter of recyclerView to listAdapter
                list.recyclerView.setAdapter(list.listAdapter);
                // The adapter is set again after the layout manager changes, so the rows are bound
                // again under the new span count.
                break;
            }
        }

    }

    /**
     * imageView is the view handed to closeKeyboard.
     */
    private void closeKeyboard(ImageView view) {

        // Calls the closeKeyboard method in the ToDoList instance
        list.closeKeyboard(view);

    }

}
