package com.sybetec.aktuel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class DiscoverImagePagerAdapter extends b2.a_2 {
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
    public int c() {
        return pageCount;
    }

    @Override
    public boolean f(View view, Object object) {
        // e returns the inflated page view itself, so a page matches its key only by identity.
        return view == object;
    }

    @Override
    public void a(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object e(ViewGroup container, int position) {
        // Inflated without attaching; the view is added to the container by hand below.
        View discoverLinearLayout = LayoutInflater.from(context).inflate(R.layout.model_discover_image, container, false);
        ImageView discoverSlideImageView = discoverLinearLayout.findViewById(R.ViewIds.discoverSlideImageView);

        k4.a_2 transitionOptions = new k4.a_2();
        // Light grey colours are used while the page image loads.
        transitionOptions.B(Color.parseColor("#E7E7E7"));
        transitionOptions.A(Color.parseColor("#F3F3F3"));
        k4.b_2 factory = ((k4.a_2) ((k4.a_2) ((k4.a_2) transitionOptions.x()).v()).w()).j();

        k4.c_2 options = new k4.c_2();
        options.a(factory);

        ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.d(context).m(discoverFragment.url + "/avm/countries/" + discoverFragment.country + "/catalog/" + imageName + "/a (" + (position+1) + ").jpg")
                .D(u3.c_2.b())
                .j(options))
                .v(discoverFragment.imageOptions)
                .y(discoverSlideImageView);
        // The view must be both added here and returned, so that a later call removes the same
        // view.
        container.addView(discoverLinearLayout);
        return discoverLinearLayout;
    }
}
