package com.sybetec.aktuel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import pager.PagerAdapterBase;

/**
 * Pager adapter providing the Fragment for each of the five tabs in the
 * {@link MainActivity} activity. Fragments that leave the screen are detached rather than
 * removed, so they can be attached again later.
 */
public final class TabPagerAdapter extends PagerAdapterBase {

    /**
     * Set only while finishUpdate runs and cleared in its finally block, so a nested finishUpdate
     * call skips the commit instead of running it twice.
     */
    public boolean committing; // Guards against committing the transaction re-entrantly
    public final androidx.fragment.app.l0_2 fragmentManager; // To interact with Fragments within the app
    public androidx.fragment.app.a_2 transaction = null; // The current Fragment transaction
    public androidx.fragment.app.r_2 currentFragment = null; // The tab Fragment currently active

    /**
     * Fixed to 2 in the constructor, so the visibility-hint branches with P(...) are the ones that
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
    public TabPagerAdapter(MainActivity context, androidx.fragment.app.l0_2 mgr) {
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
    public void destroyItem(ViewGroup container, Object object) {
        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) object;
        // The transaction is created lazily and shared by every destroy, instantiate and primary
        // change until finishUpdate commits it and resets it to null.
        if (transaction == null) {
            transaction = new androidx.fragment.app.a_2(fragmentManager);
        }
        // The Fragment may only be detached by the FragmentManager it belongs to
        androidx.fragment.app.l0_2 owner = fragment.u;
        // A Fragment owned by another FragmentManager cannot be detached through this transaction,
        // so this fails fast instead of queueing an invalid operation.
        if (owner != null && owner != transaction.p) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Operation 6 detaches rather than removes, so the Fragment stays findable by its tag and
        // instantiateItem can reattach it.
        transaction.b(new androidx.fragment.app.s0_2(6, fragment));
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
    public void restoreState() {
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
            transaction = new androidx.fragment.app.a_2(fragmentManager);
        }

        // This makes reference to the Fragment in the container if it exists in the fragmentManager.
        // Otherwise, create a new Fragment.
        long itemId = position;
        // The tag has the form "android:switcher:<containerId>:<position>", for example
        // "android:switcher:2131:3"; it must match the tag given on line 157 or detached tabs are
        // never found again and duplicates are created.
        androidx.fragment.app.r_2 fragment = fragmentManager.B("android:switcher:" + container.getId() + ":" + itemId);
        if (fragment != null) {
            // Attach the existing Fragment again
            transaction.b(new androidx.fragment.app.s0_2(7, fragment));
        }
        else {
            // Any position outside 1 to 4 falls back to DiscoverFragment; getCount keeps positions
            // in 0 to 4.
            switch (position) {
                case 0:
                default:
                    fragment = new DiscoverFragment();
                    break;
                case 1:
                    fragment = new CatalogFragment();
                    break;
                case 2:
                    fragment = new DiscoverFragment2();
                    break;
                case 3:
                    fragment = new CategoryListFragment();
                    break;
                case 4:
                    fragment = new StoreFragment();
                    break;
            }
            // The tag is registered with the add so that a later lookup on line 133 finds this
            // Fragment by position.
            transaction.e(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId, 1);
        }

        // Mark a Fragment that is not the current one as not visible
        if (fragment != currentFragment) {
            if (fragment.E) {
                fragment.E = false;
            }
            if (behavior == 1) {
                transaction.j(fragment, androidx.lifecycle.m_2.STARTED);
            }
            else {
                fragment.P(false);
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
        return ((androidx.fragment.app.r_2) object).H == view;
    }

    /**
     * No-op override.
     */
    @Override
    public void saveState() {
        // No-op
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
    public void setPrimaryItem(Object object) {
        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) object;
        // Repeated calls with the same Fragment do nothing, so visibility is only changed when the
        // selected page actually changes.
        if (fragment != currentFragment) {
            // The previous Fragment is hidden before the new one is shown, so at most one tab is
            // marked visible at a time.
            if (currentFragment != null) {
                if (currentFragment.E) {
                    currentFragment.E = false;
                }
                if (behavior == 1) {
                    if (transaction == null) {
                        transaction = new androidx.fragment.app.a_2(fragmentManager);
                    }
                    transaction.j(currentFragment, androidx.lifecycle.m_2.STARTED);
                }
                else {
                    currentFragment.P(false);
                }
            }
            if (!fragment.E) {
                fragment.E = true;
            }
            if (behavior == 1) {
                if (transaction == null) {
                    transaction = new androidx.fragment.app.a_2(fragmentManager);
                }
                transaction.j(fragment, androidx.lifecycle.m_2.RESUMED);
            }
            else {
                fragment.P(true);
            }
            currentFragment = fragment;
        }
    }

    /**
     * Commits the pending transaction immediately, allowing state loss.
     */
    @Override
    public void finishUpdate() {
        if (transaction != null) {
            // A re-entrant call skips the commit but still drops the transaction below, so its
            // operations are discarded.
            if (!committing) {
                try {
                    committing = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    androidx.fragment.app.l0_2 manager = transaction.p;
                    // Nothing is executed when the manager has no host or is destroyed; the
                    // transaction is still dropped afterwards.
                    if (manager.q != null && !manager.D) {
                        manager.v(true);
                        transaction.a(manager.F, manager.G);
                        manager.b = true;
                        try {
                            // manager.d() in the finally block runs even when executing the
                            // operations throws.
                            manager.Q(manager.F, manager.G);
                        } finally {
                            manager.d();
                        }
                        manager.b0();
                        if (manager.E) {
                            manager.E = false;
                            manager.Z();
                        }
                        // Drops entries whose value is null from the manager's map after the
                        // commit.
                        manager.c.b.values().removeAll(Collections.singleton(null));
                    }
                } finally {
                    committing = false;
                }
            }
            // Reset after every attempt so the next update starts a fresh transaction.
            transaction = null;
        }
    }
}
