/*
 * Loads one native app-install ad with the Google Mobile Ads SDK and shows it in a frame of this
 * fragment's layout. onCreateView inflates the layout and keeps the frame. onViewCreated then
 * builds an AdLoader whose app-install callback inflates the full-screen ad layout, fills it
 * through populateAppInstallAdView and swaps it into that frame. Video ads start muted. Both
 * visibility callbacks set the shared Constants.NATIVE_ADVANCED_AD_DISPLAYED flag to true and log
 * it.
 */
package com.ixnotra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.thefinestartist.Base;

import java.util.List;

public class AdFragment extends Fragment {


    /**
     * Container for the loaded ad view. It is assigned in onCreateView, which runs before
     * onViewCreated starts the load, so the load callback finds it set.
     */
    private FrameLayout ad_frame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ad_frame, container, false);
        ad_frame = view.findViewById(R.id.ad_frame);

        return view;
    }

        @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ad unit id comes from Constants; the fragment's own context is used to build the
        // loader.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), Constants.getNativeadvance_AdId());
        Log.d("NATIVE_ADVANCED","NATIVE_ADVANCED_AD_DISPLAYED_IN_AD :-"+ Constants.NATIVE_ADVANCED_AD_DISPLAYED);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                try {
                    // The view is inflated through the application context from Base with a null
                    // parent. That drops the root's layout_ attributes, so the frame applies its
                    // default layout params when the view is added.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) Base.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_ad_fullscreen, null);
                    populateAppInstallAdView(nativeAppInstallAd, adView);

                    ad_frame.setVisibility(View.VISIBLE);
                    // Clearing the frame first means it holds only the newest ad view rather than
                    // stacking views.
                    ad_frame.removeAllViews();
                    ad_frame.addView(adView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // Video options reach the loader only through NativeAdOptions, and they must be set on the
        // builder before build() is called below.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        // Each call to onViewCreated sends one new request, so recreating the view loads a fresh
        // ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Registering these asset views tells the SDK which views belong to the ad. That is why
        // they are all set before setNativeAd at the end of the method.
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        // The main image, media, store and price views are looked up directly. Only store and
        // price are registered here; media or image is registered by the branch below.
        ImageView mainImageView = adView.findViewById(R.id.main_img);
        MediaView mediaView = adView.findViewById(R.id.media);
        TextView store = adView.findViewById(R.id.appinstall_store);
        TextView price = adView.findViewById(R.id.appinstall_price);
        adView.setStoreView(store);
        adView.setPriceView(price);


        // With video content, the MediaView is registered and the still image is hidden. Otherwise
        // the ImageView is registered and the MediaView is hidden, so exactly one of the two is
        // visible.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
        }
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // The first image's drawable is set in both branches, although in the video branch the
        // image view is GONE.
        mainImageView.setImageDrawable(images.get(0).getDrawable());

        // Store and price were registered just above from the layout's ids, so these checks pass
        // whenever the layout contains those views.
        if (adView.getStoreView() != null) {
            store.setText(nativeAppInstallAd.getStore());
        }
        if (adView.getPriceView() != null) {
            price.setText(nativeAppInstallAd.getPrice());
        }

        // Binding the ad last lets the SDK attach its tracking to all the asset views registered
        // above.
        adView.setNativeAd(nativeAppInstallAd);
    }


    public static AdFragment getInstance() {

        return new AdFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is set to true whatever isVisibleToUser is, and it is set before the superclass
        // call. Nothing in this class sets it back to false.
        Constants.NATIVE_ADVANCED_AD_DISPLAYED=true;
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("NATIVE_ADVANCED","NATIVE_ADVANCED_AD_DISPLAYED_IN_VISIBILE_HINT :-"+ Constants.NATIVE_ADVANCED_AD_DISPLAYED);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // This mirrors setUserVisibleHint: any menu-visibility change, shown or hidden, marks the
        // ad as displayed.
        Constants.NATIVE_ADVANCED_AD_DISPLAYED=true;
        super.setMenuVisibility(visible);
        Log.d("NATIVE_ADVANCED","NATIVE_ADVANCED_AD_DISPLAYED_IN_MENU_HINT :-"+ Constants.NATIVE_ADVANCED_AD_DISPLAYED);
    }
}
