/*
 * Shows a RecyclerView grid of image items interleaved with native ads, with each item's type
 * field choosing the row kind: type 1 becomes a NativeAdViewHolder and anything else a
 * WallpaperViewHolder. Image rows are filled on bind and open LatestFullImagesPager on tap,
 * passing the tapped position and the search string given to the constructor. Ad rows request
 * their ad once, when the holder is created, and populateAppInstallAdView fills the inflated ad
 * view when the ad arrives.
 */
package com.ixnotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.model.unsplash.ListViewType;
import com.ixnotra.utils.Config;
import com.ixnotra.viewpager.LatestFullImagesPager;
import com.thefinestartist.Base;

import java.util.List;

public class LoveImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListViewType> list;
    private Context context;
    private String search;

    public LoveImagesAdapter(List<ListViewType> listViewTypes, Context context, String search) {
        list = listViewTypes;
        this.context = context;
        this.search = search;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an ad slot; every other value is treated as an image.
        if (list.get(position).type == 1) {
            return 1;
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            view = inflater.inflate(R.layout.layout_ad_frame, viewGroup, false);
            return new NativeAdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_wallpaper, viewGroup, false);
            return new WallpaperViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get nothing on bind, so a recycled ad holder keeps whatever ad its constructor
        // loaded.
        if (getItemViewType(position) == 0) {
            try {
                // Passes the regular-size URL from the item's getList().getUrls(), together with
                // the row's image view and progress bar, to Config.setImage.
                Config.setImage(list.get(position).getList().getUrls().getRegular(), ((WallpaperViewHolder) holder).wall_img,
                        ((WallpaperViewHolder) holder).progressBar);
                ((WallpaperViewHolder) holder).wall_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time with getAdapterPosition, so it is the
                        // row's current index, ad slots included, rather than the bind-time
                        // position.
                        Intent intent = new Intent(context, LatestFullImagesPager.class);
                        intent.putExtra("id", holder.getAdapterPosition());
                        intent.putExtra("search", search);
                        Log.d("pos", String.valueOf(holder.getAdapterPosition()));
                        context.startActivity(intent);
                    }
                });
            } catch (IndexOutOfBoundsException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView wall_img;
        private ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            wall_img = itemView.findViewById(R.id.wall_img);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout ad_frame;

        /**
         * Each new ad holder starts its own ad request, so the number of requests follows how many
         * ad holders the RecyclerView creates, not how many ad items the list holds.
         */
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            ad_frame = itemView.findViewById(R.id.ad_frame);

            AdLoader.Builder builder = new AdLoader.Builder(Base.getContext(), Constants.getNativeadvance_AdId());
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    try {
                        // The ad layout is inflated without a parent and then placed in ad_frame.
                        // If inflating or populating throws, the frame is never made visible,
                        // because those calls come first.
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) Base.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_layout_2, null);
                        populateAppInstallAdView(ad, adView);
                        ad_frame.setVisibility(View.VISIBLE);
                        // Clearing the frame first keeps at most one ad view inside it.
                        ad_frame.removeAllViews();
                        ad_frame.addView(adView);
                    } catch (Exception e) {

                    }
                }
            });

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {


                }
            }).build();
            // The request is sent from the constructor; results arrive through the listeners
            // registered above.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Wires the ad's assets into the inflated view. Headline, call-to-action and icon are always
     * set, and either the media view or the single image view is registered, depending on whether
     * the ad has video, with the other one hidden.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_image));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        ImageView singleImageView = adView.findViewById(R.id.main_img);
        MediaView mediaView = adView.findViewById(R.id.media);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            singleImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(singleImageView);
            mediaView.setVisibility(View.GONE);
        }

        // The first image is set even on the video path, where this view is hidden. An empty image
        // list makes get(0) throw, and the caller's catch then leaves the frame hidden.
        singleImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());

        // Called after every asset view is assigned, so the ad is bound to the views registered
        // above.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
