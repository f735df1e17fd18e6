/*
 * Drives one RecyclerView list whose kind is fixed by the int passed at construction. That int
 * picks the item count, the layout and holder class in onCreateViewHolder, and the binding in
 * onBindViewHolder. Most kinds cast host to the screen class that owns the list and read its base
 * URL, country, Glide options, date format, favourite or like sets and preferences from it. Click
 * handling goes to separate listener classes, which receive this adapter plus an int that differs
 * from one call site to the next. Kind 9 puts a header row in front of its data rows.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each mode reads items as a different element type and host as a different screen class, so the
 * adapter only works when the list, the host and the mode passed to the constructor belong
 * together.
 */
public final class InListAdapter extends RecyclerView.Adapter {
    /**
     * List mode, 0 to 12, with any other value handled as the video list; it is final, so one
     * adapter instance never switches modes.
     */
    public final int viewType;
    /**
     * Owning screen, untyped and cast per mode; modes 2, 7 and 10 never cast it.
     */
    public final Object host;
    /**
     * Used for layout inflation (except modes 2 and default, which use the parent's context), for
     * Glide requests and for color lookups.
     */
    public final Context context;
    /**
     * Raw list whose element type depends on the mode: strings for modes 2 and 12, and an element
     * passed straight to Glide for mode 0.
     */
    public final List items;

    /**
     * Stores the references as given, with no copy. Later changes to the caller's list show in the
     * rows once RecyclerView is notified.
     */
    public InListAdapter(Object host, Context context, List arrayList,int opCode) {
        this.viewType=opCode;
        this.host=host;
        this.context=context;
        this.items=arrayList;

    }

    /**
     * Each branch casts the list to its mode's element type and returns its size. A null list
     * gives 0 rows in every mode.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return items!=null?items.size():0;
            case 1:
                ArrayList<StoreItem> storeItems = (ArrayList<StoreItem>) items;
                return storeItems != null ? storeItems.size() : 0;
            case 2:
                ArrayList<String> cities = (ArrayList<String>) items;
                return cities != null ? cities.size() : 0;
            case 3:
                ArrayList<StoreItem2> countries = (ArrayList<StoreItem2>) items;
                return countries != null ? countries.size() : 0;
            case 4:
                ArrayList<FavoriteItem> favoriteItems = (ArrayList<FavoriteItem>) items;
                return favoriteItems != null ? favoriteItems.size() : 0;
            case 5:
                ArrayList<CampaignItem> campaigns = (ArrayList<CampaignItem>) items;
                return campaigns != null ? campaigns.size() : 0;
            case 6:
                ArrayList<StoreRowItem> storeRows = (ArrayList<StoreRowItem>) items;
                return storeRows != null ? storeRows.size() : 0;
            case 7:
                ArrayList<CategoryItem> categories = (ArrayList<CategoryItem>) items;
                return categories != null ? categories.size() : 0;
            case 8:
                ArrayList<DiscoverItem> discoverItems = (ArrayList<DiscoverItem>) items;
                return discoverItems != null ? discoverItems.size() : 0;
            case 9:
                // one extra row for the header
                ArrayList<StringPair> storeTrends = (ArrayList<StringPair>) items;
                // With 3 trend entries this returns 4: position 0 is the header and positions 1 to
                // 3 show entries 0 to 2. A null list returns 0, so no header appears either.
                return storeTrends != null ? 1 + storeTrends.size() : 0;
            case 10:
                ArrayList<PharmacyItem> pharmacies = (ArrayList<PharmacyItem>) items;
                return pharmacies != null ? pharmacies.size() : 0;
            case 11:
                ArrayList<CatalogItem> catalogItems = (ArrayList<CatalogItem>) items;
                return catalogItems != null ? catalogItems.size() : 0;
            case 12:
                ArrayList<String> shoppingItems = (ArrayList<String>) items;
                return shoppingItems != null ? shoppingItems.size() : 0;
            // Any viewType outside 0 to 12 lands here and is handled as the video list, matching
            // the default branches of onCreateViewHolder and onBindViewHolder.
            default:
                ArrayList<VideoItem> videos = (ArrayList<VideoItem>) items;
                return videos != null ? videos.size() : 0;
        }
    }

    /**
     * Modes 0 to 6 bind inline and the others go to private bind methods. Because holders are
     * recycled, each branch sets every view it touches, along with a fresh click listener, so no
     * state from an earlier row remains.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (viewType){
        case 0:
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Builds the grey shimmer drawable shown until Glide finishes: base #F3F3F3, highlight
            // #E7E7E7, both fully opaque, dropoff 50. Modes 1, 4, 5, 6 and 11 build the same one
            // per bind.
            Shimmer.ColorHighlightBuilder pageShimmerBuilder = new Shimmer.ColorHighlightBuilder();
            pageShimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder pageShimmerConfigured = pageShimmerBuilder.setBaseAlpha(1f);
            pageShimmerConfigured.setHighlightColor(Color.parseColor("#E7E7E7"));
            Shimmer pageShimmer = pageShimmerConfigured.setHighlightAlpha(1f).setDropoff(50f).build();
            ShimmerDrawable pagePlaceholder = new ShimmerDrawable();
            pagePlaceholder.setShimmer(pageShimmer);
            // Mode 0 hands the list element itself to Glide as the load model and applies the
            // Catalog host's request options.
            Glide.with(context).load(items.get(position)).transition(DrawableTransitionOptions.withCrossFade()).apply(((Catalog)host).requestOptions).placeholder(pagePlaceholder).into(imageViewHolder.image);
            break;
        case 1:
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            Shimmer.ColorHighlightBuilder catalogShimmerBuilder = new Shimmer.ColorHighlightBuilder();
            catalogShimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder catalogShimmerConfigured = catalogShimmerBuilder.setBaseAlpha(1f);
            catalogShimmerConfigured.setHighlightColor(Color.parseColor("#E7E7E7"));
            Shimmer catalogShimmer = catalogShimmerConfigured.setHighlightAlpha(1f).setDropoff(50f).build();
            ShimmerDrawable catalogPlaceholder = new ShimmerDrawable();
            catalogPlaceholder.setShimmer(catalogShimmer);
            // The name feeds the title, the favourite check and both listeners. The catalog id is
            // only used for the image path and the card listener.
            String catalogName = ((ArrayList<StoreItem>) items).get(position).name;
            String catalogId = ((ArrayList<StoreItem>) items).get(position).catalogId;

            // Cover URL is baseUrl + "/avm/countries/" + country + "/catalog/" + id + "/a
            // (1).jpg"; modes 4, 5, 6 and 11 build the same path from their own host fields.
            Glide.with(context)
                    .load(((Category)host).baseUrl + "/avm/countries/" +
                            ((Category)host).country + "/catalog/" + catalogId + "/a (1).jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(((Category)host).requestOptions)
                    .placeholder(catalogPlaceholder)
                    .into(newsViewHolder.image);

            newsViewHolder.nameText.setText(catalogName);

            // Sets the date label to one of three states: a countdown to the start (colorSoon), a
            // countdown to the end (colorActive), or the app_s3 text (colorPassive).
            try {
                // The end date gets " 24:00:00" and the start " 00:00:00" appended before parsing,
                // so the host's dateFormat has to accept a date followed by a time.
                Date endDate = ((Category) host).dateFormat.parse(((ArrayList<StoreItem>) items).get(position).endDate + " 24:00:00");
                Date startDate = ((Category) host).dateFormat.parse(((ArrayList<StoreItem>) items).get(position).startDate + " 00:00:00");

                // This branch applies only when both dates parsed and the start is still ahead.
                // Otherwise the end date alone decides between the active and passive states.
                if (startDate != null && endDate != null && startDate.getTime() > System.currentTimeMillis()) {
                    // Splits the gap into whole days, then hours, minutes and leftover ms.
                    // Example: 97,200,000 ms gives 1 day, remainder 10,800,000, which gives 3
                    // hours and 0 minutes.
                    long diffTime = startDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    // Only the largest non-zero unit is shown; the 1-day, 3-hour gap shows just
                    // the day count. Under one second nothing matches and the label is set to an
                    // empty string.
                    String startsIn = "";
                    if (diffDays > 0) {
                        // String.replace swaps every character "3" in the resource string for the
                        // number, so the resource text carries "3" wherever the count belongs.
                        startsIn = ((Category) host).getString(R.string.difference_s7).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        startsIn = ((Category) host).getString(R.string.difference_s5).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        startsIn = ((Category) host).getString(R.string.difference_s3).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        startsIn = ((Category) host).getString(R.string.difference_s1).replace("3", String.valueOf(diffTime / 1000));
                    }

                    newsViewHolder.dateText.setText(startsIn);
                    // Resources.getColor(int) without a theme is deprecated but still returns the
                    // color; the other branches use the same call.
                    newsViewHolder.dateText.setTextColor(((Category)host).getResources().getColor(R.color.colorSoon));
                } else if (endDate != null && endDate.getTime() > System.currentTimeMillis()) {

                    // Same breakdown measured to the end moment. A 59,000 ms gap leaves 0 days, 0
                    // hours and 0 minutes, so the seconds string difference_s2 shows 59.
                    long diffTime = endDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        remainingTime = ((Category) host).getString(R.string.difference_s8).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        remainingTime = ((Category) host).getString(R.string.difference_s6).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        remainingTime = ((Category) host).getString(R.string.difference_s4).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        remainingTime = ((Category) host).getString(R.string.difference_s2).replace("3", String.valueOf(diffTime / 1000));
                    }

                    newsViewHolder.dateText.setText(remainingTime);
                    newsViewHolder.dateText.setTextColor(((Category) host).getResources().getColor(R.color.colorActive));
                } else {
                    // Reached when the end has passed or the end date parsed to null, and likewise
                    // when the start is ahead but the end is null and the end check fails.
                    newsViewHolder.dateText.setText(((Category)host).getResources().getString(R.string.app_s3));
                    newsViewHolder.dateText.setTextColor(((Category)host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                // On a parse failure the trace is only printed and dateText keeps whatever text
                // and color it had before this bind.
                e.printStackTrace();
            }

            // The trailing 0 marks this call site; modes 4, 6 and 11 pass 1, 2 and 3 to the same
            // listener class.
            CatalogClickListener clickListener = new CatalogClickListener(this, position, catalogName, catalogId,0);
            newsViewHolder.card.setOnClickListener(clickListener);

            // Favourites are looked up by the catalog name, not the catalog id.
            int catalogFavoriteIcon = ((Category)host).favoriteList.contains(catalogName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            newsViewHolder.favoriteIcon.setImageResource(catalogFavoriteIcon);
            // The favourite toggle gets code 0 and the catalog name.
            newsViewHolder.favoriteIcon.setOnClickListener(new ActionClickListener2(this, 0, catalogName));
            break;
        case 2:
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            // Mode 2 items are plain strings shown as the city text; host is not used here.
            cityViewHolder.cityText.setText((CharSequence) ((ArrayList) items).get(position));
            // ItemClickListener2 code 0 is the city list; modes 3, 7 and 9 use 1, 2 and 3.
            cityViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, 0));
            break;
        case 3:
            CountryViewHolder countryViewHolder =(CountryViewHolder) holder;
            String flagName = ((ArrayList<StoreItem2>) items).get(position).flag;
            // The flag field is used as a drawable resource name in the app's package. A name with
            // no matching drawable gives id 0.
            int resourceId = ((Country)host).getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            countryViewHolder.flagImageView.setImageResource(resourceId);
            String countryName = ((ArrayList<StoreItem2>) items).get(position).name;
            countryViewHolder.countryTextView.setText(countryName);
            countryViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position,1));
            break;
        case 4:
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            Shimmer.ColorHighlightBuilder favoriteShimmerBuilder = new Shimmer.ColorHighlightBuilder();
            favoriteShimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder favoriteShimmerConfigured = favoriteShimmerBuilder.setBaseAlpha(1f);
            favoriteShimmerConfigured.setHighlightColor(Color.parseColor("#E7E7E7"));
            Shimmer favoriteShimmer = favoriteShimmerConfigured.setHighlightAlpha(1f).setDropoff(50f).build();
            ShimmerDrawable favoritePlaceholder = new ShimmerDrawable();
            favoritePlaceholder.setShimmer(favoriteShimmer);
            // This mirrors mode 1 but reads from a Favorite host, whose image options are held in
            // imageOptions.
            String favoriteName = ((ArrayList<FavoriteItem>) items).get(position).name;
            String favoriteCatalogId = ((ArrayList<FavoriteItem>) items).get(position).catalogId;

            // The Favorite host supplies the base URL as url and the options as imageOptions; the
            // rest of the request matches mode 1.
            Glide.with(context)
                    .load(((Favorite)host).url + "/avm/countries/" +
                            ((Favorite)host).country + "/catalog/" + favoriteCatalogId + "/a (1).jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(((Favorite)host).imageOptions)
                    .placeholder(favoritePlaceholder)
                    .into(favoriteViewHolder.image);

            favoriteViewHolder.nameText.setText(favoriteName);

            try {
                // Same countdown logic, strings and colors as mode 1, reading dates from the
                // Favorite host's dateFormat.
                Date endDate = ((Favorite ) host).dateFormat.parse((((ArrayList<FavoriteItem>) items).get(position)).endDate + " 24:00:00");
                Date startDate = ((Favorite ) host).dateFormat.parse((((ArrayList<FavoriteItem>) items).get(position)).startDate + " 00:00:00");

                if (startDate != null && endDate != null && startDate.getTime() > System.currentTimeMillis()) {
                    long diffTime = startDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s7).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s5).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s3).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s1).replace("3", String.valueOf(diffTime / 1000));
                    }

                    favoriteViewHolder.dateText.setText(remainingTime);
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorSoon));
                } else if (endDate != null && endDate.getTime() > System.currentTimeMillis()) {
                    long diffTime = endDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s8).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s6).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s4).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        remainingTime = ((Favorite ) host).getString(R.string.difference_s2).replace("3", String.valueOf(diffTime / 1000));
                    }

                    favoriteViewHolder.dateText.setText(remainingTime);
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorActive));
                } else {
                    favoriteViewHolder.dateText.setText(((Favorite )host).getResources().getString(R.string.app_s3));
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Card listener code 1 marks the favourites list.
            CatalogClickListener favoriteClickListener = new CatalogClickListener(this, position, favoriteName, favoriteCatalogId,1);
            favoriteViewHolder.card.setOnClickListener(favoriteClickListener);

            // Membership is tested by catalog name against the host's favoriteIds.
            int favoriteIcon = ((Favorite ) host).favoriteIds.contains(favoriteName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            favoriteViewHolder.favoriteImage.setImageResource(favoriteIcon);

            // Favourite toggle code 1, paired with the catalog name.
            favoriteViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 1, favoriteName));

            break;

        case 5:
            PharmacyViewHolder pharmacyViewHolder = (PharmacyViewHolder) holder;
            // The campaign's catalog id serves both as the like key and as part of the cover path.
            String itemId = ((ArrayList<CampaignItem>) items).get(position).catalogId;
            // Builds a "width:height" ratio such as "600:800". Locale.ENGLISH keeps the digits
            // ASCII so ConstraintLayout can parse them under any device locale.
            String aspectRatio = String.format(Locale.ENGLISH, "%d:%d",
                    ((ArrayList<CampaignItem>) items).get(position).width,
                    ((ArrayList<CampaignItem>) items).get(position).height);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pharmacyViewHolder.image.getLayoutParams();
            // Writes the ratio straight into the image's existing ConstraintLayout params so the
            // image keeps the campaign's proportions.
            layoutParams.dimensionRatio = aspectRatio;
            String title = ((ArrayList<CampaignItem>) items).get(position).storeName;

            pharmacyViewHolder.nameText.setText(title);

            // A campaign shows the like drawable when its catalog id is in the host's
            // likedCampaigns, and the heart drawable otherwise.
            int likeIcon = ((DiscoverFragment2) host).likedCampaigns.contains(itemId) ?
                    R.drawable.like : R.drawable.heart;
            pharmacyViewHolder.heartImage.setImageResource(likeIcon);
            // ClickActionListener2 gets the holder so it can update the heart in place; code 2
            // marks the campaign list.
            pharmacyViewHolder.heartImage.setOnClickListener(new ClickActionListener2(this, pharmacyViewHolder, itemId,2));

            String link = ((ArrayList<CampaignItem>) items).get(position).link;
            // INVISIBLE, not GONE, so the link row keeps its space and the layout does not shift
            // between rows.
            if (link == null) {
                pharmacyViewHolder.urlText.setVisibility(View.INVISIBLE);
            } else {
                pharmacyViewHolder.urlText.setVisibility(View.VISIBLE);
            }
            // Code 4 marks a campaign link; the listener is attached even when link is null.
            pharmacyViewHolder.urlText.setOnClickListener(new ActionClickListener2(this, 4, link));

            // Same shimmer values as the other modes, set in a different order on one builder.
            Shimmer.ColorHighlightBuilder campaignShimmerBuilder = new Shimmer.ColorHighlightBuilder();
            campaignShimmerBuilder.setHighlightColor(Color.parseColor("#E7E7E7"));
            campaignShimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer campaignShimmer = campaignShimmerBuilder.setHighlightAlpha(1f).setBaseAlpha(1f).setDropoff(50f).build();

            ShimmerDrawable campaignPlaceholder = new ShimmerDrawable();
            campaignPlaceholder.setShimmer(campaignShimmer);

            Glide.with(context)
                    .load(((DiscoverFragment2 ) host).url + "/avm/countries/" +
                            ((DiscoverFragment2 ) host).country + "/catalog/" + ((ArrayList<CampaignItem>) items).get(position).catalogId + "/a (1).jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(campaignPlaceholder)
                    .apply(((DiscoverFragment2 ) host).imageOptions)
                    .into(pharmacyViewHolder.image);

            // The store logo uses the store name in the path with file "2.jpg" and gets no
            // placeholder.
            Glide.with(context)
                    .load(((DiscoverFragment2 ) host).url + "/avm/countries/" +
                            ((DiscoverFragment2 ) host).country + "/store/" + ((ArrayList<CampaignItem>) items).get(position).storeName + "/2.jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(((DiscoverFragment2 ) host).imageOptions)
                    .into(pharmacyViewHolder.logoImage);
            break;

        case 6:
            CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
            Shimmer.ColorHighlightBuilder storeRowShimmerBuilder = new Shimmer.ColorHighlightBuilder();
            storeRowShimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder storeRowShimmerConfigured = storeRowShimmerBuilder.setBaseAlpha(1f);
            storeRowShimmerConfigured.setHighlightColor(Color.parseColor("#E7E7E7"));
            Shimmer storeRowShimmer = storeRowShimmerConfigured.setHighlightAlpha(1f).setDropoff(50f).build();
            ShimmerDrawable storeRowPlaceholder = new ShimmerDrawable();
            storeRowPlaceholder.setShimmer(storeRowShimmer);

            // Mode 6 follows mode 1 with a CatalogFragment host, which names the country field
            // countryCode.
            String storeRowName = ((ArrayList<StoreRowItem>) items).get(position).name;
            String storeRowCatalogId = ((ArrayList<StoreRowItem>) items).get(position).catalogId;

            Glide.with(context).load(((CatalogFragment) host).url + "/avm/countries/" +
                            ((CatalogFragment) host).countryCode + "/catalog/"
                            + storeRowCatalogId + "/a (1).jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(((CatalogFragment) host).requestOptions)
                    .placeholder(storeRowPlaceholder)
                    .into(catalogViewHolder.image);

            catalogViewHolder.nameText.setText(storeRowName);

            try {
                // Start is parsed before end here; both are parsed before either is used, so the
                // order has no effect.
                Date startDate = ((CatalogFragment) host).dateFormat.parse(((ArrayList<StoreRowItem>) items).get(position).startDate + " 00:00:00");
                Date endDate = ((CatalogFragment) host).dateFormat.parse(((ArrayList<StoreRowItem>) items).get(position).endDate + " 24:00:00");

                if (startDate != null && endDate != null && startDate.getTime() > System.currentTimeMillis()) {
                    long diffTime = startDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s7).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s5).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s3).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s1).replace("3", String.valueOf(diffTime / 1000));
                    }

                    catalogViewHolder.dateText.setText(remainingTime);
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment) host).getResources().getColor(R.color.colorSoon));
                } else if (endDate != null && endDate.getTime() > System.currentTimeMillis()) {

                    long diffTime = endDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s8).replace("3", String.valueOf(diffDays));
                    } else if (diffHours > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s6).replace("3", String.valueOf(diffHours));
                    } else if (diffMinutes > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s4).replace("3", String.valueOf(diffMinutes));
                    } else if (diffTime / 1000 > 0) {
                        remainingTime = ((CatalogFragment) host).getString(R.string.difference_s2).replace("3", String.valueOf(diffTime / 1000));
                    }

                    catalogViewHolder.dateText.setText(remainingTime);
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment) host).getResources().getColor(R.color.colorActive));
                } else {
                    catalogViewHolder.dateText.setText(((CatalogFragment ) host).getResources().getString(R.string.app_s3));
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment ) host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Card listener code 2 marks this list.
            CatalogClickListener storeRowClickListener = new CatalogClickListener(this, position, storeRowName,storeRowCatalogId,2);
            catalogViewHolder.card.setOnClickListener(storeRowClickListener);

            // The favourite state comes from the host's favoriteIds, matched on the row's name.
            int storeRowFavoriteIcon = ((CatalogFragment) host).favoriteIds.contains(storeRowName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            catalogViewHolder.favoriteImage.setImageResource(storeRowFavoriteIcon);

            // Favourite toggle code 5 for this list.
            catalogViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 5, storeRowName));
            break;
        case 7:
            // Modes 7 to 12 and the default bind through the private methods below.
            bindCategoryChip(holder, position);
            break;
        case 8:
            bindDiscover(holder, position);
            break;
        case 9:
            bindStoreItem(holder, position);
            break;
        case 10:
            bindPharmacy(holder, position);
            break;
        case 11:
            bindStoreOffer(holder, position);
            break;
        case 12:
            bindShoppingItem(holder, position);
            break;
        default:
            bindVideo(holder, position);
            break;
    }


    }

    /**
     * Only mode 9 reports two view types, so RecyclerView keeps its header holders and data-row
     * holders in separate pools.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (viewType) {
            case 9:
                // Type 0 is the header at position 0 and type 1 is every data row.
                // onCreateViewHolder and bindStoreItem both depend on this split.
                return position == 0 ? 0 : 1;
            default:
                return 0;
        }
    }

    /**
     * Chooses the layout and holder class from the adapter's mode. itemViewType is only read in
     * mode 9.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (viewType) {
            case 0:
                View pageView = LayoutInflater.from(context).inflate(R.layout.model_catalog, parent, false);
                return new ImageViewHolder(pageView);
            case 1:
                // model_preview is shared by modes 1, 4, 6 and 11, each wrapping it in its own
                // holder class.
                View catalogView = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new NewsViewHolder(catalogView);
            case 2:
                // Mode 2 and the default inflate with the parent's context instead of the stored
                // context.
                View cityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.model_city, parent, false);
                return new CityViewHolder(cityView);
            case 3:
                View countryView = LayoutInflater.from(context).inflate(R.layout.model_country,parent,false);
                return new CountryViewHolder(countryView);
            case 4:
                View favoriteView = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new FavoriteViewHolder(favoriteView);
            case 5:
                View campaignView = LayoutInflater.from(context).inflate(R.layout.model_campaign, parent, false);
                return new PharmacyViewHolder(campaignView);
            case 6:
                View storeRowView = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new CatalogViewHolder(storeRowView);
            case 7:
                View categoryView = LayoutInflater.from(context).inflate(R.layout.model_category, parent, false);
                return new ImageViewHolder2(categoryView);
            case 8:
                View discoverView = LayoutInflater.from(context).inflate(R.layout.model_discover, parent, false);
                return new SliderViewHolder(discoverView);
            case 9:
                View storeView;
                // Header and data rows use different layouts but the same ProductViewHolder class;
                // bindStoreItem leaves the header unbound.
                if (itemViewType == 0) {
                    storeView = LayoutInflater.from(context).inflate(R.layout.top_store, parent, false);
                } else {
                    storeView = LayoutInflater.from(context).inflate(R.layout.model_store, parent, false);
                }
                return new ProductViewHolder(storeView);
            case 10:
                View pharmacyView = LayoutInflater.from(context).inflate(R.layout.model_pharmacy, parent, false);
                return new ContactViewHolder(pharmacyView);
            case 11:
                View storeOfferView = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new ArticleViewHolder(storeOfferView);
            case 12:
                View shoppingItemView = LayoutInflater.from(context).inflate(R.layout.model_in_list, parent,false);
                return new ToDoViewHolder(shoppingItemView);
            default:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_discover_video, parent, false);
                return new VideoViewHolder(videoView);
        }
    }

    /**
     * Binds a category chip with no host involvement: the drawable id becomes the image
     * background, the name becomes the title, and the whole row gets ItemClickListener2 code 2.
     */
    private void bindCategoryChip(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder2 categoryViewHolder = (ImageViewHolder2) holder;
        categoryViewHolder.image.setBackgroundResource(((ArrayList<CategoryItem>) items).get(position).iconResId);
        String category = ((ArrayList<CategoryItem>) items).get(position).name;
        categoryViewHolder.title.setText(category);
        ItemClickListener2 clickListener = new ItemClickListener2(this, position, 2);
        categoryViewHolder.rootLayout.setOnClickListener(clickListener);
    }

    /**
     * Binds a discover card: store logo, name, like state, optional link and info text, and a
     * ViewPager of slides that resumes from a slide position saved in the host's preferences.
     */
    private void bindDiscover(
            RecyclerView.ViewHolder holder,
            int position) {
        final SliderViewHolder sliderHolder =
                (SliderViewHolder) holder;
        // The item id is the key for likes, for the saved slide position and for the pager
        // adapter.
        String storeShortName = ((ArrayList<DiscoverItem>) items).get(position).id;
        int numberOfSlides = ((ArrayList<DiscoverItem>) items).get(position).slideCount;
        // Same "width:height" ratio as mode 5, applied to the pager further down.
        String aspectRatio = String.format(
                Locale.ENGLISH, "%d:%d",
                ((ArrayList<DiscoverItem>) items).get(position).width,
                ((ArrayList<DiscoverItem>) items).get(position).height);

        // The store logo is loaded from the store name path with file "2.jpg", with no
        // placeholder.
        Glide.with(context)
                .load(((DiscoverFragment) host).url +
                        "/avm/countries/" +
                        ((DiscoverFragment) host).country +
                        "/store/" + ((ArrayList<DiscoverItem>) items).get(position).storeName + "/2.jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(((DiscoverFragment) host).imageOptions)
                .into(sliderHolder.logoImage);


        String name = ((ArrayList<DiscoverItem>) items).get(position).storeName;
        sliderHolder.nameText.setText(name);

        // A store shows the like drawable when its id is in the host's likedIds.
        int likeIcon = ((DiscoverFragment) host).likedIds.contains(storeShortName) ?
                R.drawable.like : R.drawable.heart;
        sliderHolder.heartImage.setImageResource(likeIcon);
        // Code 3 marks the discover card's heart.
        sliderHolder.heartImage.setOnClickListener(new ClickActionListener2(this,sliderHolder, storeShortName,3));

        String link = ((ArrayList<DiscoverItem>) items).get(position).link;
        // INVISIBLE keeps the link row's space when there is no link.
        if (link == null) {
            sliderHolder.urlText.setVisibility(View.INVISIBLE);
        } else {
            sliderHolder.urlText.setVisibility(View.VISIBLE);
        }
        // Code 6 marks a discover link.
        sliderHolder.urlText.setOnClickListener(new ActionClickListener2(this,6, link));

        String info = ((ArrayList<DiscoverItem>) items).get(position).info;
        TextView infoText = sliderHolder.infoText;

        // A null info hides the text entirely (GONE); otherwise it is set and capped at two lines.
        if (info == null) {
            infoText.setVisibility(View.GONE);

        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
            final int ELLIPSIZED_LINES = 2;
            infoText.setMaxLines(ELLIPSIZED_LINES);

            // The runnable runs later on the UI thread, after the new text and the two-line limit
            // are in place.
            infoText.post(new EllipsisVisibilityRunnable(sliderHolder,0));
        }

        // The control label is the app_s46 string in lower case; ExpandTextClickListener handles
        // the toggle.
        String textButton = ((DiscoverFragment) host).getString(R.string.app_s46).toLowerCase();
        sliderHolder.controlText.setText(textButton);

        sliderHolder.controlText.setOnClickListener(new ExpandTextClickListener(this,sliderHolder));

        ViewPager pager = sliderHolder.pager;
        // The card's ratio goes on the pager so the slides take the store's proportions.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pager.getLayoutParams();
        layoutParams.dimensionRatio = aspectRatio;

        // restore the last shown slide, falling back to the first one if it is out of range
        int savedPosition = ((DiscoverFragment) host).preferences.getInt(storeShortName + "discoverLastPosition", 0);
        // A saved index past the last slide falls back to 0. With 4 slides, a saved value of 2
        // shows slide 2, while a saved 5 shows slide 0.
        int currentPosition = savedPosition <= numberOfSlides - 1 ? savedPosition : 0;

        // A new pager adapter is created on each bind, so a recycled pager never shows another
        // store's slides.
        pager
                .setAdapter(
                new DiscoverImagePagerAdapter(
                        (DiscoverFragment) host,context,storeShortName, numberOfSlides));
        // Posted so the jump to the saved slide happens after the new adapter is attached.
        pager.post(() -> sliderHolder.pager.setCurrentItem(currentPosition));
        // Keeps one page on each side of the visible slide.
        pager.setOffscreenPageLimit(1);
        pager.clearOnPageChangeListeners();

        // With two or more slides, the next index is saved at once, so each bind moves one slide
        // on. With 4 slides starting at 2, the stored value goes 3, then 4, and 4 then falls back
        // to 0.
        if (numberOfSlides >= 2) {
            ((DiscoverFragment) host).editor.putInt(storeShortName + "discoverLastPosition", currentPosition + 1).apply();
            PagerPageListener pagerPageListener = new PagerPageListener(this,storeShortName, sliderHolder, numberOfSlides);
            // The listener list is created on demand. A recycled pager keeps earlier listeners, so
            // they are cleared above on each bind.
            pager.addOnPageChangeListener(pagerPageListener);
        }
    }

    /**
     * Binds a store trend row in mode 9; the header at position 0 gets nothing bound.
     */
    private void bindStoreItem( RecyclerView.ViewHolder holder, int position) {
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        if (getItemViewType(position) == 1) {

            // Data rows are shifted by one for the header: position p reads entry p - 1. The logo
            // here uses file "1.jpg".
            Glide.with(context)
                    .load(((StoreFragment) host).baseUrl + "/avm/countries/" + ((StoreFragment) host).country + "/store/" + ((ArrayList<StringPair>) items).get(position - 1).storeName + "/1.jpg")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(((StoreFragment) host).requestOptions)
                    .into(productViewHolder.logoImage);

            String name = ((ArrayList<StringPair>) items).get(position - 1).storeName;
            productViewHolder.nameText.setText(name);

            float scaleY;
            int visibility;
            // Trend "t" shows the icon upright, "f" flips it vertically with scaleY -1, and any
            // other value hides it. Each visible case sets the scale itself because a recycled
            // holder may still be flipped.
            if (((ArrayList<StringPair>) items).get(position - 1).trend.equals("t")) {
                scaleY = 1f;
                productViewHolder.trendIcon.setScaleY(scaleY);
                visibility = View.VISIBLE;
            } else if (((ArrayList<StringPair>) items).get(position - 1).trend.equals("f")) {
                scaleY = -1f;
                productViewHolder.trendIcon.setScaleY(scaleY);
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }
            productViewHolder.trendIcon.setVisibility(visibility);

            // Favourites are matched by store name, using the grocers variants of the icon.
            int favoriteIcon = ((StoreFragment) host).favorites.contains(((ArrayList<StringPair>) items).get(position - 1).storeName) ? R.drawable.grocers_favorites_focus : R.drawable.grocers_favorites;
            productViewHolder.favoriteIcon.setImageResource(favoriteIcon);
            // The listener gets the adapter position, not the list index, so it has to subtract
            // the header itself; code 1 marks this call site.
            productViewHolder.favoriteIcon.setOnClickListener(new ActionClickListener3(this, position, productViewHolder, 1));


            // ItemClickListener2 code 3 also receives the adapter position including the header
            // offset.
            ItemClickListener2 clickListener = new ItemClickListener2(this, position, 3);
            productViewHolder.container.setOnClickListener(clickListener);
        }
    }

    /**
     * Binds a pharmacy row. Blank strings hide the matching parts of the row, and the call,
     * directions and share buttons each get a listener carrying the row's values.
     */
    private void bindPharmacy(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        // Striped rows: odd positions use colorItem and even positions use white, so position 3 is
        // tinted and position 4 is white.
        int rowColor = position % 2 != 0 ? ContextCompat.getColor(context, R.color.colorItem) : Color.WHITE;
        contactViewHolder.itemView.setBackgroundColor(rowColor);

        // The empty-string checks below rely on these fields being non-null.
        String openingHours = ((ArrayList<PharmacyItem>) items).get(position).openingHours;
        String addressText = ((ArrayList<PharmacyItem>) items).get(position).address;
        String phoneNumber = ((ArrayList<PharmacyItem>) items).get(position).phone;
        String district = ((ArrayList<PharmacyItem>) items).get(position).district;
        String pharmacyName = ((ArrayList<PharmacyItem>) items).get(position).name;
        String date = ((ArrayList<PharmacyItem>) items).get(position).date;
        String locationInfo = ((ArrayList<PharmacyItem>) items).get(position).locationInfo;

        contactViewHolder.phoneText.setText(phoneNumber);

        contactViewHolder.nameText.setText(pharmacyName);

        contactViewHolder.infoText.setText(locationInfo);
        // An empty location hides the info line. An empty address hides the directions button, and
        // an empty phone hides the call button, the phone icon and the number.
        if (locationInfo.equals("")) {
            contactViewHolder.infoText.setVisibility(View.GONE);
        } else {

            contactViewHolder.infoText.setVisibility(View.VISIBLE);
        }

        if (addressText.equals("")) {
            contactViewHolder.directionsLayout.setVisibility(View.GONE);
        } else {
            contactViewHolder.directionsLayout.setVisibility(View.VISIBLE);
        }

        if (phoneNumber.equals("")) {
            contactViewHolder.callLayout.setVisibility(View.GONE);
            contactViewHolder.phoneImage.setVisibility(View.GONE);
            contactViewHolder.phoneText.setVisibility(View.GONE);
        } else {
            contactViewHolder.callLayout.setVisibility(View.VISIBLE);
            contactViewHolder.phoneImage.setVisibility(View.VISIBLE);
            contactViewHolder.phoneText.setVisibility(View.VISIBLE);
        }

        int accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        // The district is drawn in the accent color and appended after the address,
        // separated by a space.
        SpannableString districtSpan = new SpannableString(district);
        // The span covers the district string from index 0 to its length, so only the district
        // gets the accent color.
        districtSpan.setSpan(
                new ForegroundColorSpan(accentColor), 0, district.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder addressBuilder = new SpannableStringBuilder();
        // Gives "address district", for example "Main St 5 Centre", with only "Centre" colored.
        addressBuilder.append(addressText).append(" ").append(districtSpan);

        // Opening hours go on a second line only when present.
        if (!openingHours.equals("")) {
            addressBuilder.append("\n").append(openingHours);
        }

        // BufferType.SPANNABLE keeps the district color span in the displayed text.
        contactViewHolder.addressText.setText(addressBuilder, TextView.BufferType.SPANNABLE);

        // Code 7 sends the phone number to the call action.
        contactViewHolder.callLayout.setOnClickListener(new ActionClickListener2(this,7, phoneNumber));
        // Directions get the address and district separately; code 4 marks this call site.
        contactViewHolder.directionsLayout.setOnClickListener(new ClickActionListener2(this,addressText,district,4));

        // Sharing receives every field of the row, including the date.
        ActionClickListener4 shareClickListener = new ActionClickListener4(
                this, date, pharmacyName, addressText, district, openingHours, phoneNumber, locationInfo);
        contactViewHolder.shareImage.setOnClickListener(shareClickListener);
    }

    /**
     * Binds a shopping list entry. The list holds only keys; the name, quantity, unit, note and
     * check state are all read from the host's preferences under that key plus a suffix.
     */
    private void bindShoppingItem(RecyclerView.ViewHolder holder, int position) {
        ToDoViewHolder toDoViewHolder = (ToDoViewHolder) holder;

        String itemKey = ((ArrayList<String>) items).get(position);
        // A key with no stored name shows the shopping_s2 string instead.
        String itemName = ((ToDoList) host).prefs.getString(itemKey, ((ToDoList) host).getString(R.string.shopping_s2));
        toDoViewHolder.nameText.setText(itemName);
        String query = ((ToDoList) host).searchEditText.getText().toString();
        // Highlighting runs only for a non-empty query. An empty query would match with zero
        // length at every index and never advance fromIndex, so the check also keeps the loop from
        // running forever.
        if(!query.equals("")){
        // highlight every case-insensitive occurrence of the search query
        SpannableString spannableString = new SpannableString(itemName);
        // Example: name "Banana", query "an". The first match is at 1 and spans [1,3); the search
        // resumes at 3 and "ana" matches at its start, spanning [3,5); "a" has no match, so the
        // loop ends.
        int fromIndex = 0;
        boolean continueHighlighting = true;
        while (continueHighlighting) {
            String substringFromStart = itemName.substring(fromIndex);
            if (substringFromStart.toLowerCase().contains(query.toLowerCase())) {
                int matchOffset = substringFromStart.toLowerCase().indexOf(query.toLowerCase());
                // The offset is relative to the remaining substring, so it is added to fromIndex
                // to get the index in the full name.
                fromIndex += matchOffset;
                int matchEnd = fromIndex + query.length();
                int color = ((ToDoList) host).getResources().getColor(R.color.colorAccent);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, fromIndex, matchEnd, 
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Search resumes after the match, so matches never overlap: "aaa" with query "aa"
                // colors only [0,2).
                fromIndex = matchEnd;
            } else {
                continueHighlighting = false;
            }
        }
        toDoViewHolder.nameText.setText(spannableString);
        }

        // Quantity 0, the default, shows an empty quantity text. Otherwise the text is the number,
        // a space and the unit, such as "2 kg", or "2 " when no unit is stored.
        int quantity = ((ToDoList) host).prefs.getInt(itemKey+"quantity", 0);
        String storedUnit = ((ToDoList) host).prefs.getString(itemKey + "unit", "");
        String storedNote = ((ToDoList) host).prefs.getString(itemKey + "note", "");

        // An empty note hides the note view; the text is set either way.
        if (storedNote.equals("")) {
            toDoViewHolder.noteText.setVisibility(View.GONE);
        } else {
            toDoViewHolder.noteText.setVisibility(View.VISIBLE);
        }
        toDoViewHolder.noteText.setText(storedNote);

        String displayQuantity = quantity + " " + storedUnit;
        if (quantity == 0) {
            toDoViewHolder.quantityText.setText("");
        } else {
            toDoViewHolder.quantityText.setText(displayQuantity);
        }

        // The row background is reset to transparent on each bind so a recycled holder starts
        // plain.
        toDoViewHolder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // The check flag under key + "check" decides how the card and animation are shown.
        boolean isComplete=((ToDoList)host).prefs.getBoolean(itemKey+"check", false);

        // A checked entry gets a transparent card and an animation limited to 0.04 to 0.7, resting
        // at 0.7. An unchecked one gets a white card and a range of 0 to 0.2, resting at 0.
        if(isComplete) {
            toDoViewHolder.modelCard.setBackgroundColor(Color.TRANSPARENT);
            toDoViewHolder.animationView.setMinAndMaxProgress(0.04f,0.7f);
            toDoViewHolder.animationView.setProgress(0.7f);

        } else {
            toDoViewHolder.modelCard.setBackgroundColor(Color.WHITE);
            toDoViewHolder.animationView.setMinAndMaxProgress(0.0f, 0.2f);
            toDoViewHolder.animationView.setProgress(0.0f);
        }


        // The animation view and the row both get an ItemClickHandler. Each call passes the holder
        // and key in a different order, which picks a different constructor.
        toDoViewHolder.animationView.setOnClickListener(new ItemClickHandler(this,toDoViewHolder,itemKey));
        toDoViewHolder.rootLayout.setOnClickListener(new ItemClickHandler(this,itemKey,toDoViewHolder));
        // A long press on the row goes to ItemLongClickListener with the holder and key.
        toDoViewHolder.rootLayout.setOnLongClickListener(new ItemLongClickListener(this, toDoViewHolder, itemKey));
    }

    /**
     * Binds a catalog card for a Store host, following mode 1's cover, countdown, card click and
     * favourite toggle with that host's fields.
     */
    private void bindStoreOffer(
                                         RecyclerView.ViewHolder holder,
                                         int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
        shimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
        Shimmer.ColorHighlightBuilder shimmerConfigured = shimmerBuilder.setBaseAlpha(1f);
        shimmerConfigured.setHighlightColor(Color.parseColor("#E7E7E7"));
        Shimmer shimmer = shimmerConfigured.setHighlightAlpha(1f).setDropoff(50f).build();
        ShimmerDrawable placeholder = new ShimmerDrawable();
        placeholder.setShimmer(shimmer);

        String articleName = ((ArrayList<CatalogItem>) items).get(position).name;
        String articleId = ((ArrayList<CatalogItem>) items).get(position).catalogId;

        Glide.with(context)
                .load(((Store ) host).url + "/avm/countries/" +
                        ((Store) host).country +
                        "/catalog/" + articleId + "/a (1).jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(((Store) host).imageOptions)
                .placeholder(placeholder)
                .into(articleViewHolder.image);

        articleViewHolder.nameText.setText(articleName);

        try {
            Date endDate = ((Store ) host).dateFormat.parse(((ArrayList<CatalogItem>) items).get(position).endDate + " 24:00:00");
            Date startDate = ((Store ) host).dateFormat.parse(((ArrayList<CatalogItem>) items).get(position).startDate + " 00:00:00");

            String remainingTimeText = "";
            // Upcoming state: both dates parsed and the start is still ahead.
            if (startDate != null && endDate != null && startDate.getTime() > System.currentTimeMillis()) {
                long timeDifference = startDate.getTime() - System.currentTimeMillis();
                long daysRemaining = timeDifference / (24 * 60 * 60 * 1000);
                timeDifference %= (24 * 60 * 60 * 1000);
                long hoursRemaining = timeDifference / (60 * 60 * 1000);
                timeDifference %= (60 * 60 * 1000);
                long minutesRemaining = timeDifference / (60 * 1000);
                timeDifference %= (60 * 1000);
                // Seconds are taken from the leftover after removing whole minutes. A gap of
                // 61,500 ms shows 1 minute, because minutes are checked first.
                long secondsRemaining = timeDifference / 1000;

                if (daysRemaining > 0) {
                    String replacement = String.valueOf(daysRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s7).replace("3", replacement);
                } else if (hoursRemaining > 0) {
                    String replacement = String.valueOf(hoursRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s5).replace("3", replacement);
                } else if (minutesRemaining > 0) {
                    String replacement = String.valueOf(minutesRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s3).replace("3", replacement);
                } else if (secondsRemaining > 0) {
                    String replacement = String.valueOf(secondsRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s1).replace("3", replacement);
                }

                articleViewHolder.dateText.setText(remainingTimeText);
                articleViewHolder.dateText.setTextColor(((Store) host).getResources().getColor(R.color.colorSoon));

            } else if (endDate != null && endDate.getTime() > System.currentTimeMillis()) {
                // Active state: same breakdown measured to the end moment, using the
                // difference_s8, s6, s4 and s2 strings.
                long timeDifference = endDate.getTime() - System.currentTimeMillis();
                long daysRemaining = timeDifference / (24 * 60 * 60 * 1000);
                timeDifference %= (24 * 60 * 60 * 1000);
                long hoursRemaining = timeDifference / (60 * 60 * 1000);
                timeDifference %= (60 * 60 * 1000);
                long minutesRemaining = timeDifference / (60 * 1000);
                timeDifference %= (60 * 1000);
                long secondsRemaining = timeDifference / 1000;

                String replacement;
                if (daysRemaining > 0) {
                    replacement = String.valueOf(daysRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s8).replace("3", replacement);
                } else if (hoursRemaining > 0) {
                    replacement = String.valueOf(hoursRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s6).replace("3", replacement);
                } else if (minutesRemaining > 0) {
                    replacement = String.valueOf(minutesRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s4).replace("3", replacement);
                } else if (secondsRemaining > 0) {
                    replacement = String.valueOf(secondsRemaining);
                    remainingTimeText = ((Store) host).getString(R.string.difference_s2).replace("3", replacement);
                }

                articleViewHolder.dateText.setText(remainingTimeText);
                articleViewHolder.dateText.setTextColor(((Store) host).getResources().getColor(R.color.colorActive));
            } else {
                // Past or unparsed end: the app_s3 text in colorPassive.
                articleViewHolder.dateText.setText(((Store ) host).getResources().getString(R.string.app_s3));
                articleViewHolder.dateText.setTextColor(((Store) host).getResources().getColor(R.color.colorPassive));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Card listener code 3 marks this list.
        CatalogClickListener clickListener = new CatalogClickListener(
                this,position,articleName, articleId,3 );
        articleViewHolder.card.setOnClickListener(clickListener);

        // Favourite state comes from the host's favorites set, matched on catalog name; the toggle
        // gets code 9.
        int favoriteIcon = ((Store) host).favorites.contains(articleName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
        articleViewHolder.favoriteImage.setImageResource(favoriteIcon);
        articleViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 9, articleName));
    }

    /**
     * Binds a video row. Each bind builds a new ExoPlayer for the row's clip, fed through the
     * host's cache data source, and records it in the host's players under the adapter position,
     * so earlier players for that position or holder are released first.
     */
    private void bindVideo(RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        String catalogId = ((ArrayList<VideoItem>) items).get(position).catalogId;

        // Video path is url + "/avm/countries/" + country + "/catalog/" + id + "/a (1).mp4", the
        // cover path with an mp4 extension.
        Uri videoUri = Uri.parse(((Video ) host).url + "/avm/countries/" + ((Video )host).country + "/catalog/" + catalogId + "/a (1).mp4");
        // The player this row had before, and the one the recycled holder still shows, are released.
        if (((Video) host).players.get(position) != null) ((Video) host).players.get(position).release();
        // A recycled holder may still hold a player from another position. That player is released
        // here, not just replaced, so its decoder and network resources are freed.
        if (videoViewHolder.playerView.getPlayer() != null) videoViewHolder.playerView.getPlayer().release();
        // The player is built with the stored context and attached to the holder's view before any
        // media is set.
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        videoViewHolder.playerView.setPlayer(player);

        CacheDataSource.Factory factory = ((Video )host)
                .cacheDataSourceFactory;

        // ProgressiveMediaSource reads the single file through the host's CacheDataSource factory,
        // so repeated plays can be served from the cache.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(videoUri));

        // replace the player's playlist with the single source
        List mediaSources = Collections.singletonList(mediaSource);
        player.setMediaSources(mediaSources);
        // prepare() only starts loading; this method never sets playWhenReady, so playback does
        // not start here.
        player.prepare();

        ((Video )host).players.put(position, player);

        PlaybackStateListener listener =new PlaybackStateListener(player);
        player.addListener(listener);

        // Hides the volume icon when run. The click handler gets it together with a main-thread
        // Handler so it can schedule the hide later.
        Runnable hideOverlay = () -> videoViewHolder.volumeImage.setVisibility(View.INVISIBLE);

        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);

        // Code 1 marks this call site; the handler receives the holder, the Handler, the runnable
        // and the new player.
        videoViewHolder.playerView.setOnClickListener(new ClickHandler(this,videoViewHolder,handler,hideOverlay,player, 1));

        // The store logo uses the store name path with file "2.jpg" and the host's request
        // options.
        Glide.with(context)
                .load(((Video)host).url + "/avm/countries/" + ((Video)host).country +
                        "/store/" + ((ArrayList<VideoItem>) items).get(position).storeName + "/2.jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(((Video) host).requestOptions)
                .into(videoViewHolder.logoImage);

        // Both content views get the same text; a click on contentText goes to
        // ActionClickListener2 with code 11 and the holder.
        videoViewHolder.fakeContentText.setText(((ArrayList<VideoItem>) items).get(position).content);
        videoViewHolder.contentText.setText(((ArrayList<VideoItem>) items).get(position).content);
        videoViewHolder.nameText.setText(((ArrayList<VideoItem>) items).get(position).storeName);
        videoViewHolder.contentText.setOnClickListener(new ActionClickListener2(this, 11, videoViewHolder));
    }
}
