/*
 * Shows or hides a fragment's floating button while its list scrolls. A fast upward scroll away
 * from the first rows shows it, and being near the top or scrolling down fast hides it. position
 * picks which fragment type host is cast to and which button field is used. The rule is the same
 * in every branch.
 */
package com.sybetec.aktuel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Two near-identical scroll listeners; each hides/shows its host's floating button on scroll.
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    /**
     * Selects the fragment host is cast to for reaching its button.
     */
    public final int position; // 0=DiscoverFragment2, 2=CatalogFragment, other=DiscoverFragment
    /**
     * Must be the layout manager of the scrolled RecyclerView, because the first visible position
     * is read from it, not from recyclerView.
     */
    public final LinearLayoutManager layout;
    public final androidx.fragment.app.Fragment host;
    public ScrollVisibilityListener(androidx.fragment.app.Fragment host, LinearLayoutManager layout, int position) {
        this.position = position;
        this.host = host;
        this.layout = layout;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (position) {
            case 0:
                // Worked cases: first visible 5 with dy -40 shows the button, and first visible 5
                // with dy 40 hides it. First visible 1 hides it for any dy. First visible 5 with
                // dy -10 leaves it as it was, because neither branch matches.
                if (layout.findFirstVisibleItemPosition() > 1 && dy < -33) {
                    ((DiscoverFragment2) host).fab.setVisibility(View.VISIBLE);
                } else if (layout.findFirstVisibleItemPosition() <= 1 | dy > 33) {
                    ((DiscoverFragment2) host).fab.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (layout.findFirstVisibleItemPosition() > 1 && dy < -33) {
                    ((CatalogFragment) host).addButton.setVisibility(View.VISIBLE);
                } else if (layout.findFirstVisibleItemPosition() <= 1 | dy > 33) {
                    ((CatalogFragment) host).addButton.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (layout.findFirstVisibleItemPosition() > 1 && dy < -33) {
                    ((DiscoverFragment) host).floatingButton.setVisibility(View.VISIBLE);
                } else if (layout.findFirstVisibleItemPosition() <= 1 | dy > 33) {
                    ((DiscoverFragment) host).floatingButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
