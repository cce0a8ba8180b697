/*
 * Shows the stored image notifications in a RecyclerView, in the reverse of their DAO load order,
 * with a native app-install ad row at positions 4, 8, 12 and so on. Card rows are bound from a
 * list reloaded from the DAO on every bind, and getRealPosition maps adapter positions back to
 * list indexes past the ad rows. Each of the six action buttons sets one pending flag and starts a
 * DownloadFileFromURL task. The task copies and clears the flags, saves the image under
 * Downloads/LoveImage on a background thread, and then on the UI thread confirms the download or
 * opens a share or set-as chooser on the saved file. Tapping the image, or the read button, opens
 * its little-things URL in a FinestWebView when it has one.
 */
package com.ixnotra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.ixnotra.Global;
import com.ixnotra.R;
import com.ixnotra.model.Notification_LoveImage;
import com.ixnotra.model.Notification_LoveImageDao;
import com.ixnotra.utils.SingleMediaScanner;
import com.thefinestartist.Base;
import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.utils.content.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Assigned only when a card holder is created in onCreateViewHolder, from the parent's
     * context. The web view builder and the set-as chooser use it, and the chooser casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Replaced by a fresh, reversed DAO load on every bind; click handlers and the Glide listener
     * index into whichever list was loaded last.
     */
    private List<Notification_LoveImage> noti_wallpapers= new ArrayList<>();
    /**
     * Each of these three is 1 when the next task should perform that action; the
     * DownloadFileFromURL constructor copies all three and resets them to 0.
     */
    int sharePending;
    int setWallpaperPending;
    int downloadPending;
    /**
     * Spacing of ad rows, shared by getItemViewType, getItemCount and getRealPosition, so changing
     * it changes all three together.
     */
    private final static int LIST_AD_DELTA = 4;
    /**
     * Set by each task's doInBackground and read by its onPostExecute; all tasks write the same
     * Downloads/LoveImage path here.
     */
    File saveDir;
    private RelativeLayout no_notif;
    private static final String TAG = "ErrORRRRR";
    private LayoutInflater inflater;
    private String imageUrl;
    private String litte_things_url;
    File file;
    /**
     * Holds the last path segment, with its leading slash, of the image URL of the most recently
     * bound row; download tasks copy it into downloadedFileName.
     */
    String name;
    String downloadedFileName;
    Bitmap mBitmap;

    /**
     * The constructor's context only builds the inflater field; onCreateViewHolder inflates
     * through its own local inflater taken from the parent.
     */
    public NotificationAdapter(Context context, RelativeLayout no_notif) {
        inflater = LayoutInflater.from(context);
        this.no_notif=no_notif;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for an ad row and 1 for an image card. The position > 1 test keeps position 0
        // a card, so ads fall at 4, 8, 12; for example, position 8 gives 0 and position 9 gives 1.
        return position > 1 && position % LIST_AD_DELTA == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // View type 1 builds a card holder and records the parent's context as mContext; any other
        // type builds an ad holder, which starts its own ad load.
        if(viewType == 1){
            v = inflater.inflate(R.layout.notification_card, parent, false);
            mContext=parent.getContext();
            return new NotificationHolder(v);
        } else {
            v = inflater.inflate(R.layout.layout_ad_frame, parent, false);
            return new NativeAdViewHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Ad holders load their ad once in their constructor, so binding leaves them untouched.
        if(!(holder instanceof NotificationHolder)) return;
        try {
            // The list is reloaded from the DAO on every bind, so rows always reflect the current
            // store, at the cost of one query per bound row.
            noti_wallpapers = getNotificationWallpaperDao().loadAll();
            if(noti_wallpapers.size()==0){
                no_notif.setVisibility(View.VISIBLE);
            }
            // Reversing after the load makes adapter order the opposite of the DAO's load order;
            // every index below relies on this reversed list.
            Collections.reverse(noti_wallpapers);

                imageUrl = noti_wallpapers.get(getRealPosition(position)).getNoti_imageUrl();


            // Caches the decoded, transformed resource on disk, and fits the image inside the
            // card.
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(Base.getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself; the action layouts
                    // then keep whatever visibility the recycled view already had.
                    return false;

                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The row is looked up again through holder.getAdapterPosition(), the holder's
                    // position when the image arrives, and not the position captured at bind time.
                    // A row with a non-empty little-things URL shows the read layout, with its
                    // read button, and hides the plain layout; any other row shows only the plain
                    // layout.
                    try {
                        String littleThingsUrl = noti_wallpapers.get(getRealPosition(holder.getAdapterPosition())).getNoti_little_thinks_Url();
                        if(littleThingsUrl!=null && !littleThingsUrl.isEmpty()){
                            ((NotificationHolder)holder).onclick_Layout_read.setVisibility(View.VISIBLE);
                            ((NotificationHolder)holder).onclick_Layout.setVisibility(View.GONE);
                        }else{
                            ((NotificationHolder)holder).onclick_Layout.setVisibility(View.VISIBLE);
                            ((NotificationHolder)holder).onclick_Layout_read.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Returning false lets Glide go on to set the drawable into image_card.
                    return false;
                }
            }).apply(requestOptions).into(((NotificationHolder) holder).image_card);



            ((NotificationHolder) holder).image_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stores the URL in the litte_things_url field; a null or empty URL makes the
                    // tap do nothing.
                    litte_things_url = noti_wallpapers.get(getRealPosition(position)).getNoti_little_thinks_Url();
                    if(litte_things_url!=null && !litte_things_url.isEmpty()) {
                        new FinestWebView.Builder(mContext).show(litte_things_url);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        ((NotificationHolder) holder).visible_read_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as the image tap, so the read button and the image open the same
                // page.
                String littleThingsUrl = noti_wallpapers.get(getRealPosition(position)).getNoti_little_thinks_Url();

                if (littleThingsUrl != null && !littleThingsUrl.isEmpty()) {
                    new FinestWebView.Builder(mContext).show(littleThingsUrl);
                }
            }
        });

        ((NotificationHolder) holder).download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending flags are set before each task is made; the task takes them over
                // and acts on its own copy when it ends.
                downloadPending=1;
                // The URL is looked up when the button is tapped, from the list loaded by the most
                // recent bind.
                new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Downloading", Toast.LENGTH_SHORT).show();
            }
        });

        ((NotificationHolder) holder).share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share downloads a new copy of the image, and that task's onPostExecute opens the
                // share chooser.
                sharePending=1;
                new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Sharing...", Toast.LENGTH_SHORT).show();
            }
        });

        ((NotificationHolder) holder).set_as_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Setting a wallpaper also starts with a fresh download; the set-as chooser
                    // opens from onPostExecute once the file exists.
                    setWallpaperPending=1;
                    new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Applying wallpaper", Toast.LENGTH_SHORT).show();
            }
        });

        ((NotificationHolder) holder).visible_read_layout_download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three read-layout handlers match the plain-layout ones, so either layout
                // triggers the same task for the same row.
                downloadPending=1;
                new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Downloding...", Toast.LENGTH_SHORT).show();
            }
        });

        ((NotificationHolder) holder) .visible_read_layout_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePending=1;
                new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Sharing...", Toast.LENGTH_SHORT).show();
            }
        });

        ((NotificationHolder) holder).visible_read_layout_set_as_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    setWallpaperPending=1;
                    new DownloadFileFromURL().execute( noti_wallpapers.get(  getRealPosition(position)).getNoti_imageUrl());
                Toast.makeText(mContext, "Applying wallpaper...", Toast.LENGTH_SHORT).show();
            }
        });

        // Example: an image URL ending in /b.jpg leaves name as "/b.jpg". A URL with no slash
        // makes lastIndexOf return -1, substring throws, and name keeps the whole URL.
        name = noti_wallpapers.get(getRealPosition(position)).getNoti_imageUrl();
        int length = name.length();

        try {
            name = name.substring(name.lastIndexOf("/", length));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        int itemCount;
        int ads = 0;

        // one ad row for every LIST_AD_DELTA items
        if (getNotificationWallpaperDao().count() > 0) {
            // Each count() call queries the DAO again; the ad count is computed only when more
            // than LIST_AD_DELTA images are stored.
            if (getNotificationWallpaperDao().count() > LIST_AD_DELTA)
                ads = ((int) getNotificationWallpaperDao().count() - 2) / (LIST_AD_DELTA - 1);
        }
        // Ad rows sit at 4, 8, 12, ... (getItemViewType), so the k-th one follows 3k + 1 images
        // and is listed once an image comes after it. Example: 10 stored images give 2 ad rows
        // and 12 rows in all, 11 give 3 and 14. With 4 or fewer images, no ad rows are added.
        itemCount = (int) getNotificationWallpaperDao().count() + ads;
        // Example: 5 stored images give (5 - 2) / 3 = 1 ad row and 6 rows, with the ad at position
        // 4 followed by the fifth image at position 5.
        return itemCount;
    }

    public Notification_LoveImageDao getNotificationWallpaperDao() {
        // Requires the application context from Base to be a Global; the DAO is fetched from its
        // session on every call.
        return ((Global) Base.getContext()).getDaoSession().getNotification_LoveImageDao();
    }

    // maps an adapter position to the list index, skipping ad rows
    private int getRealPosition(int position) {
        // Example: position 5 gives 5 - 1 = 4, and position 9 gives 9 - 2 = 7. Positions 0 to 3
        // map to themselves, and ad positions are never passed in because their binds return
        // early.
        return position - position / LIST_AD_DELTA;
    }

    /**
     * Holds two action sets for the same card: the plain layout's share, download and set-as
     * buttons, and the read layout's copies of those plus the read button. onResourceReady chooses
     * which layout is visible.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder{
        private ImageView image_card, share_image,download_image,set_as_wallpaper,visible_read_layout_share_image,visible_read_layout_download_image,visible_read_layout_set_as_wallpaper;
        private LinearLayout onclick_Layout,onclick_Layout_read;
        private TextView visible_read_layout_btn;

        public NotificationHolder(View itemView) {
            super(itemView);
            image_card=itemView.findViewById(R.id.image_card);
            share_image=itemView.findViewById(R.id.share);
            download_image=itemView.findViewById(R.id.download_img);
            set_as_wallpaper=itemView.findViewById(R.id.set_wallpaper);
            visible_read_layout_share_image=itemView.findViewById(R.id.visible_read_layout_share);
            visible_read_layout_download_image=itemView.findViewById(R.id.visible_read_layout_download_img);
            visible_read_layout_set_as_wallpaper=itemView.findViewById(R.id.visible_read_layout_set_wallpaper);
            onclick_Layout=itemView.findViewById(R.id.visible_normal_layout);
            onclick_Layout_read=itemView.findViewById(R.id.visible_read_layout);
            visible_read_layout_btn=itemView.findViewById(R.id.visible_read_layout_btn);
        }



    }


    /**
     * Runs as an AsyncTask. doInBackground streams the URL into a new file off the UI thread and
     * returns its path or null, and onPostExecute then acts on the UI thread according to the
     * flags copied at construction.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        // Each task takes over the actions asked for and writes its own file, so tasks that
        // overlap each act on their own download.
        int sharePending = NotificationAdapter.this.sharePending;
        int setWallpaperPending = NotificationAdapter.this.setWallpaperPending;
        int downloadPending = NotificationAdapter.this.downloadPending;
        File file;

        /**
         * Java runs the field initializers above before this body, so the copies are taken first
         * and the outer flags are cleared afterwards. The next tap therefore starts from zero and
         * sets only its own flag.
         */
        DownloadFileFromURL() {
            NotificationAdapter.this.sharePending = 0;
            NotificationAdapter.this.setWallpaperPending = 0;
            NotificationAdapter.this.downloadPending = 0;
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
              // Only f_url[0] is used; every call site passes one image URL.
              URLConnection connection = new URL(f_url[0]).openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file
                InputStream input = connection.getInputStream();
                // Every download goes to the public Downloads/LoveImage folder under a fresh
                // timestamped name, so repeated taps create separate files. file and saveDir are
                // fields that onPostExecute reads afterwards; file is this task's own.
                saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/LoveImage");
                file=new File(saveDir,"share_image_"+System.currentTimeMillis() + ".png");
                file.getParentFile().mkdirs();
                new SingleMediaScanner(Base.getContext(), saveDir);
                saveDir.mkdirs();

                new SingleMediaScanner(Base.getContext(), saveDir);
                String imagePath=saveDir.toString()+name;
                downloadedFileName=name;
                Log.e("TAG",downloadedFileName);
                // Output stream to write file
                FileOutputStream output = new FileOutputStream(file);

                // Copies the response in 1 KB chunks, up to 1024 bytes per read, until read
                // returns -1 at end of stream.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is the percentage of bytes received. For example, 512000 of 2048000
                    // bytes gives "25". A content length of 0 makes the long division throw, which
                    // the catch below turns into a null result.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // The returned path is the one onPostExecute checks; it only tests it against null
                // and works from the task's own file field.
                return file.toString();

            } catch (Exception e) {
            }

            // A failed download returns null, which onPostExecute reports.
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            // Null comes from any exception in doInBackground, so every failed download ends here
            // with a toast and no further action.
            if (file_url == null) {
                Toast.makeText(Base.getContext(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // A plain download only needs this toast, because the file already sits in
            // Downloads/LoveImage.
            if(downloadPending==1) {
                Toast.makeText(Base.getContext(), "Image Saved to Download Folder.", Toast.LENGTH_SHORT).show();
                downloadPending=0;
            }
            new SingleMediaScanner(Base.getContext(), saveDir);
            try {
                // The bitmap is decoded before either branch reopens the file, because new
                // FileOutputStream(file) truncates it. Both branches then write from this same
                // in-memory copy. If decoding fails, bitmap is null, compress throws inside the
                // inner catch before the file is opened, and the chooser still opens on the file
                // as downloaded.
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());

                // Each tap sets exactly one flag, so a task runs at most one of the share or
                // set-as branches.
                if(sharePending==1) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");


                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    try {

                        // Overwrites the downloaded file in place as JPEG at quality 60 while it
                        // keeps its .png name. The share type set above matches the JPEG content.
                        // The file is opened only once the image is encoded, so one that fails to
                        // decode is shared as downloaded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());

                        fo.close();

                    } catch (Exception e) {

                    }
                    Uri imageUri = Uri.fromFile(file);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);

                    // The chooser lets the user pick the target app; the share flag is then
                    // cleared on this task's copy only.
                    ContextUtil.startActivity(Intent.createChooser(share, "Share via"));
                    sharePending=0;

                }
                // Builds an ATTACH_DATA chooser so the user can pick an app that applies the
                // image, for example as wallpaper.
                if(setWallpaperPending==1){

                    Uri imageUri = Uri.fromFile(file);
                    // The same recompression as the share branch follows, so the file handed over
                    // also holds JPEG data.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    try {

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The type is given both as the intent's data type and as a "mimeType" extra.
                    // The chooser starts with request code 200 from mContext, which must be an
                    // Activity; otherwise the cast throws into the outer catch and no chooser
                    // opens.
                    intent.setDataAndType(imageUri,"image/jpg");
                    intent.putExtra("mimeType", "image/jpg");
                    ((Activity) mContext).startActivityForResult( Intent.createChooser(intent, "Set As"),200);
                    setWallpaperPending=0;

                }
            }catch (Exception e){

            }

        }

    }



    /**
     * Each ad holder issues its own load request when it is created. Because binds skip ad
     * holders, a recycled ad row keeps the ad it already shows.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout ad_frame;
        public NativeAdViewHolder(View view){
            super(view);
            ad_frame = view.findViewById(R.id.ad_frame);
            // The ad unit ID comes from Constants, and the loader asks only for app-install ads.
            AdLoader.Builder builder = new AdLoader.Builder(Base.getContext(), Constants.getNativeadvance_AdId());
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) Base.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent, then filled before being attached, so the frame
                        // only ever holds a fully populated ad view.
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_layout_3, null);
                        populateAppInstallAdView(appInstallAd, adView);
                        // The frame becomes visible only once an ad arrives, and removeAllViews
                        // leaves it holding at most one ad view.
                        ad_frame.setVisibility(View.VISIBLE);
                        ad_frame.removeAllViews();
                        ad_frame.addView(adView);
                    }catch (Exception e){
                    }
                }
            });
            // Video ads start muted and are handed to the loader through NativeAdOptions.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            // Neither callback changes the frame, so after a failed load it keeps the state it had
            // when inflated.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }


    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // The video controller tells whether the ad has video, which decides below between the
        // media view and the plain image view.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Every asset view is registered with adView before setNativeAd is called at the end, so
        // the ad is bound to these views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_image));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        ImageView mainImageView = adView.findViewById(R.id.main_img);
        MediaView mediaView = adView.findViewById(R.id.media);
        // Only one of the two main views stays visible: the MediaView for video content, otherwise
        // the ImageView.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
        }
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Reads the first image of the ad; an ad with an empty image list throws here, and the
        // caller's catch then leaves the ad unshown.
        mainImageView.setImageDrawable(images.get(0).getDrawable());

        // An empty price or store string hides its view, and a non-empty one shows it with the
        // text. Both hide and show are set, so a reused view never keeps an old state.
        if (nativeAppInstallAd.getPrice().length() == 0) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore().length() == 0) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // Called last, after every asset view has been set, to attach this ad to adView.
        adView.setNativeAd(nativeAppInstallAd);

    }
}
