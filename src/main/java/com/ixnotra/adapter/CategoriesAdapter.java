/*
 * Feeds a RecyclerView of category cards mixed with a house install ad, choosing the row kind from
 * each DataList item's type field. getItemViewType maps type 1 to a category card and anything
 * else to the ad row. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it using that same view type. Category cards are keyed by their display
 * name: the name decides whether the premium badge shows and, on tap, which activity opens with
 * which search term. The list, context and analytics instance are passed in once and read on every
 * bind and click.
 */
package com.ixnotra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.LatestCollectionActivity;
import com.ixnotra.activity.LoveImagesActivity;
import com.ixnotra.activity.SmileysActivity;
import com.ixnotra.activity.TeddyActivity;
import com.ixnotra.helper.FireBaseAnalyticsHelper;
import com.ixnotra.model.categories.DataList;
import com.thefinestartist.utils.content.ContextUtil;

import java.util.List;

/**
 * Uses the generic RecyclerView.ViewHolder so one adapter can return both AdHolder and ListHolder;
 * each bind casts back according to the view type.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typeface applied to each category title when a ListHolder is built. It is package-visible
     * and never assigned in this class, so a value given after holders exist reaches only holders
     * created later.
     */
    Typeface tf;
    /**
     * Used to load the ad icon with Glide and to start every category activity.
     */
    Context context;
    /**
     * Backing rows: each item's type picks the row kind, and for cards getLists() supplies the
     * name and background. A click reads it again at the bound position.
     */
    private List<DataList> listData;
    /**
     * Only used to log the tap on the house ad's install button; category taps log through
     * FireBaseAnalyticsHelper instead.
     */
    private FirebaseAnalytics mAnalytics;


    /**
     * Keeps the caller's list by reference, so changes the caller makes appear on the next bind
     * once the adapter is notified.
     */
    public CategoriesAdapter(List<DataList> listData, Context context, FirebaseAnalytics mAnalytics) {
        this.listData = listData;
        this.context = context;
        this.mAnalytics = mAnalytics;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 is the ad row; 1 and any other value fall back to a category card, so an
        // unexpected type still gets a ListHolder.
        switch (viewType) {
            //install app ad
            case 0:
                view = inflater.inflate(R.layout.in_app_install_ad, parent, false);
                return new AdHolder(view);
            case 1:
                view = inflater.inflate(R.layout.category_cards, parent, false);
                return new ListHolder(view);
            default:
                view = inflater.inflate(R.layout.category_cards, parent, false);
                return new ListHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own view type rather than re-reading the list, so each cast
        // below matches the holder built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            //install app ad
            case 0:
                AdHolder adHolder = (AdHolder) holder;
                // Sets the card visible on every bind, whatever state the layout or an earlier
                // bind left it in.
                adHolder.card.setVisibility(View.VISIBLE);
                adHolder.ad_AppName.setText(Constants.IN_APP_OWN_AD_APP_NAME);
                adHolder.ad_AppDescription.setText(Constants.IN_APP_OWN_AD_APP_DESCRIPTION);
                // Glide loads the icon asynchronously into the ImageView, with the load tied to
                // the adapter's context.
                Glide.with(context).load(Constants.IN_APP_OWN_AD_APP_ICON).into(adHolder.ad_AppIcon);
                adHolder.title.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "OUR_APP_AD");
                    mAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    Uri uri = Uri.parse("market://details?id=" + Constants.IN_APP_OWN_AD_PACKAGE_NAME);
                    ContextUtil.startActivity(new Intent(Intent.ACTION_VIEW, uri));

                });
                break;

            case 1:
                // The bounds exception is caught and discarded. If it is thrown, the remaining
                // setters are skipped, the card keeps what an earlier bind set, and control leaves
                // the switch because the break sits inside the try.
                try {

                    // Hot, Sensual and Girl Wallpapers share one branch that shows the premium
                    // badge. For example, a card named Girl Wallpapers shows it and one named Love
                    // Images hides it.
                    switch (listData.get(position).getLists().getName()) {
                        case "Hot":
                        case "Sensual":

                        case "Girl Wallpapers":
                            ((ListHolder) holder).premium_ll.setVisibility(View.VISIBLE);

                            break;

                        // Hiding the badge explicitly matters because holders are recycled: a
                        // holder last bound to a Hot card would otherwise keep its badge on a
                        // plain category.
                        default:
                            ((ListHolder) holder).premium_ll.setVisibility(View.GONE);
                            break;


                    }

                    ((ListHolder) holder).title.setText(listData.get(position).getLists().getName());
                    ((ListHolder) holder).card_bg.setBackground(listData.get(position).getLists().getBackground());

                    ((ListHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                        // The listener captures the bind-time position and looks the name up again
                        // when tapped. Every matched name logs the name, "open " plus the name,
                        // and the name again, except Love Images, which logs love_images. It then
                        // starts an activity; a name with no case does nothing.
                        @Override
                        public void onClick(View v) {
                            switch (listData.get(position).getLists().getName()) {
                                // Love Images opens LoveImagesActivity with no searchterm extra,
                                // unlike the later branches that reuse that activity.
                                case "Love Images":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "love_images", "open love_images", "love_images");
                                    Intent intent = new Intent(context, LoveImagesActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context
                                    // is not an Activity; every branch sets it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);

                                    break;
                                case "Latest Collection":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Latest Collection", "open Latest Collection", "Latest Collection");
                                    Intent lintent = new Intent(context, LatestCollectionActivity.class);
                                    lintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(lintent);
                                    break;


                                case "Teddy Bear":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Teddy Bear", "open Teddy Bear", "Teddy Bear");
                                    Intent i = new Intent(context, TeddyActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                    break;

                                case "Smileys":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Smileys", "open Smileys", "Smileys");
                                    Intent in = new Intent(context, SmileysActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(in);
                                    break;
                                // From here on, every branch opens LoveImagesActivity with a
                                // searchterm extra. Some map the name to a different query, such
                                // as Quote Images to quotes or Guys to male, while Hot, Sensual,
                                // Model, Fashion and Long hairs pass the card name itself.
                                case "Quote Images":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Quote Images", "open Quote Images", "Quote Images");
                                    Intent qIntent = new Intent(context, LoveImagesActivity.class);
                                    qIntent.putExtra("searchterm", "quotes");
                                    qIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(qIntent);
                                    break;
                                case "Black & white":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Black & white", "open Black & white", "Black & white");
                                    Intent givIntent = new Intent(context, LoveImagesActivity.class);
                                    givIntent.putExtra("searchterm", "black and white");
                                    givIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(givIntent);
                                    break;

                                case "Friends":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Friends", "open Friends", "Friends");
                                    Intent fintent = new Intent(context, LoveImagesActivity.class);
                                    fintent.putExtra("searchterm", "girl friends");
                                    fintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(fintent);
                                    break;

                                case "Girl Wallpapers":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Girl Wallpapers", "open Girl Wallpapers", "Girl Wallpapers");
                                    Intent abIntent = new Intent(context, LoveImagesActivity.class);
                                    abIntent.putExtra("searchterm", "Girl");
                                    abIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(abIntent);
                                    break;

                                case "Hot":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Hot", "open Hot", "Hot");
                                    Intent hIntent = new Intent(context, LoveImagesActivity.class);
                                    hIntent.putExtra("searchterm", "Hot");
                                    hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(hIntent);
                                    break;

                                case "Sensual":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Sensual", "open Sensual", "Sensual");
                                    Intent senIntent = new Intent(context, LoveImagesActivity.class);
                                    // The search term is read from the list, so it equals the name
                                    // that matched this case: Sensual.
                                    senIntent.putExtra("searchterm", listData.get(position).getLists().getName());
                                    senIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(senIntent);
                                    break;

                                case "Model":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Model", "open Model", "Model");
                                    Intent model = new Intent(context, LoveImagesActivity.class);
                                    model.putExtra("searchterm", listData.get(position).getLists().getName());
                                    model.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(model);
                                    break;

                                case "Powerful women":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Powerful women", "open Powerful women", "Powerful women");
                                    Intent pintent = new Intent(context, LoveImagesActivity.class);
                                    pintent.putExtra("searchterm", "strong women");
                                    pintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(pintent);
                                    break;
                                case "Guys":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Guys", "open Guys", "Guys");
                                    Intent Gintent = new Intent(context, LoveImagesActivity.class);
                                    Gintent.putExtra("searchterm", "male");
                                    Gintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(Gintent);
                                    break;

                                case "Fashion":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Fashion", "open Fashion", "Fashion");
                                    Intent Fintent = new Intent(context, LoveImagesActivity.class);
                                    Fintent.putExtra("searchterm", listData.get(position).getLists().getName());
                                    Fintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(Fintent);
                                    break;
                                case "Long hairs":
                                    FireBaseAnalyticsHelper.getInstance().logEvent(
                                            "Long hairs", "open Long hairs", "Long hairs");
                                    Intent lhintent = new Intent(context, LoveImagesActivity.class);
                                    lhintent.putExtra("searchterm", listData.get(position).getLists().getName());
                                    lhintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(lhintent);
                                    break;
                            }

                        }
                    });
                    // This break leaves the outer view-type switch only when binding finished
                    // without an exception.
                    break;
                } catch (IndexOutOfBoundsException e) {
                    e.getMessage();
                }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 yields a category card; any other value, not just 0, yields the ad row. For
        // example, items typed 1, 1, 0 give two cards followed by one ad.
        if (listData.get(position).type == 1) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public int getItemCount() {
        // Counts ad and card items alike, since both live in listData.
        return listData.size();
    }

    /**
     * Holds the house install ad; its title field is the install button, not a text heading.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private CardView card;
        private TextView ad_AppName, ad_AppDescription;
        private ImageView ad_AppIcon;


        /**
         * Looks up views once per holder so that each bind can reuse them.
         */
        public AdHolder(View view) {
            super(view);
            title = view.findViewById(R.id.install_app_btn);
            ad_AppName = view.findViewById(R.id.ad_app_name);
            ad_AppDescription = view.findViewById(R.id.ad_app_desc);
            ad_AppIcon = view.findViewById(R.id.ad_app_icon);
            card = view.findViewById(R.id.card_view_in_app_install_ad);
        }
    }

    /**
     * Category card views: title, clickable card, background container and premium badge frame.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private CardView card;
        private LinearLayout card_bg;
        private FrameLayout premium_ll;


        public ListHolder(View view) {
            super(view);
            title = view.findViewById(R.id.category_title);
            // The typeface is applied here, once per holder creation, not on each bind.
            title.setTypeface(tf);
            card = view.findViewById(R.id.cardsEvents);
            card_bg = view.findViewById(R.id.card_bg);
            premium_ll = view.findViewById(R.id.premium_ll);
        }
    }

}
