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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.l5_2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * One adapter serving many screens: viewType picks the row layout, the element type expected in
 * items and the concrete type host is cast to. A mismatch between viewType, the list contents and
 * the host type fails with a ClassCastException at bind time, not at construction.
 */
public final class InListAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public final Object host;
    public final Context context;
    public final List items;

    /**
     * opCode is stored as viewType and never changes, so one instance always renders a single kind
     * of list; items is held by reference, so later changes to the caller's list show up on the
     * next notify.
     */
    public InListAdapter(Object host, Context context, List arrayList,int opCode) {
        this.viewType=opCode;
        this.host=host;
        this.context=context;
        this.items=arrayList;

    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return items!=null?items.size():0;
            case 1:
                ArrayList<StoreItem> list1 = (ArrayList<StoreItem>) items;
                return list1 != null ? list1.size() : 0;
            case 2:
                ArrayList<String> list2 = (ArrayList<String>) items;
                return list2 != null ? list2.size() : 0;
            case 3:
                ArrayList<StoreItem2> list3 = (ArrayList<StoreItem2>) items;
                return list3 != null ? list3.size() : 0;
            case 4:
                ArrayList<FavoriteItem> list4 = (ArrayList<FavoriteItem>) items;
                return list4 != null ? list4.size() : 0;
            case 5:
                ArrayList<CampaignItem> list5 = (ArrayList<CampaignItem>) items;
                return list5 != null ? list5.size() : 0;
            case 6:
                ArrayList<StoreRowItem> list6 = (ArrayList<StoreRowItem>) items;
                return list6 != null ? list6.size() : 0;
            case 7:
                ArrayList<CategoryItem> list7 = (ArrayList<CategoryItem>) items;
                return list7 != null ? list7.size() : 0;
            case 8:
                ArrayList<DiscoverItem> list8 = (ArrayList<DiscoverItem>) items;
                return list8 != null ? list8.size() : 0;
            case 9:
                // one extra row for the header
                ArrayList<StringPair> list10 = (ArrayList<StringPair>) items;
                // Mode 9 reserves position 0 for the header, so three items give four rows; a null
                // list gives zero rows and no header.
                return list10 != null ? 1 + list10.size() : 0;
            case 10:
                ArrayList<PharmacyItem> list11 = (ArrayList<PharmacyItem>) items;
                return list11 != null ? list11.size() : 0;
            case 11:
                ArrayList<StoreOffer> list12 = (ArrayList<StoreOffer>) items;
                return list12 != null ? list12.size() : 0;
            case 12:
                ArrayList<String> list13 = (ArrayList<String>) items;
                return list13 != null ? list13.size() : 0;
            default:
                ArrayList<VideoItem> list9 = (ArrayList<VideoItem>) items;
                return list9 != null ? list9.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (viewType){
        case 0:
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Builds a shimmer placeholder that alternates between two light greys while the image
            // loads; the same chain is repeated in the other image modes.
            k4.a_2 shimmer = new k4.a_2();
            shimmer.A(Color.parseColor("#F3F3F3"));
            k4.a_2 shimmerConfigured = (k4.a_2) shimmer.v();
            shimmerConfigured.B(Color.parseColor("#E7E7E7"));
            k4.b_2 shimmerSettings = ((k4.a_2) ((k4.a_2) shimmerConfigured.x()).w()).j();
            k4.c_2 builder = new k4.c_2();
            builder.a(shimmerSettings);
            Glide.with(context).load(items.get(position)).D(u3.c_2.b()).v(((Catalog)host).requestOptions).j(builder).into(imageViewHolder.image);
            break;
        case 1:
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            k4.a_2 shimmer2 = new k4.a_2();
            shimmer2.A(Color.parseColor("#F3F3F3"));
            k4.a_2 shimmerConfigured2 = (k4.a_2) shimmer2.v();
            shimmerConfigured2.B(Color.parseColor("#E7E7E7"));
            k4.b_2 shimmerSettings2 = ((k4.a_2) ((k4.a_2) shimmerConfigured2.x()).w()).j();
            k4.c_2 builder2 = new k4.c_2();
            builder2.a(shimmerSettings2);
            // name is used both as the title and as the key into the host's favorites, so two
            // entries with the same name share one favorite state.
            String containerId = ((ArrayList<StoreItem>) items).get(position).name;
            String catalogId = ((ArrayList<StoreItem>) items).get(position).catalogId;

            // The cover image URL is built from the host's base url, country and catalogId, always
            // pointing at the first page image of that catalog.
            Glide.with(context)
                    .load(((Category)host).url + "/avm/countries/" +
                            ((Category)host).country + "/catalog/" + catalogId + "/a (1).jpg")
                    .D(u3.c_2.b())
                    .v(((Category)host).imageOptions)
                    .j(builder2)
                    .into(newsViewHolder.image);

            newsViewHolder.nameText.setText(containerId);

            try {
                // The end date is given as 24:00:00 so that, with a lenient date format, it rolls
                // over to midnight at the start of the next day and the last day counts in full. A
                // strict format would throw ParseException here and leave dateText unset.
                Date nexAttDate = ((Category) host).dateFormat.parse(((ArrayList<StoreItem>) items).get(position).endDate + " 24:00:00");
                Date prevAttDate = ((Category) host).dateFormat.parse(((ArrayList<StoreItem>) items).get(position).startDate + " 00:00:00");

                // There are three states. Before the start date the row counts down to the start
                // in the "soon" color. Between start and end it counts down to the end in the
                // "active" color. After the end it shows a fixed label in the "passive" color.
                if (prevAttDate != null && nexAttDate != null && prevAttDate.getTime() > System.currentTimeMillis()) {
                    long diffTime = prevAttDate.getTime() - System.currentTimeMillis();
                    // Only the largest nonzero unit is shown. For example, 90,061,000 ms is 1 day,
                    // 1 h, 1 min and 1 s, and only "1" days is displayed.
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String startsIn = "";
                    if (diffDays > 0) {
                        // The resource string is expected to hold the digit 3 as its placeholder.
                        // Every literal "3" in the text is replaced, not only the first.
                        String replace = ((Category) host).getString(R.string.difference_s7).replace("3", String.valueOf(diffDays));
                        startsIn = replace;
                    } else if (diffHours > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s5).replace("3", String.valueOf(diffHours));
                        startsIn = replace;
                    } else if (diffMinutes > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s3).replace("3", String.valueOf(diffMinutes));
                        startsIn = replace;
                    } else if (diffTime / 1000 > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s1).replace("3", String.valueOf(diffTime / 1000));
                        startsIn = replace;
                    }

                    newsViewHolder.dateText.setText(startsIn);
                    newsViewHolder.dateText.setTextColor(((Category)host).getResources().getColor(R.color.colorSoon));
                } else if (nexAttDate != null && nexAttDate.getTime() > System.currentTimeMillis()) {

                    long diffTime = nexAttDate.getTime() - System.currentTimeMillis();
                    long diffDays = diffTime / (1000 * 60 * 60 * 24);
                    diffTime %= (1000 * 60 * 60 * 24);
                    long diffHours = diffTime / (1000 * 60 * 60);
                    diffTime %= (1000 * 60 * 60);
                    long diffMinutes = diffTime / (1000 * 60);
                    diffTime %= (1000 * 60);

                    String remainingTime = "";
                    if (diffDays > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s8).replace("3", String.valueOf(diffDays));
                        remainingTime = replace;
                    } else if (diffHours > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s6).replace("3", String.valueOf(diffHours));
                        remainingTime = replace;
                    } else if (diffMinutes > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s4).replace("3", String.valueOf(diffMinutes));
                        remainingTime = replace;
                    } else if (diffTime / 1000 > 0) {
                        String replace = ((Category) host).getString(R.string.difference_s2).replace("3", String.valueOf(diffTime / 1000));
                        remainingTime = replace;
                    }

                    newsViewHolder.dateText.setText(remainingTime);
                    newsViewHolder.dateText.setTextColor(((Category) host).getResources().getColor(R.color.colorActive));
                } else {
                    newsViewHolder.dateText.setText(((Category)host).getResources().getString(R.string.app_s3));
                    newsViewHolder.dateText.setTextColor(((Category)host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            PreviewClickListener clickListener = new PreviewClickListener(this, position, containerId, catalogId,0);
            newsViewHolder.card.setOnClickListener(clickListener);

            // The favorite icon is chosen on every bind, because recycled holders may still carry
            // the previous row's icon.
            int catalogIds = ((Category)host).favorites.contains(containerId) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            newsViewHolder.favoriteIcon.setImageResource(catalogIds);
            newsViewHolder.favoriteIcon.setOnClickListener(new ActionClickListener2(this, 0, containerId));
            break;
        case 2:
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            cityViewHolder.cityText.setText((CharSequence) ((ArrayList) items).get(position));
            cityViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, 0));
            break;
        case 3:
            CountryViewHolder countryViewHolder =(CountryViewHolder) holder;
            // The flag is looked up as a drawable by name at runtime. An unknown name gives id 0,
            // which clears the image.
            String flagName = ((ArrayList<StoreItem2>) items).get(position).flag;
            int resourceId = ((Country)host).getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            countryViewHolder.flagImageView.setImageResource(resourceId);
            String countryName = ((ArrayList<StoreItem2>) items).get(position).name;
            countryViewHolder.countryTextView.setText(countryName);
            countryViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position,1));
            break;
        case 4:
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            k4.a_2 shimmerFrameBuilder4 = new k4.a_2();
            shimmerFrameBuilder4.A(Color.parseColor("#F3F3F3"));
            k4.a_2 shimmerConfigured4 = (k4.a_2) shimmerFrameBuilder4.v();
            shimmerConfigured4.B(Color.parseColor("#E7E7E7"));
            k4.b_2 shimmer4 = ((k4.a_2) ((k4.a_2) shimmerConfigured4.x()).w()).j();
            k4.c_2 drawableCrossFadeFactory4 = new k4.c_2();
            drawableCrossFadeFactory4.a(shimmer4);
            // This mirrors mode 1 but reads from a Favorite host, whose image options are held in
            // apiClient.
            String favoriteName = ((ArrayList<FavoriteItem>) items).get(position).name;
            String articleId = ((ArrayList<FavoriteItem>) items).get(position).catalogId;

            Glide.with(context)
                    .load(((Favorite)host).url + "/avm/countries/" +
                            ((Favorite)host).country + "/catalog/" + articleId + "/a (1).jpg")
                    .D(u3.c_2.b())
                    .v(((Favorite)host).apiClient)
                    .j(drawableCrossFadeFactory4)
                    .into(favoriteViewHolder.image);

            favoriteViewHolder.nameText.setText(favoriteName);

            try {
                // The same 24:00:00 rollover applies to the end date here as in mode 1.
                Date endDate4 = ((Favorite ) host).dateFormat.parse((((ArrayList<FavoriteItem>) items).get(position)).endDate + " 24:00:00");
                Date startDate4 = ((Favorite ) host).dateFormat.parse((((ArrayList<FavoriteItem>) items).get(position)).startDate + " 00:00:00");

                if (startDate4 != null && endDate4 != null && startDate4.getTime() > System.currentTimeMillis()) {
                    long diff4 = startDate4.getTime() - System.currentTimeMillis();
                    long days4 = diff4 / (1000 * 60 * 60 * 24);
                    diff4 %= (1000 * 60 * 60 * 24);
                    long hours4 = diff4 / (1000 * 60 * 60);
                    diff4 %= (1000 * 60 * 60);
                    long minutes4 = diff4 / (1000 * 60);
                    diff4 %= (1000 * 60);

                    String remainingTime4 = "";
                    if (days4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s7).replace("3", String.valueOf(days4));
                        remainingTime4 = replace;
                    } else if (hours4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s5).replace("3", String.valueOf(hours4));
                        remainingTime4 = replace;
                    } else if (minutes4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s3).replace("3", String.valueOf(minutes4));
                        remainingTime4 = replace;
                    } else if (diff4 / 1000 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s1).replace("3", String.valueOf(diff4 / 1000));
                        remainingTime4 = replace;
                    }

                    favoriteViewHolder.dateText.setText(remainingTime4);
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorSoon));
                } else if (endDate4 != null && endDate4.getTime() > System.currentTimeMillis()) {
                    long diff4 = endDate4.getTime() - System.currentTimeMillis();
                    long days4 = diff4 / (1000 * 60 * 60 * 24);
                    diff4 %= (1000 * 60 * 60 * 24);
                    long hours4 = diff4 / (1000 * 60 * 60);
                    diff4 %= (1000 * 60 * 60);
                    long minutes4 = diff4 / (1000 * 60);
                    diff4 %= (1000 * 60);

                    String remainingTime4 = "";
                    if (days4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s8).replace("3", String.valueOf(days4));
                        remainingTime4 = replace;
                    } else if (hours4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s6).replace("3", String.valueOf(hours4));
                        remainingTime4 = replace;
                    } else if (minutes4 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s4).replace("3", String.valueOf(minutes4));
                        remainingTime4 = replace;
                    } else if (diff4 / 1000 > 0) {
                        String replace = ((Favorite ) host).getString(R.string.difference_s2).replace("3", String.valueOf(diff4 / 1000));
                        remainingTime4 = replace;
                    }

                    favoriteViewHolder.dateText.setText(remainingTime4);
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorActive));
                } else {
                    favoriteViewHolder.dateText.setText(((Favorite )host).getResources().getString(R.string.app_s3));
                    favoriteViewHolder.dateText.setTextColor(((Favorite ) host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            PreviewClickListener itemLongClickListener4 = new PreviewClickListener(this, position, favoriteName, articleId,1);
            favoriteViewHolder.card.setOnClickListener(itemLongClickListener4);

            int favoriteIcon = ((Favorite ) host).favorites.contains(favoriteName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            favoriteViewHolder.favoriteImage.setImageResource(favoriteIcon);

            favoriteViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 1, favoriteName));

            break;

        case 5:
            PharmacyViewHolder pharmacyViewHolder = (PharmacyViewHolder) holder;
            String itemId = ((ArrayList<CampaignItem>) items).get(position).catalogId;
            // This gives an aspect ratio string such as "16:9" for width 16 and height 9.
            // Locale.ENGLISH keeps the digits ASCII on any device locale.
            String schemeProperties = String.format(Locale.ENGLISH, "%d:%d",
                    ((ArrayList<CampaignItem>) items).get(position).width,
                    ((ArrayList<CampaignItem>) items).get(position).height);
            x.d_2 layoutParams = (x.d_2) pharmacyViewHolder.image.getLayoutParams();
            // The ratio string is written into the image's layout params so that the view keeps
            // the campaign's proportions before the image arrives.
            layoutParams.G = schemeProperties;
            String title = ((ArrayList<CampaignItem>) items).get(position).storeName;

            pharmacyViewHolder.nameText.setText(title);

            // Likes are keyed by catalogId, not by name.
            int likeIcon = ((DiscoverFragment2) host).likedCampaigns.contains(itemId) ?
                    R.drawable.like : R.drawable.heart;
            pharmacyViewHolder.heartImage.setImageResource(likeIcon);
            pharmacyViewHolder.heartImage.setOnClickListener(new ClickActionListener2(this, pharmacyViewHolder, itemId,2));

            String details = ((ArrayList<CampaignItem>) items).get(position).link;
            // INVISIBLE rather than GONE keeps the row height stable whether or not a link exists.
            // The click listener is attached even when the link is null.
            if (details == null) {
                pharmacyViewHolder.urlText.setVisibility(View.INVISIBLE);
            } else {
                pharmacyViewHolder.urlText.setVisibility(View.VISIBLE);
            }
            pharmacyViewHolder.urlText.setOnClickListener(new ActionClickListener2(this, 4, details));

            k4.a_2 shimmerBuilder = new k4.a_2();
            shimmerBuilder.B(Color.parseColor("#E7E7E7"));
            shimmerBuilder.A(Color.parseColor("#F3F3F3"));
            k4.b_2 shimmer5 = ((k4.a_2) ((k4.a_2) ((k4.a_2) shimmerBuilder.x()).v()).w()).j();

            k4.c_2 drawableCrossFadeFactory = new k4.c_2();
            drawableCrossFadeFactory.a(shimmer5);

            Glide.with(context)
                    .load(((DiscoverFragment2 ) host).url + "/avm/countries/" +
                            ((DiscoverFragment2 ) host).country + "/catalog/" + ((ArrayList<CampaignItem>) items).get(position).catalogId + "/a (1).jpg")
                    .D(u3.c_2.b())
                    .j(drawableCrossFadeFactory)
                    .v(((DiscoverFragment2 ) host).adapterHelper)
                    .into(pharmacyViewHolder.image);

            // The store logo is loaded from a second path keyed by storeName, without a
            // placeholder.
            Glide.with(context)
                    .load(((DiscoverFragment2 ) host).url + "/avm/countries/" +
                            ((DiscoverFragment2 ) host).country + "/store/" + ((ArrayList<CampaignItem>) items).get(position).storeName + "/2.jpg")
                    .D(u3.c_2.b())
                    .v(((DiscoverFragment2 ) host).adapterHelper)
                    .into(pharmacyViewHolder.logoImage);
            break;

        case 6:
            CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
            k4.a_2 shimmerFrameBuilderzc = new k4.a_2();
            shimmerFrameBuilderzc.A(Color.parseColor("#F3F3F3"));
            k4.a_2 shimmerConfiguredzc = (k4.a_2) shimmerFrameBuilderzc.v();
            shimmerConfiguredzc.B(Color.parseColor("#E7E7E7"));
            k4.b_2 shimmerzc = ((k4.a_2) ((k4.a_2) shimmerConfiguredzc.x()).w()).j();
            k4.c_2 drawableCrossFadeFactoryzc = new k4.c_2();
            drawableCrossFadeFactoryzc.a(shimmerzc);

            String storeNamezc = ((ArrayList<StoreRowItem>) items).get(position).name;
            String itemIdzc = ((ArrayList<StoreRowItem>) items).get(position).catalogId;

            Glide.with(context).load(((CatalogFragment) host).url + "/avm/countries/" +
                            ((CatalogFragment) host).countryCode + "/catalog/"
                            + itemIdzc + "/a (1).jpg")
                    .D(u3.c_2.b())
                    .v(((CatalogFragment) host).requestOptions)
                    .j(drawableCrossFadeFactoryzc)
                    .into(catalogViewHolder.image);

            catalogViewHolder.nameText.setText(storeNamezc);

            try {
                // Here the start date is parsed before the end date. The order does not matter
                // because neither parse depends on the other.
                Date previousAttDatezc = ((CatalogFragment) host).dateFormat.parse(((ArrayList<StoreRowItem>) items).get(position).startDate + " 00:00:00");
                Date nextAttDatezc = ((CatalogFragment) host).dateFormat.parse(((ArrayList<StoreRowItem>) items).get(position).endDate + " 24:00:00");

                if (previousAttDatezc != null && nextAttDatezc != null && previousAttDatezc.getTime() > System.currentTimeMillis()) {
                    long diffTimeazc = previousAttDatezc.getTime() - System.currentTimeMillis();
                    long diffDaySzc = diffTimeazc / (1000 * 60 * 60 * 24);
                    diffTimeazc %= (1000 * 60 * 60 * 24);
                    long diffHoursazc = diffTimeazc / (1000 * 60 * 60);
                    diffTimeazc %= (1000 * 60 * 60);
                    long diffMinutesazc = diffTimeazc / (1000 * 60);
                    diffTimeazc %= (1000 * 60);

                    String finalTimeazc = "";
                    if (diffDaySzc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s7).replace("3", String.valueOf(diffDaySzc));
                        finalTimeazc = replace;
                    } else if (diffHoursazc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s5).replace("3", String.valueOf(diffHoursazc));
                        finalTimeazc = replace;
                    } else if (diffMinutesazc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s3).replace("3", String.valueOf(diffMinutesazc));
                        finalTimeazc = replace;
                    } else if (diffTimeazc / 1000 > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s1).replace("3", String.valueOf(diffTimeazc / 1000));
                        finalTimeazc = replace;
                    }

                    catalogViewHolder.dateText.setText(finalTimeazc);
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment) host).getResources().getColor(R.color.colorSoon));
                } else if (nextAttDatezc != null && nextAttDatezc.getTime() > System.currentTimeMillis()) {

                    long diffTimeazc = nextAttDatezc.getTime() - System.currentTimeMillis();
                    long diffDaySzc = diffTimeazc / (1000 * 60 * 60 * 24);
                    diffTimeazc %= (1000 * 60 * 60 * 24);
                    long diffHoursazc = diffTimeazc / (1000 * 60 * 60);
                    diffTimeazc %= (1000 * 60 * 60);
                    long diffMinutesazc = diffTimeazc / (1000 * 60);
                    diffTimeazc %= (1000 * 60);

                    String finalTimeazc = "";
                    if (diffDaySzc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s8).replace("3", String.valueOf(diffDaySzc));
                        finalTimeazc = replace;
                    } else if (diffHoursazc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s6).replace("3", String.valueOf(diffHoursazc));
                        finalTimeazc = replace;
                    } else if (diffMinutesazc > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s4).replace("3", String.valueOf(diffMinutesazc));
                        finalTimeazc = replace;
                    } else if (diffTimeazc / 1000 > 0) {
                        String replace = ((CatalogFragment) host).getString(R.string.difference_s2).replace("3", String.valueOf(diffTimeazc / 1000));
                        finalTimeazc = replace;
                    }

                    catalogViewHolder.dateText.setText(finalTimeazc);
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment) host).getResources().getColor(R.color.colorActive));
                } else {
                    catalogViewHolder.dateText.setText(((CatalogFragment ) host).getResources().getString(R.string.app_s3));
                    catalogViewHolder.dateText.setTextColor(((CatalogFragment ) host).getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            PreviewClickListener clickListenerzc = new PreviewClickListener(this, position, storeNamezc,itemIdzc,2);
            catalogViewHolder.card.setOnClickListener(clickListenerzc);

            // Favorite state for this mode is read from favoriteIds, keyed by the store name.
            int storeIconzc = ((CatalogFragment) host).favoriteIds.contains(storeNamezc) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
            catalogViewHolder.favoriteImage.setImageResource(storeIconzc);

            catalogViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 5, storeNamezc));
            break;
        case 7:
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

    @Override
    public final int getItemViewType(int position) {
        switch (viewType) {
            case 9:
                return position == 0 ? 0 : 1;
            default:
                return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i4) {
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(context).inflate(R.layout.model_catalog, parent, false);
                return new ImageViewHolder(v);
            case 1:
                View v1 = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new NewsViewHolder(v1);
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.model_city, parent, false);
                return new CityViewHolder(v2);
            case 3:
                View v3 = LayoutInflater.from(context).inflate(R.layout.model_country,parent,false);
                return new CountryViewHolder(v3);
            case 4:
                View v4 = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new FavoriteViewHolder(v4);
            case 5:
                View v5 = LayoutInflater.from(context).inflate(R.layout.model_campaign, parent, false);
                return new PharmacyViewHolder(v5);
            case 6:
                View v6 = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new CatalogViewHolder(v6);
            case 7:
                View v7 = LayoutInflater.from(context).inflate(R.layout.model_category, parent, false);
                return new ImageViewHolder2(v7);
            case 8:
                View v8 = LayoutInflater.from(context).inflate(R.layout.model_discover, parent, false);
                return new SliderViewHolder(v8);
            case 9:
                View v9;
                if (i4 == 0) {
                    v9 = LayoutInflater.from(context).inflate(R.layout.top_store, parent, false);
                } else {
                    v9 = LayoutInflater.from(context).inflate(R.layout.model_store, parent, false);
                }
                return new ProductViewHolder(v9);
            case 10:
                View v10 = LayoutInflater.from(context).inflate(R.layout.model_pharmacy, parent, false);
                return new ContactViewHolder(v10);
            case 11:
                View v11 = LayoutInflater.from(context).inflate(R.layout.model_preview, parent, false);
                return new ArticleViewHolder(v11);
            case 12:
                View v12 = LayoutInflater.from(context).inflate(R.layout.model_in_list, parent,false);
                return new ToDoViewHolder(v12);
            default:
                View v13 = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_discover_video, parent, false);
                return new VideoViewHolder(v13);
        }
    }

    /**
     * Binds a category tile. The icon resource id comes from the item and is used as the
     * background, not as image content.
     */
    private void bindCategoryChip(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder2 imageViewHolder2 = (ImageViewHolder2) holder;
        imageViewHolder2.image.setBackgroundResource(((ArrayList<CategoryItem>) items).get(position).iconResId);
        String category = ((ArrayList<CategoryItem>) items).get(position).name;
        imageViewHolder2.title.setText(category);
        ItemClickListener2 itemClickListener2 = new ItemClickListener2(this, position, 2);
        imageViewHolder2.rootLayout.setOnClickListener(itemClickListener2);
    }

    /**
     * Binds a discover card: logo, like state, link, expandable info text and a slide pager that
     * remembers its last page per store.
     */
    private void bindDiscover(
            RecyclerView.ViewHolder holder,
            int position) {
        final SliderViewHolder sliderHolder =
                (SliderViewHolder) holder;
        String storeShortName = ((ArrayList<DiscoverItem>) items).get(position).id;
        int numberOfSlides = ((ArrayList<DiscoverItem>) items).get(position).slideCount;
        String orientation = String.format(
                Locale.ENGLISH, "%d:%d",
                ((ArrayList<DiscoverItem>) items).get(position).width,
                ((ArrayList<DiscoverItem>) items).get(position).height);

        Glide.with(context)
                .load(((DiscoverFragment) host).url +
                        "/avm/countries/" +
                        ((DiscoverFragment) host).country +
                        "/store/" + ((ArrayList<DiscoverItem>) items).get(position).storeName + "/2.jpg")
                .D(u3.c_2.b())
                .v(((DiscoverFragment) host).imageOptions)
                .into(sliderHolder.logoImage);


        String name = ((ArrayList<DiscoverItem>) items).get(position).storeName;
        sliderHolder.nameText.setText(name);

        int likeIcon = ((DiscoverFragment) host).likedIds.contains(storeShortName) ?
                R.drawable.like : R.drawable.heart;
        sliderHolder.heartImage.setImageResource(likeIcon);
        sliderHolder.heartImage.setOnClickListener(new ClickActionListener2(this,sliderHolder, storeShortName,3));

        String link = ((ArrayList<DiscoverItem>) items).get(position).link;
        if (link == null) {
            sliderHolder.urlText.setVisibility(View.INVISIBLE);
        } else {
            sliderHolder.urlText.setVisibility(View.VISIBLE);
        }
        sliderHolder.urlText.setOnClickListener(new ActionClickListener2(this,6, link));

        String info = ((ArrayList<DiscoverItem>) items).get(position).info;
        TextView infoText = sliderHolder.infoText;

        if (info == null) {
            infoText.setVisibility(View.GONE);

        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
            // Info starts clamped to two lines. The posted runnable runs after layout, when the
            // view can tell whether the text was cut off.
            final int ELLIPSIZED_LINES = 2;
            infoText.setMaxLines(ELLIPSIZED_LINES);

            infoText.post(new EllipsisVisibilityRunnable(sliderHolder,0));
        }

        // The expand/collapse control text is lower-cased from the resource on every bind.
        String textButton = ((DiscoverFragment) host).getString(R.string.app_s46).toLowerCase();
        sliderHolder.controlText.setText(textButton);

        sliderHolder.controlText.setOnClickListener(new ExpandTextClickListener(this,sliderHolder));

        ViewPager pager = sliderHolder.slidePager;
        x.d_2 layoutParams = (x.d_2) pager.getLayoutParams();
        layoutParams.G = orientation;

        // restore the last shown slide, falling back to the first one if it is out of range
        int position2 = ((DiscoverFragment) host).preferences.getInt(storeShortName + "discoverLastPosition", 0);
        // A saved index beyond the slide count falls back to 0. For example, saved 5 with 3 slides
        // gives 0, and saved 2 with 3 slides stays 2.
        int currentPosition = position2 <= numberOfSlides - 1 ? position2 : 0;

        pager
                .setAdapter(
                new DiscoverImagePagerAdapter(
                        (DiscoverFragment) host,context,storeShortName, numberOfSlides));
        // The page is selected in a posted task so that it runs after the new pager adapter is
        // attached and laid out.
        pager.post(new e0.n_2(sliderHolder, currentPosition, 1));
        pager.setOffscreenPageLimit(1);

        if (numberOfSlides >= 2) {
            ((DiscoverFragment) host).editor.putInt(storeShortName + "discoverLastPosition", currentPosition + 1).apply();
            PagerPageListener pagerPageListener = new PagerPageListener(this,storeShortName, sliderHolder, numberOfSlides);
            // The listener list is created on demand. A recycled pager keeps earlier listeners, so
            // they build up across binds.
            if (pager.S == null) {
                pager.S = new ArrayList<>();
            }
            pager.S.add(pagerPageListener);
        }
    }

    /**
     * Binds one store row in mode 9. The header row (view type 0) gets no binding here.
     */
    private void bindStoreItem( RecyclerView.ViewHolder holder, int position) {
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // Data rows sit one position after their item, so every lookup uses position - 1.
        if (getItemViewType(position) == 1) {

            Glide.with(context)
                    .load(((StoreFragment) host).url + "/avm/countries/" + ((StoreFragment) host).country + "/store/" + ((ArrayList<StringPair>) items).get(position - 1).storeName + "/1.jpg")
                    .D(u3.c_2.b())
                    .v(((StoreFragment) host).imageOptions)
                    .into(productViewHolder.logoImage);

            String name = ((ArrayList<StringPair>) items).get(position - 1).storeName;
            productViewHolder.nameText.setText(name);

            float scaleY;
            int visibility;
            // Trend "t" shows the arrow upright and "f" shows it flipped vertically. Any other
            // value hides it. A null trend throws a NullPointerException.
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

            int trendIcon = ((StoreFragment) host).favorites.contains(((ArrayList<StringPair>) items).get(position - 1).storeName) ? R.drawable.grocers_favorites_focus : R.drawable.grocers_favorites;
            productViewHolder.favoriteIcon.setImageResource(trendIcon);
            productViewHolder.favoriteIcon.setOnClickListener(new ActionClickListener3(this, position, productViewHolder, 1));


            ItemClickListener2 clickListener = new ItemClickListener2(this, position, 3);
            productViewHolder.container.setOnClickListener(clickListener);
        }
    }

    /**
     * Binds a pharmacy row. Every text field must be non-null, because each one is compared with
     * "" or its length is read.
     */
    private void bindPharmacy(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        // Odd rows get the item color and even rows white, giving alternating stripes.
        int rowColor = position % 2 != 0 ? b0.e_2.b(context, R.color.colorItem) : Color.WHITE;
        contactViewHolder.itemView.setBackgroundColor(rowColor);

        String openingHours = ((ArrayList<PharmacyItem>) items).get(position).openingHours;
        String addressText = ((ArrayList<PharmacyItem>) items).get(position).address;
        String phoneNumber = ((ArrayList<PharmacyItem>) items).get(position).phone;
        String directionsText = ((ArrayList<PharmacyItem>) items).get(position).directions;
        String pharmacyName = ((ArrayList<PharmacyItem>) items).get(position).name;
        String contactInfo = ((ArrayList<PharmacyItem>) items).get(position).contactInfo;
        String locationInfo = ((ArrayList<PharmacyItem>) items).get(position).locationInfo;

        contactViewHolder.phoneText.setText(phoneNumber);

        contactViewHolder.nameText.setText(pharmacyName);

        contactViewHolder.infoText.setText(locationInfo);
        // An empty location hides the info line. An empty address hides the directions button, and
        // an empty phone hides every call control.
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

        int colorPrimary = b0.e_2.b(context, R.color.colorAccent);
        // The directions text is drawn in the accent color and appended after the address,
        // separated by a space.
        SpannableString locationText = new SpannableString(directionsText);
        locationText.setSpan(
                new ForegroundColorSpan(colorPrimary), 0, directionsText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder addressBuilder = new SpannableStringBuilder();
        addressBuilder.append(addressText).append(" ").append(locationText);

        // Opening hours go on a new line only when present.
        if (!openingHours.equals("")) {
            addressBuilder.append("\n").append(openingHours);
        }

        contactViewHolder.addressText.setText(addressBuilder, TextView.BufferType.SPANNABLE);

        contactViewHolder.callLayout.setOnClickListener(new ActionClickListener2(this,7, phoneNumber));
        contactViewHolder.directionsLayout.setOnClickListener(new ClickActionListener2(this,addressText,directionsText,4));

        ActionClickListener4 actionClickListener4 = new ActionClickListener4(
                this, contactInfo, pharmacyName, addressText, directionsText, openingHours, phoneNumber, locationInfo);
        contactViewHolder.shareImage.setOnClickListener(actionClickListener4);
    }

    /**
     * Binds a shopping-list row. The item string is a key into the host's preferences, which hold
     * its name, quantity, unit, note and check state under suffixed keys.
     */
    private void bindShoppingItem(RecyclerView.ViewHolder holder, int position) {
        ToDoViewHolder toDoViewHolder = (ToDoViewHolder) holder;

        String itemDescription = ((ArrayList<String>) items).get(position);
        // If nothing is stored under the key, the default name resource is shown.
        String itemName = ((ToDoList) host).prefs.getString(itemDescription, ((ToDoList) host).getString(R.string.shopping_s2));
        toDoViewHolder.nameText.setText(itemName);
        String query = ((ToDoList) host).searchEditText.getText().toString();
        // An empty query skips highlighting, which also keeps the loop below from spinning on a
        // zero-length match.
        if(!query.equals("")){
        // highlight every case-insensitive occurrence of the search query
        SpannableString spannableString = new SpannableString(itemName);
        int fromIndex = 0;
        boolean continueHighlighting = true;
        while (continueHighlighting) {
            // The search resumes after the last match, so matches never overlap. For example, the
            // query "aa" in "aaaa" marks positions 0–2 and 2–4.
            String substringFromStart = itemName.substring(fromIndex);
            if (substringFromStart.toLowerCase().contains(query.toLowerCase())) {
                // Indexes come from lower-cased text. If lower-casing changes a character's
                // length, the span offsets can drift from the original string.
                int index1 = substringFromStart.toLowerCase().indexOf(query.toLowerCase());
                fromIndex += index1;
                int index2 = fromIndex + query.length();
                int color = ((ToDoList) host).getResources().getColor(R.color.colorAccent);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, fromIndex, index2, 
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                fromIndex = index2;
            } else {
                continueHighlighting = false;
            }
        }
        toDoViewHolder.nameText.setText(spannableString);
        }

        int quantity = ((ToDoList) host).prefs.getInt(itemDescription+"quantity", 0);
        String storedUnit = ((ToDoList) host).prefs.getString(itemDescription + "unit", "");
        String storedNote = ((ToDoList) host).prefs.getString(itemDescription + "note", "");

        if (storedNote.equals("")) {
            toDoViewHolder.noteText.setVisibility(View.GONE);
        } else {
            toDoViewHolder.noteText.setVisibility(View.VISIBLE);
        }
        toDoViewHolder.noteText.setText(storedNote);

        String displayQuantity = quantity + " " + storedUnit;
        // A quantity of 0 means none is set, and the unit is hidden along with it.
        if (quantity == 0) {
            toDoViewHolder.quantityText.setText("");
        } else {
            toDoViewHolder.quantityText.setText(displayQuantity);
        }

        toDoViewHolder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        boolean isComplete=((ToDoList)host).prefs.getBoolean(itemDescription+"check", false);

        // A checked item shows the animation frozen at 0.7 with a transparent card. An unchecked
        // item is reset to 0 with a white card.
        if(isComplete) {
            toDoViewHolder.modelCard.setBackgroundColor(Color.TRANSPARENT);
            toDoViewHolder.animationView.j.s(0.04f,0.7f);
            toDoViewHolder.animationView.setProgress(0.7f);

        } else {
            toDoViewHolder.modelCard.setBackgroundColor(Color.WHITE);
            toDoViewHolder.animationView.j.s(0.0f, 0.2f);
            toDoViewHolder.animationView.setProgress(0.0f);
        }


        toDoViewHolder.animationView.setOnClickListener(new ItemClickHandler(this,toDoViewHolder,itemDescription));
        toDoViewHolder.rootLayout.setOnClickListener(new ItemClickHandler(this,itemDescription,toDoViewHolder));
        toDoViewHolder.rootLayout.setOnLongClickListener(new ItemLongClickListener(this, toDoViewHolder, itemDescription));
    }

    private void bindStoreOffer(
                                         RecyclerView.ViewHolder holder,
                                         int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        k4.a_2 shimmerBuilder = new k4.a_2();
        shimmerBuilder.A(Color.parseColor("#F3F3F3"));
        k4.a_2 shimmerConfigured = (k4.a_2) shimmerBuilder.v();
        shimmerConfigured.B(Color.parseColor("#E7E7E7"));
        k4.b_2 shimmer = ((k4.a_2) ((k4.a_2) shimmerConfigured.x()).w()).j();
        k4.c_2 shimmerCrossFade = new k4.c_2();
        shimmerCrossFade.a(shimmer);

        String articleName = ((ArrayList<StoreOffer>) items).get(position).name;
        String articleId = ((ArrayList<StoreOffer>) items).get(position).catalogId;

        Glide.with(context)
                .load(((Store ) host).url + "/avm/countries/" +
                        ((Store) host).country +
                        "/catalog/" + articleId + "/a (1).jpg")
                .D(u3.c_2.b())
                .v(((Store) host).apiClient)
                .j(shimmerCrossFade)
                .into(articleViewHolder.image);

        articleViewHolder.nameText.setText(articleName);

        try {
            Date nextAttendance = ((Store ) host).dateFormat.parse(((ArrayList<StoreOffer>) items).get(position).endDate + " 24:00:00");
            Date previousAttendance = ((Store ) host).dateFormat.parse(((ArrayList<StoreOffer>) items).get(position).startDate + " 00:00:00");

            String remainingTimeText = "";
            if (previousAttendance != null && nextAttendance != null && previousAttendance.getTime() > System.currentTimeMillis()) {
                long timeDifference = previousAttendance.getTime() - System.currentTimeMillis();
                long daysRemaining = timeDifference / (24 * 60 * 60 * 1000);
                timeDifference %= (24 * 60 * 60 * 1000);
                long hoursRemaining = timeDifference / (60 * 60 * 1000);
                timeDifference %= (60 * 60 * 1000);
                long minutesRemaining = timeDifference / (60 * 1000);
                timeDifference %= (60 * 1000);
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

            } else if (nextAttendance != null && nextAttendance.getTime() > System.currentTimeMillis()) {
                long timeDifference = nextAttendance.getTime() - System.currentTimeMillis();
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
                articleViewHolder.dateText.setText(((Store ) host).getResources().getString(R.string.app_s3));
                articleViewHolder.dateText.setTextColor(((Store) host).getResources().getColor(R.color.colorPassive));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        PreviewClickListener clickListener5 = new PreviewClickListener(
                this,position,articleName, articleId,3 );
        articleViewHolder.card.setOnClickListener(clickListener5);

        int favoriteIcon = ((Store) host).favorites.contains(articleName) ? R.drawable.ic_favorites_focus : R.drawable.ic_favorites;
        articleViewHolder.favoriteImage.setImageResource(favoriteIcon);
        articleViewHolder.favoriteImage.setOnClickListener(new ActionClickListener2(this, 9, articleName));
    }

    /**
     * Creates a new player for each bound video row, loads that catalog's video through the host's
     * cache data source, and registers the player in the host under the row position.
     */
    private void bindVideo(RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        String catalogId = ((ArrayList<VideoItem>) items).get(position).catalogId;

        Uri moviesUri = Uri.parse(((Video ) host).url + "/avm/countries/" + ((Video )host).country + "/catalog/" + catalogId + "/a (1).mp4");
        z4.r_2 playerBuilder = new z4.r_2(context);
        com.bumptech.glide.d_2.j(!playerBuilder.t);
        playerBuilder.t = true;
        z4.e0_2 player = new z4.e0_2(playerBuilder);
        videoViewHolder.playerView.setPlayer(player);

        s6.e_2 factory = ((Video )host)
                .cacheDataSourceFactory;

        g5.j_2 extractorsFactory = new g5.j_2();

        f5.a_2 extendedMediaSourceFactory = new f5.a_2(extractorsFactory, 3);

        n.d_2 drmManager = new n.d_2(4);

        b3.k_2 loadErrorHandlingPolicy = new b3.k_2(1);

        e8.c_2 mediaItemBuilder = new e8.c_2();
        mediaItemBuilder.b = moviesUri;
        z4.c1_2 mediaItem = mediaItemBuilder.a();

        // pick the DRM session manager for the item, reusing the cached one when the configuration is unchanged
        z4.v0_2 drmConfiguration = mediaItem.d.e;
        f5.s_2 drmSessionManager;
        // A DRM session manager is used only when the media item declares a DRM configuration and
        // the platform level is 18 or higher. Otherwise the shared no-DRM manager is used.
        if (drmConfiguration != null && t6.f0_2.a >= 18) {
            synchronized (drmManager.c) {
                // The cached manager is rebuilt only when the configuration differs from the last
                // one.
                if (!t6.f0_2.a(drmConfiguration, (z4.v0_2) drmManager.d)) {
                    drmManager.d = drmConfiguration;
                    drmManager.e = drmManager.e(drmConfiguration);
                }
                drmSessionManager = (f5.s_2) drmManager.e;
                Objects.requireNonNull(drmSessionManager);
            }
        } else {
            drmSessionManager = f5.s_2.r0;
        }

        d6.f0_2 mediaSource = new d6.f0_2(
                mediaItem,
                factory,
                extendedMediaSourceFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576
        );

        // replace the player's playlist with the single source
        player.X();
        List mediaSources = Collections.singletonList(mediaSource);
        player.X();
        player.X();
        player.B(player.e0);
        player.x();
        player.F++;
        ArrayList playlist = player.o;
        if (!playlist.isEmpty()) {
            int size = playlist.size();
            for (int index = size - 1; index >= 0; index--) {
                playlist.remove(index);
            }
            d6.n0_2 shuffleOrder = player.K;
            int removedCount = size;
            int[] shuffled = shuffleOrder.b;
            // The shuffle order is rebuilt without the removed indices. Surviving entries at or
            // above size are shifted down by the removed count, keeping the remaining order.
            int[] remaining = new int[shuffled.length - removedCount];
            int removedSoFar = 0;
            for (int index = 0; index < shuffled.length; index++) {
                int value = shuffled[index];
                if (value >= 0 && value < size) {
                    removedSoFar++;
                } else {
                    int target = index - removedSoFar;
                    if (value >= 0) {
                        value -= removedCount;
                    }
                    remaining[target] = value;
                }
            }
            long seed = shuffleOrder.a.nextLong();
            Random random = new Random(seed);
            player.K = new d6.n0_2(remaining, random);
        }
        ArrayList sourceHolders = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            d6.a_2 source = (d6.a_2) mediaSources.get(index);
            boolean useLazyPreparation = player.p;
            z4.n1_2 sourceHolder = new z4.n1_2(source, useLazyPreparation);
            sourceHolders.add(sourceHolder);
            Object uid = sourceHolder.b;
            d6.l_2 timeline = sourceHolder.a.o;
            playlist.add(index, new z4.d0_2(timeline, uid));
        }
        // The shuffle order is extended to cover the newly inserted sources.
        player.K = player.K.a(sourceHolders.size());
        z4.d2_2 playlistTimeline = new z4.d2_2(playlist, player.K);
        boolean timelineEmpty = playlistTimeline.q();
        int windowCount = playlistTimeline.f;
        // A non-empty timeline whose count is not above -1 is treated as invalid.
        if (!timelineEmpty && -1 >= windowCount) {
            throw new l5_2();
        }
        int startWindow = playlistTimeline.a(player.E);
        z4.s1_2 playbackInfo = player.H(player.e0, playlistTimeline, player.I(playlistTimeline, startWindow, -9223372036854775807L));
        int playbackState = playbackInfo.e;
        // Playback state is chosen from the new timeline. An idle player stays idle; otherwise a
        // valid start window gives state 2 and an empty or out-of-range one gives 4.
        z4.s1_2 newPlaybackInfo = playbackInfo.g(startWindow != -1 && playbackState != 1 ? !playlistTimeline.q() && startWindow < windowCount ? 2 : 4 : playbackState);
        long startPositionMs = t6.f0_2.F(-9223372036854775807L);
        d6.n0_2 shuffleOrder = player.K;
        // The new playlist is handed to the internal playback thread with an unset start position.
        player.k.j.a(17, new z4.g0_2(sourceHolders, shuffleOrder, startWindow, startPositionMs)).a();
        player.V(newPlaybackInfo, 0, 1, !player.e0.b.a.equals(newPlaybackInfo.b.a) && !player.e0.a.q(), 4, player.y(newPlaybackInfo), -1, false);
        player.K();

        ((Video )host).players.put(position, player);

        PlayerStateListener listener =new PlayerStateListener(player);
        player.l.a(listener);

        androidx.activity.d_2 hideOverlay = new androidx.activity.d_2(videoViewHolder, 12);

        // The handler runs on the main looper so that the overlay-hide task posted by the click
        // handler touches views on the UI thread.
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);

        videoViewHolder.playerView.setOnClickListener(new ClickHandler(this,videoViewHolder,handler,hideOverlay,player, 1));

        Glide.with(context)
                .load(((Video)host).url + "/avm/countries/" + ((Video)host).country +
                        "/store/" + ((ArrayList<VideoItem>) items).get(position).storeName + "/2.jpg")
                .D(u3.c_2.b())
                .v(((Video) host).imageOptions)
                .into(videoViewHolder.logoImage);

        // The same content is set on both texts; fakeContentText is kept alongside contentText.
        videoViewHolder.fakeContentText.setText(((ArrayList<VideoItem>) items).get(position).content);
        videoViewHolder.contentText.setText(((ArrayList<VideoItem>) items).get(position).content);
        videoViewHolder.nameText.setText(((ArrayList<VideoItem>) items).get(position).storeName);
        videoViewHolder.contentText.setOnClickListener(new ActionClickListener2(this, 11, videoViewHolder));
    }
}
