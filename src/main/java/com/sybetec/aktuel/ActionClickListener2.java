/*
 * Handles clicks for many screens through one listener type, with the integer action fixed at
 * construction choosing the branch in onClick. Actions 0, 5 and 9 toggle a store name in a
 * screen's favorites list, show a toast and redraw rows, and action 1 removes a favorite's rows.
 * Action 2 hides a banner and saves a flag, actions 3 and 10 open notification settings and close
 * a dialog, and actions 4, 6, 7 and 8 hand a URL or phone number to another app. Any other action
 * animates a text block open or shut. Each branch casts target and payload to its own types, so
 * the creator must pair them with the action.
 */
package com.sybetec.aktuel;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;

import animation.AnimatorCallback;
import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Action-specific argument: a store or favorite name for 0, 1, 5 and 9, a URL for 4, 6 and 8,
     * a phone number for 7, the banner layout for 2, the dialog to dismiss for 3 and 10, and the
     * row's VideoViewHolder for the default branch.
     */
    public final Object payload;
    /**
     * Picks the branch in onClick; any value outside 0 to 10 falls through to the text expand and
     * collapse default.
     */
    public final int action;
    public final Object target;

    public ActionClickListener2( Object target, int action, Object payload )
    {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick( View view )
    {
        // Used only as the row index in case 5.
        int m;
        switch( action )
        {
            // Toggles the name in the Category host's favoriteList; resId starts as favorite_s2
            // for a removal and switches to favorite_s1 when the name is added.
            case 0:
                InListAdapter categoryAdapter = (InListAdapter) target;
                String storeName = (String) payload;
                int resId = R.string.favorite_s2;
                Category category = (Category) categoryAdapter.host;
                if( category.favoriteList.contains( storeName ) )
                {
                    category.favoriteList.remove( storeName );
                } else
                {
                    category.favoriteList.add( storeName );
                    resId = R.string.favorite_s1;
                }
                int messageId = resId;
                // resId is reset to 0, which first serves as the toast duration
                // (Toast.LENGTH_SHORT is 0) and then as the index of the loop below.
                resId = 0;
                // Each "NIKE" in the chosen string resource is replaced with the store name.
                String message = category.getString( messageId ).replace( "NIKE", storeName );
                Toast.makeText( categoryAdapter.context, message, resId ).show();
                // Every row whose StoreItem name matches is redrawn so its favorite icon shows the
                // new state; a name that appears twice redraws both rows.
                for( ; resId < ((ArrayList) categoryAdapter.items).size(); resId++ )
                {
                    if( ((StoreItem) ((ArrayList) categoryAdapter.items).get( resId )).name.equals( storeName ) )
                    {
                        categoryAdapter.notifyItemChanged( resId );
                    }
                }
                return;
            case 1:
                InListAdapter favoritesAdapter = (InListAdapter) target;
                String favoriteName = (String) payload;
                // The name leaves favoriteIds before any row is removed, and the toast always uses
                // the removal message.
                Favorite favorite = (Favorite) favoritesAdapter.host;
                String removedMessage = favorite.getResources().getString( R.string.favorite_s2 ).replace( "NIKE", favoriteName );
                Toast.makeText( favoritesAdapter.context, removedMessage, Toast.LENGTH_SHORT ).show();
                favorite.favoriteIds.remove( favoriteName );
                // Gathers every matching index first. For example, matches at rows 1 and 3 give
                // [1, 3], and after reversing, row 3 is removed before row 1.
                ArrayList<Integer> matchIndices = new ArrayList<>();
                int k = 0;
                while( true )
                {
                    // The size is read on each pass, though the list does not change during this
                    // scan.
                    int itemCount = ((ArrayList) favoritesAdapter.items).size();
                    if( k >= itemCount )
                    {
                        break;
                    }
                    if( ((FavoriteItem) ((ArrayList) favoritesAdapter.items).get( k )).name.equals( favoriteName ) )
                    {
                        matchIndices.add( k );
                    }
                    k++;
                }
                // remove from the highest index down so earlier indices stay valid
                Collections.reverse( matchIndices );
                for( Integer deleteIndex : matchIndices )
                {
                    ((ArrayList) favoritesAdapter.items).remove( (int) deleteIndex );
                    // Each removal is announced right away, with the index it had at that moment.
                    favoritesAdapter.notifyItemRemoved( deleteIndex );
                }
                // Rows that moved up are bound again, so their card opens the catalog at their new position
                favoritesAdapter.notifyItemRangeChanged( 0, ((ArrayList) favoritesAdapter.items).size() );
                // The empty label shows only once the last row is gone.
                if( ((ArrayList) favoritesAdapter.items).size() == 0 )
                {
                    favorite.emptyLabel.setVisibility( View.VISIBLE );
                    return;
                } else
                {
                    favorite.emptyLabel.setVisibility( View.INVISIBLE );
                    return;
                }
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                ConstraintLayout layout = (ConstraintLayout)payload;
                // View.GONE hides the banner without keeping its space.
                layout.setVisibility( View.GONE );
                // putBoolean returns the same editor, and apply writes the change asynchronously.
                SharedPreferences.Editor edit = mainActivity.prefsEditor.putBoolean( "skipNotification", false );
                edit.apply();
                return;
            case 3:
                ItemAdapter itemAdapter = (ItemAdapter) target;
                AlertDialog dialog = (AlertDialog) payload;
                Intent settingsIntent = new Intent();
                // Chooses the settings screen by API level. From O the package goes in the
                // platform extra, from Lollipop up to O in the app_package and app_uid extras, and
                // on older systems the app's details screen is opened through a package: URI.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                {
                    settingsIntent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    settingsIntent.putExtra( "android.provider.extra.APP_PACKAGE", ((Notification) itemAdapter.owner).activity.getPackageName() );
                } else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                {
                    settingsIntent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    settingsIntent.putExtra( "app_package", ((Notification) itemAdapter.owner).activity.getPackageName() );
                    settingsIntent.putExtra( "app_uid", ((Notification) itemAdapter.owner).activity.getApplicationInfo().uid);
                } else {
                    settingsIntent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
                    settingsIntent.addCategory( "android.intent.category.DEFAULT" );
                    settingsIntent.setData( Uri.parse( "package:" + ((Notification) itemAdapter.owner).activity.getPackageName() ) );
                }
                ((Notification) itemAdapter.owner).activity.startActivity( settingsIntent );
                // The dialog is closed only after the settings activity has been started.
                dialog.dismiss();
                return;
            case 4:
                InListAdapter campaignAdapter = (InListAdapter) target;
                String campaignUrl = (String) payload;
                // ACTION_VIEW lets the system pick an app for the URL, and the host fragment
                // starts it.
                Intent campaignIntent = new Intent( "android.intent.action.VIEW" );
                campaignIntent.setData( Uri.parse( campaignUrl ) );
                ((DiscoverFragment2) campaignAdapter.host).startActivity( campaignIntent );
                return;
            case 5:
                InListAdapter catalogAdapter = (InListAdapter) target;
                String name = (String) payload;
                int catalogMessageId = R.string.favorite_s2;
                CatalogFragment catalogFragment = (CatalogFragment) catalogAdapter.host;
                // Same toggle as action 0, applied to the catalog fragment's favoriteIds.
                if( catalogFragment.favoriteIds.contains( name ) )
                {
                    catalogFragment.favoriteIds.remove( name );
                } else
                {
                    catalogFragment.favoriteIds.add( name );
                    catalogMessageId = R.string.favorite_s1;
                }
                // Same toggle as action 0, but on the catalog's list, and the message comes
                // through the fragment's getString(...).
                String catalogMessage = catalogFragment.getString( catalogMessageId ).replace( "NIKE", name );
                Toast.makeText( catalogAdapter.context, catalogMessage, Toast.LENGTH_SHORT ).show();
                // keep the store page's favorites in sync if it is already created
                StoreFragment storeFragment = (StoreFragment) ((MainActivity) catalogFragment.hostActivity).fragmentManager.findFragmentByTag( "android:switcher:" + R.id.viewPager + ":4" );
                if( storeFragment != null )
                {
                    // setAdapter below resets the grid's scroll position, so the layout state is
                    // saved first and restored afterwards.
                    storeFragment.scrollState = storeFragment.gridLayoutManager.onSaveInstanceState();
                    storeFragment.favorites.clear();
                    // The store page's list is replaced by the catalog's full set, so both screens
                    // agree after the toggle.
                    storeFragment.favorites.addAll( catalogFragment.favoriteIds );
                    // An active search is kept by rebuilding the filtered list; otherwise the full
                    // storeItems list is shown.
                    if( storeFragment.searchQuery != null )
                    {
                        storeFragment.filterStores( storeFragment.searchQuery );
                    } else {
                        storeFragment.recyclerView.setAdapter( new InListAdapter( storeFragment, storeFragment.context, storeFragment.storeItems, 9) );
                    }
                    if( storeFragment.scrollState != null )
                    {
                        storeFragment.gridLayoutManager.onRestoreInstanceState( storeFragment.scrollState );
                    }
                }
                // Redraws each catalog row whose StoreRowItem name matches.
                for( m = 0; m < ((ArrayList) catalogAdapter.items).size(); m++ )
                {
                    if( ((StoreRowItem) ((ArrayList) catalogAdapter.items).get( m )).name.equals( name ) )
                    {
                        catalogAdapter.notifyItemChanged( m );
                    }
                }
                return;
            case 6:
                InListAdapter discoverAdapter = (InListAdapter) target;
                String discoverUrl = (String) payload;
                Intent discoverIntent = new Intent( "android.intent.action.VIEW" );
                discoverIntent.setData( Uri.parse( discoverUrl ) );
                ((DiscoverFragment) discoverAdapter.host).startActivity( discoverIntent );
                return;
            case 7:
                InListAdapter pharmacyAdapter = (InListAdapter) target;
                String contactNumber = (String) payload;
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent dialIntent = new Intent( "android.intent.action.DIAL" );
                dialIntent.setData( Uri.parse( "tel:" + contactNumber ) );
                ((Pharmacy) pharmacyAdapter.host).startActivity( dialIntent );
                return;
            case 8:
                Start start = ( Start ) target;
                String downloadUrl = ( String ) payload;
                Intent downloadIntent = new Intent( "android.intent.action.VIEW" );
                downloadIntent.setData( Uri.parse( downloadUrl ) );
                // Here the target is itself the component that starts the activity.
                start.startActivity( downloadIntent );
                return;
            case 9:
                InListAdapter storeAdapter = (InListAdapter) target;
                String pageStoreName = (String) payload;
                int storeMessageId = R.string.favorite_s2;
                // Same toggle on the Store host's favorites list.
                Store store = (Store) storeAdapter.host;
                if( store.favorites.contains( pageStoreName ) )
                {
                    store.favorites.remove( pageStoreName );
                } else
                {
                    store.favorites.add( pageStoreName );
                    storeMessageId = R.string.favorite_s1;
                }
                String storeMessage = store.getString( storeMessageId ).replace( "NIKE", pageStoreName );
                Toast.makeText( storeAdapter.context, storeMessage, Toast.LENGTH_SHORT ).show();
                int count = ((ArrayList) storeAdapter.items).size();
                // Redraws every row instead of searching for the matching ones.
                storeAdapter.notifyItemRangeChanged( 0, count );
                return;
            case 10:
                ToDoList toDoList = (ToDoList) target;
                AlertDialog notificationDialog = (AlertDialog) payload;
                Intent notificationIntent = new Intent();
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                {
                    notificationIntent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    notificationIntent.putExtra( "android.provider.extra.APP_PACKAGE", toDoList.self.getPackageName() );
                } else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                {
                    notificationIntent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    notificationIntent.putExtra( "app_package", toDoList.self.getPackageName() );
                    notificationIntent.putExtra( "app_uid", toDoList.self.getApplicationInfo().uid);
                } else {
                    notificationIntent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
                    notificationIntent.addCategory( "android.intent.category.DEFAULT" );
                    notificationIntent.setData( Uri.parse( "package:" + toDoList.self.getPackageName() ) );
                }
                toDoList.self.startActivity( notificationIntent );
                notificationDialog.dismiss();
                return;
            default:
                InListAdapter videoAdapter = (InListAdapter) target;
                VideoViewHolder videoViewHolder = (VideoViewHolder) payload;
                // A collapsedHeight of 0 means none has been recorded yet, so the current height
                // of contentText is stored on the first click and reused from then on.
                if( videoViewHolder.collapsedHeight == 0 )
                {
                    videoViewHolder.collapsedHeight = videoViewHolder.contentText.getHeight();
                }
                // fakeContentText's height is used as the target height when the text is open.
                final int endHeight = videoViewHolder.fakeContentText.getHeight();
                // When the two heights match, there is nothing to animate and the click does
                // nothing.
                if( videoViewHolder.collapsedHeight != endHeight )
                {
                    final ObjectAnimator animation;
                    // A maxLines of 1 marks the text as collapsed, so this branch opens it.
                    if( videoViewHolder.contentText.getMaxLines() == 1 )
                    {
                        // The line limit is lifted before animating, so the text can fill the
                        // growing height.
                        videoViewHolder.contentText.setMaxLines( Integer.MAX_VALUE );
                        animation = ObjectAnimator.ofInt( videoViewHolder.contentText, "height", videoViewHolder.collapsedHeight, endHeight );
                        animation.setDuration( 250L );
                    } else {
                        int collapsedHeight = videoViewHolder.collapsedHeight;
                        // The collapse branch leaves maxLines unchanged and is the only one that
                        // attaches an AnimatorCallback, created with mode 1.
                        animation = ObjectAnimator.ofInt( videoViewHolder.contentText, "height", endHeight, collapsedHeight );
                        animation.setDuration( 250L );
                        animation.addListener(new AnimatorCallback( videoAdapter, 1, videoViewHolder ) );
                    }
                    animation.start();
                }
                return;
        }
    }
}
