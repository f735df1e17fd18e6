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

/**
 * One click handler shared by several screens; action picks the branch and fixes the runtime types
 * of target and payload, so a mismatched pair fails with a ClassCastException on click.
 */
public final class ActionClickListener2 implements View.OnClickListener
{
    public final Object payload;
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
        int m;
        switch( action )
        {
            case 0:
                InListAdapter mixedContentAdapter = (InListAdapter) target;
                String storeName = (String) payload;
                int resId = R.string.favorite_s2;
                Category context = (Category) mixedContentAdapter.host;
                // Toggles membership: a name already present is removed and keeps the favorite_s2
                // message, otherwise it is added and favorite_s1 is shown.
                if( ((ArrayList) context.favoriteList).contains( storeName ) )
                {
                    ((ArrayList) context.favoriteList).remove( storeName );
                } else
                {
                    ((ArrayList) context.favoriteList).add( storeName );
                    resId = R.string.favorite_s1;
                }
                int i = resId;
                // resId is reused first as the toast duration, where 0 is Toast.LENGTH_SHORT, and
                // then as the loop index.
                resId = 0;
                // The literal "NIKE" in the string resource is the placeholder replaced by the
                // store name.
                String message = context.getString( i ).replace( "NIKE", storeName );
                Toast.makeText( mixedContentAdapter.context, message, resId ).show();
                // Every row with a matching name is refreshed, so duplicate names all update their
                // favorite icon.
                for( ; resId < ((ArrayList) mixedContentAdapter.items).size(); resId++ )
                {
                    if( ((StoreItem) ((ArrayList) mixedContentAdapter.items).get( resId )).name.equals( storeName ) )
                    {
                        mixedContentAdapter.notifyItemChanged( resId );
                    }
                }
                return;
            case 1:
                InListAdapter mixedContentAdapter2 = (InListAdapter) target;
                String storeName2 = (String) payload;
                Favorite favorite = (Favorite) mixedContentAdapter2.host;
                String message2 = favorite.getResources().getString( R.string.favorite_s2 ).replace( "NIKE", storeName2 );
                Toast.makeText( mixedContentAdapter2.context, message2, 0 ).show();
                // Removal here is unconditional; this screen only lists favorites, so the message
                // is always the favorite_s2 one.
                favorite.favoriteIds.remove( storeName2 );
                ArrayList<Integer> arrayList = new ArrayList<>();
                int k = 0;
                // First collect every index whose name matches, so the list is not changed while
                // it is being scanned.
                while( true )
                {
                    int deletedCount = ((ArrayList) mixedContentAdapter2.items).size();
                    if( k >= deletedCount )
                    {
                        break;
                    }
                    if( ((FavoriteItem) ((ArrayList) mixedContentAdapter2.items).get( k )).name.equals( storeName2 ) )
                    {
                        arrayList.add( k );
                    }
                    k++;
                }
                // remove from the highest index down so earlier indices stay valid
                Collections.reverse( arrayList );
                for( Integer deleteIndex : arrayList )
                {
                    ((ArrayList) mixedContentAdapter2.items).remove( (int) deleteIndex );
                    mixedContentAdapter2.notifyItemRemoved( deleteIndex );
                }
                // Rows that moved up are bound again, so their card opens the catalog at their new position
                mixedContentAdapter2.notifyItemRangeChanged( 0, ((ArrayList) mixedContentAdapter2.items).size() );
                // 0 is View.VISIBLE and 4 is View.INVISIBLE; the empty label shows only once the
                // last row is gone.
                if( ((ArrayList) mixedContentAdapter2.items).size() == 0 )
                {
                    favorite.emptyLabel.setVisibility( 0 );
                    return;
                } else
                {
                    favorite.emptyLabel.setVisibility( 4 );
                    return;
                }
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                ConstraintLayout layout = (ConstraintLayout)payload;
                // 8 is View.GONE, which hides the banner without keeping its space.
                layout.setVisibility( 8 );
                SharedPreferences.Editor edit = mainActivity.prefsEditor.putBoolean( "skipNotification", false );
                edit.apply();
                return;
            case 3:
                ItemAdapter itemAdapter = (ItemAdapter) target;
                AlertDialog dialogOwner = (AlertDialog) payload;
                Intent intent = new Intent();
                // API 26+ reads the package from the EXTRA_APP_PACKAGE key, API 21 to 25 from
                // "app_package" and "app_uid", and older versions only offer the app details
                // screen.
                if( Build.VERSION.SDK_INT >= 26 )
                {
                    intent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    intent.putExtra( "android.provider.extra.APP_PACKAGE", ((Notification) itemAdapter.owner).activity.getPackageName() );
                } else if( Build.VERSION.SDK_INT >= 21 )
                {
                    intent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    intent.putExtra( "app_package", ((Notification) itemAdapter.owner).activity.getPackageName() );
                    intent.putExtra( "app_uid", ((Notification) itemAdapter.owner).activity.getApplicationInfo().uid);
                } else {
                    intent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
                    intent.addCategory( "android.intent.category.DEFAULT" );
                    intent.setData( Uri.parse( "package:" + ((Notification) itemAdapter.owner).activity.getPackageName() ) );
                }
                ((Notification) itemAdapter.owner).activity.startActivity( intent );
                // The dialog is dismissed only after startActivity returns, so it stays open if
                // the launch throws.
                dialogOwner.dismiss();
                return;
            case 4:
                InListAdapter mixedContentAdapter3 = (InListAdapter) target;
                String url = (String) payload;
                Intent intent2 = new Intent( "android.intent.action.VIEW" );
                intent2.setData( Uri.parse( url ) );
                ((DiscoverFragment2) mixedContentAdapter3.host).startActivity( intent2 );
                return;
            case 5:
                InListAdapter mixedContentAdapter4 = (InListAdapter) target;
                String name = (String) payload;
                int message3 = R.string.favorite_s2;
                CatalogFragment catalogFragment = (CatalogFragment) mixedContentAdapter4.host;
                if( ((ArrayList) catalogFragment.favoriteIds).contains( name ) )
                {
                    ((ArrayList) catalogFragment.favoriteIds).remove( name );
                } else
                {
                    ((ArrayList) catalogFragment.favoriteIds).add( name );
                    message3 = R.string.favorite_s1;
                }
                // Same toggle as action 0, but on the catalog's list, and the message comes
                // through the fragment's getString(...).
                String message4 = catalogFragment.getString( message3 ).replace( "NIKE", name );
                Toast.makeText( mixedContentAdapter4.context, message4, 0 ).show();
                // keep the store page's favorites in sync if it is already created
                StoreFragment storeFragment = (StoreFragment) ((MainActivity) catalogFragment.hostActivity).fragmentManager.findFragmentByTag( "android:switcher:2131362800:4" );
                if( storeFragment != null )
                {
                    // The scroll position is saved before the adapter is replaced, because a new
                    // adapter resets the position.
                    storeFragment.scrollState = storeFragment.gridLayoutManager.onSaveInstanceState();
                    ((ArrayList) storeFragment.favorites).clear();
                    ((ArrayList) storeFragment.favorites).addAll( (ArrayList) catalogFragment.favoriteIds );
                    // An active search rebuilds only the filtered rows; otherwise the full list
                    // gets a fresh adapter.
                    if( storeFragment.searchQuery != null )
                    {
                        storeFragment.R( storeFragment.searchQuery );
                    } else {
                        storeFragment.recyclerView.setAdapter( new InListAdapter( storeFragment, storeFragment.context, storeFragment.storeItems, 9) );
                    }
                    if( storeFragment.scrollState != null )
                    {
                        storeFragment.gridLayoutManager.onRestoreInstanceState( storeFragment.scrollState );
                    }
                }
                for( m = 0; m < ((ArrayList) mixedContentAdapter4.items).size(); m++ )
                {
                    if( ((StoreRowItem) ((ArrayList) mixedContentAdapter4.items).get( m )).name.equals( name ) )
                    {
                        mixedContentAdapter4.notifyItemChanged( m );
                    }
                }
                return;
            case 6:
                InListAdapter mixedContentAdapter5 = (InListAdapter) target;
                String url2 = (String) payload;
                Intent intent3 = new Intent( "android.intent.action.VIEW" );
                intent3.setData( Uri.parse( url2 ) );
                ((DiscoverFragment) mixedContentAdapter5.host).startActivity( intent3 );
                return;
            case 7:
                InListAdapter mixedContentAdapter6 = (InListAdapter) target;
                String contactNumber = (String) payload;
                Intent intent4 = new Intent( "android.intent.action.DIAL" );
                intent4.setData( Uri.parse( "tel:" + contactNumber ) );
                ((Pharmacy) mixedContentAdapter6.host).startActivity( intent4 );
                return;
            case 8:
                Start context2 = ( Start ) target;
                String url3 = ( String ) payload;
                Intent intent5 = new Intent( "android.intent.action.VIEW" );
                intent5.setData( Uri.parse( url3 ) );
                context2.startActivity( intent5 );
                return;
            case 9:
                InListAdapter mixedContentAdapter7 = (InListAdapter) target;
                String storeName3 = (String) payload;
                int favoritesMessage2 = R.string.favorite_s2;
                Store store = (Store) mixedContentAdapter7.host;
                if( ((ArrayList) store.favorites).contains( storeName3 ) )
                {
                    ((ArrayList) store.favorites).remove( storeName3 );
                } else
                {
                    ((ArrayList) store.favorites).add( storeName3 );
                    favoritesMessage2 = R.string.favorite_s1;
                }
                int i2 = favoritesMessage2;
                String str2 = store.getString( i2 ).replace( "NIKE", storeName3 );
                Toast.makeText( mixedContentAdapter7.context, str2, 0 ).show();
                int count = ((ArrayList) mixedContentAdapter7.items).size();
                // Every row is refreshed instead of only the matching ones.
                mixedContentAdapter7.notifyItemRangeChanged( 0, count );
                return;
            case 10:
                ToDoList toDoList = (ToDoList) target;
                AlertDialog dialogOwner2 = (AlertDialog) payload;
                Intent intent6 = new Intent();
                if( Build.VERSION.SDK_INT >= 26 )
                {
                    intent6.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    intent6.putExtra( "android.provider.extra.APP_PACKAGE", toDoList.self.getPackageName() );
                } else if( Build.VERSION.SDK_INT >= 21 )
                {
                    intent6.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
                    intent6.putExtra( "app_package", toDoList.self.getPackageName() );
                    intent6.putExtra( "app_uid", toDoList.self.getApplicationInfo().uid);
                } else {
                    intent6.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
                    intent6.addCategory( "android.intent.category.DEFAULT" );
                    intent6.setData( Uri.parse( "package:" + toDoList.self.getPackageName() ) );
                }
                toDoList.self.startActivity( intent6 );
                dialogOwner2.dismiss();
                return;
            default:
                InListAdapter mixedContentAdapter8 = (InListAdapter) target;
                VideoViewHolder videoViewHolder = (VideoViewHolder) payload;
                // 0 means no collapsed height has been stored yet, so the first click records the
                // current height of the text.
                if( videoViewHolder.position == 0 )
                {
                    videoViewHolder.position = videoViewHolder.contentText.getHeight();
                }
                // fakeContentText supplies the expanded height; when it equals the collapsed
                // height there is nothing to animate.
                final int endHeight = videoViewHolder.fakeContentText.getHeight();
                if( videoViewHolder.position != endHeight )
                {
                    final ObjectAnimator animation;
                    // maxLines 1 means collapsed: lift the limit and grow; otherwise shrink from
                    // the expanded height to the stored one.
                    if( videoViewHolder.contentText.getMaxLines() == 1 )
                    {
                        videoViewHolder.contentText.setMaxLines( Integer.MAX_VALUE );
                        animation = ObjectAnimator.ofInt( videoViewHolder.contentText, "height", videoViewHolder.position, endHeight );
                        animation.setDuration( 250L );
                    } else {
                        int deltaHeight = endHeight;
                        int startHeight = videoViewHolder.position;
                        animation = ObjectAnimator.ofInt( videoViewHolder.contentText, "height", deltaHeight, startHeight );
                        animation.setDuration( 250L );
                        // The callback is added only when collapsing, since the line limit can
                        // only be restored after the shrink ends.
                        animation.addListener(new AnimatorCallback( mixedContentAdapter8, 1, videoViewHolder ) );
                    }
                    animation.start();
                }
                return;
        }
    }
}
