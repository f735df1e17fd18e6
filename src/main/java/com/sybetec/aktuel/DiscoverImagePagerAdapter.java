/*
 * Supplies the pages of one discover catalog to a ViewPager. Each page is a freshly inflated
 * layout whose image Glide loads from a URL built from the fragment's url and country, the catalog
 * name and the page number. While loading, a shimmer drawable is the placeholder, and the image
 * cross-fades in. The page count is fixed when the adapter is built.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;

public final class DiscoverImagePagerAdapter extends PagerAdapter {
    public final int pageCount;
    public final Context context;
    public final String imageName;
    public final DiscoverFragment discoverFragment;

    public DiscoverImagePagerAdapter(DiscoverFragment discoverFragment, Context context, String imageName, int pageCount) {
        this.discoverFragment = discoverFragment;
        this.context = context;
        this.pageCount = pageCount;
        this.imageName = imageName;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself, so a page matches its key only by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem added, so removing it from the
        // container undoes that page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View discoverLinearLayout = LayoutInflater.from(context).inflate(R.layout.model_discover_image, container, false);
        ImageView discoverSlideImageView = discoverLinearLayout.findViewById(R.id.discoverSlideImageView);

        // Each page gets its own shimmer placeholder, a light grey highlight over a lighter base,
        // with both fully opaque.
        Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
        shimmerBuilder.setHighlightColor(Color.parseColor("#E7E7E7"));
        shimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
        Shimmer shimmer = shimmerBuilder.setHighlightAlpha(1f).setBaseAlpha(1f).setDropoff(50f).build();

        ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
        shimmerDrawable.setShimmer(shimmer);

        // Files are numbered from 1 while positions start at 0, so position 0 loads "a (1).jpg"
        // and position 2 loads "a (3).jpg". The url and country are read from the fragment at load
        // time, so they must be set before paging starts.
        Glide.with(context).load(discoverFragment.url + "/avm/countries/" + discoverFragment.country + "/catalog/" + imageName + "/a (" + (position+1) + ").jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(shimmerDrawable)
                .apply(discoverFragment.imageOptions)
                .into(discoverSlideImageView);
        // The page is added to the container before it is returned, as PagerAdapter expects from
        // instantiateItem.
        container.addView(discoverLinearLayout);
        return discoverLinearLayout;
    }
}
