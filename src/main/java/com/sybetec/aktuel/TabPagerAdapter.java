package com.sybetec.aktuel;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter providing the Fragment for each of the five tabs in the
 * {@link MainActivity} activity. Fragments that leave the screen are detached rather than
 * removed, so they can be attached again later.
 */
public final class TabPagerAdapter extends PagerAdapter {

    /**
     * Set only while finishUpdate runs and cleared in its finally block, so a nested finishUpdate
     * call skips the commit instead of running it twice.
     */
    public boolean committing; // Guards against committing the transaction re-entrantly
    public final FragmentManager fragmentManager; // To interact with Fragments within the app
    public FragmentTransaction transaction = null; // The current Fragment transaction
    public Fragment currentFragment = null; // The tab Fragment currently active

    /**
     * Fixed to 2 in the constructor, so the branches with setUserVisibleHint(...) are the ones that
     * run; the lifecycle-limiting branches run only if this changes to 1.
     */
    public final int behavior; // Visibility behavior; 1 limits only the lifecycle of non-current Fragments
    public final Context context; // Context for string lookups

    /**
     * TabPagerAdapter constructor.
     *
     * @param context Context to use for string lookups
     * @param mgr FragmentManager to use for managing the tab Fragments
     */
    public TabPagerAdapter(MainActivity context, FragmentManager mgr) {
        super();
        fragmentManager = mgr;
        behavior = 2;
        this.context = context;
    }

    /**
     * Detach the specified Fragment so that it can be attached again later.
     *
     * @param container Container held by the ViewPager
     * @param object Fragment to detach
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The transaction is created lazily and shared by every destroy, instantiate and primary
        // change until finishUpdate commits it and resets it to null.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The Fragment may only be detached by the FragmentManager it belongs to
        FragmentManager owner = fragment.getFragmentManager();
        // A Fragment owned by another FragmentManager cannot be detached through this transaction,
        // so this fails fast instead of queueing an invalid operation.
        if (owner != null && owner != fragmentManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Operation 6 detaches rather than removes, so the Fragment stays findable by its tag and
        // instantiateItem can reattach it.
        transaction.detach(fragment);
        // Clearing the reference makes the next setPrimaryItem treat any Fragment as new and not
        // touch a detached one.
        if (fragment.equals(currentFragment)) {
            currentFragment = null;
        }
    }

    /**
     * Nothing is needed for this implementation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Do nothing
    }

    /**
     * Query for the Fragment within the specified container at the given position.
     * Instantiate a new Fragment if necessary.
     *
     * @param container Container held by the ViewPager
     * @param position Position index of the container sought
     * @return The Fragment within the container at the given position
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // This makes reference to the Fragment in the container if it exists in the fragmentManager.
        // Otherwise, create a new Fragment.
        long itemId = position;
        // The tag has the form "android:switcher:<containerId>:<position>", for example
        // "android:switcher:2131:3"; it must match the tag given to transaction.add below or detached tabs are
        // never found again and duplicates are created.
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + itemId);
        if (fragment != null) {
            // Attach the existing Fragment again
            transaction.attach(fragment);
        }
        else {
            // Any position outside 1 to 4 falls back to CategoryListFragment; getCount keeps positions
            // in 0 to 4.
            switch (position) {
                case 0:
                default:
                    fragment = new CategoryListFragment();
                    break;
                case 1:
                    fragment = new DiscoverFragment();
                    break;
                case 2:
                    fragment = new CatalogFragment();
                    break;
                case 3:
                    fragment = new DiscoverFragment2();
                    break;
                case 4:
                    fragment = new StoreFragment();
                    break;
            }
            // The tag is registered with the add so that a later findFragmentByTag above finds this
            // Fragment by position.
            transaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId);
        }

        // Mark a Fragment that is not the current one as not visible
        if (fragment != currentFragment) {
            if (fragment.isMenuVisible()) {
                fragment.setMenuVisibility(false);
            }
            if (behavior == 1) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
            else {
                fragment.setUserVisibleHint(false);
            }
        }

        // The tab Fragment is then returned to be configured
        return fragment;
    }

    /**
     * Get the number of tab Fragments to be held within the ViewPager.
     *
     * @return The number of tabs, which is always 5
     */
    @Override
    public int getCount() {
        // Must match the cases in instantiateItem and getPageTitle; raising it without them gives
        // extra DiscoverFragment pages and a title exception.
        return 5;
    }

    /**
     * Query for the tab Fragment view within the ViewPager.
     *
     * @param view The tab View within the ViewPager
     * @param object A Fragment instance
     *
     * @return True if the provided view is the view of the Fragment
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * No-op override.
     */
    @Override
    public Parcelable saveState() {
        // No-op
        return null;
    }
    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every Fragment tag, so a view without an id could not have
        // its Fragments found again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * Title of the tab at the specified position.
     *
     * @param position Integer index of the ViewPager page
     *
     * @return CharSequence matching the provided index (0 to 4 --> tab_1 to tab_5)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        int stringId;
        switch (position) {
            case 0:
                stringId = R.string.tab_1;
                break;
            case 1:
                stringId = R.string.tab_2;
                break;
            case 2:
                stringId = R.string.tab_3;
                break;
            case 3:
                stringId = R.string.tab_4;
                break;
            case 4:
                stringId = R.string.tab_5;
                break;
            default:
                // Unlike instantiateItem, an out-of-range position fails here instead of falling
                // back.
                throw new IllegalArgumentException("Invalid fragment position");
        }
        return context.getString(stringId);
    }

    /**
     * Make the given Fragment the visible one and mark the previously visible Fragment as hidden.
     *
     * @param object A Fragment instance
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same Fragment do nothing, so visibility is only changed when the
        // selected page actually changes.
        if (fragment != currentFragment) {
            // The previous Fragment is hidden before the new one is shown, so at most one tab is
            // marked visible at a time.
            if (currentFragment != null) {
                if (currentFragment.isMenuVisible()) {
                    currentFragment.setMenuVisibility(false);
                }
                if (behavior == 1) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
                }
                else {
                    currentFragment.setUserVisibleHint(false);
                }
            }
            if (!fragment.isMenuVisible()) {
                fragment.setMenuVisibility(true);
            }
            if (behavior == 1) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            }
            else {
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    /**
     * Commits the pending transaction immediately, allowing state loss.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // A re-entrant call skips the commit but still drops the transaction below, so its
            // operations are discarded.
            if (!committing) {
                try {
                    committing = true;
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    committing = false;
                }
            }
            // Reset after every attempt so the next update starts a fresh transaction.
            transaction = null;
        }
    }
}
