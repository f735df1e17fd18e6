/*
 * Handles clicks for a DiscoverFragment2. Action 0 smooth-scrolls its list back to the top, and
 * any other action clears the search field.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener
{
    public final int action;
    public final DiscoverFragment2 host;

    public SearchClickListener(DiscoverFragment2 host, int action )
    {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick( View view )
    {
        switch( this.action )
        {
            case 0:
                this.host.recyclerView.smoothScrollToPosition( 0 );
                return;
            default:
                this.host.searchField.setText( "" );
                return;
        }
    }
}
