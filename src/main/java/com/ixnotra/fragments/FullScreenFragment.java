/*
 * Shows one Unsplash photo full-screen from the Result passed in the arguments, with links to the
 * photographer and to Unsplash. A speed-dial menu offers save, share and set-as-wallpaper. Each
 * action first checks storage permission, then sets its request flag and a time-based file name,
 * and starts a DownloadFileFromURL task. That task copies those fields and clears them, downloads
 * into the public Downloads "Love Images" folder in the background, and on the main thread shows a
 * toast or launches a share or attach-data chooser. getInstance stores the Result under "list",
 * the same key onViewCreated reads.
 */
package com.ixnotra.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.helper.AlertDialogHelper;
import com.ixnotra.utils.Config;
import com.ixnotra.utils.SingleMediaScanner;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FullScreenFragment extends Fragment {

    private ProgressBar progress;
    private LinearLayout credit_layout;
    /**
     * Each flag is set to 1 by its action method and reset to 0 when a task is constructed, so it
     * only marks which action the next task performs.
     */
    int saveRequested, shareRequested, wallpaperRequested;
    /**
     * The Result comes from the arguments. When there are no arguments it stays null, and the
     * actions download from MainActivity.onlineImageList.toString() instead.
     */
    private com.ixnotra.model.unsplash.Result result;
    private TextView credit, unsplash_link;
    /**
     * name is set by each action just before a task copies it; savedName is written on the task's
     * background thread.
     */
    String name,savedName;
    private ImageView fullimage_View_offline;
    private FabSpeedDial fabSpeedDial;
    /**
     * directory is written by doInBackground and read again in onPostExecute. Inside the task, the
     * file field here is shadowed by the task's own file.
     */
    File directory,file;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.love_fragment_full_screen, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullimage_View_offline = view.findViewById(R.id.fullimage_View_offline);
        credit_layout = view.findViewById(R.id.credit_layout);
        credit = view.findViewById(R.id.credit);
        unsplash_link = view.findViewById(R.id.unsplash_link);
        fabSpeedDial = view.findViewById(R.id.fab_speed_dial);
        fabSpeedDial.setVisibility(View.VISIBLE);

        progress = view.findViewById(R.id.progress);

        Bundle bundle=getArguments();

        if(bundle!=null){
            result = (com.ixnotra.model.unsplash.Result)bundle.getSerializable("list");
            // The regular-size URL is used for display. Share downloads the small size, while save
            // and wallpaper download the regular size.
            Config.setImage(result.getUrls().getRegular(),fullimage_View_offline, progress);
            Log.d("imgurl",result.getUrls().getSmall());
            credit_layout.setVisibility(View.VISIBLE);
            credit.setText(result.getUser().getUsername());
            credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the photographer's profile address from the username and opens it
                    // with whatever app handles ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@" + result.getUser().getUsername()));
                    startActivity(intent);
                }
            });

            unsplash_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com"));
                    startActivity(intent);
                }
            });

        }

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_save:
                        // Without the permission, each action shows the dialog instead and starts
                        // no download.
                        if(checkWriteExternalPermission())
                            save();
                        else
                            new AlertDialogHelper().ShowDialog(getActivity());
                        return false;
                    case R.id.action_share:
                        if(checkWriteExternalPermission())
                            share();
                        else
                            new AlertDialogHelper().ShowDialog(getActivity());
                        return false;
                    case R.id.action_wallpaper:
                        if(checkWriteExternalPermission())
                            setWallPaper();
                        else
                            new AlertDialogHelper().ShowDialog(getActivity());
                        return false;
                }

                return false;
            }
        });

    }

    public void share() {
        // The share action downloads the small image, so shared files are smaller than saved ones.
        Toast.makeText(getActivity(), "Sharing...", Toast.LENGTH_LONG).show();
        shareRequested = 1;
        // Each download gets its own file in Love Images, named after the time it starts.
        name = "share_image_" + System.currentTimeMillis();
        if(result!=null)
            new DownloadFileFromURL().execute(result.getUrls().getSmall());
        else
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
    }

    public void save() {
        Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_LONG).show();
        Log.d("positiontoshare",MainActivity.onlineImageList.toString());
        saveRequested = 1;
        name = "share_image_" + System.currentTimeMillis();
        if(result!=null)
            new DownloadFileFromURL().execute(result.getUrls().getRegular());
        else
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
    }


    public void setWallPaper() {
        Toast.makeText(getActivity(), "Setting as wallpaper...", Toast.LENGTH_LONG).show();
        wallpaperRequested = 1;
        name = "share_image_" + System.currentTimeMillis();
        if(result!=null)
            new DownloadFileFromURL().execute(result.getUrls().getRegular());
        else
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
    }

    public boolean checkWriteExternalPermission() {

        // Only write access to external storage is checked, as it stands at the moment of the
        // call.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getActivity().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Takes the URL as its input, publishes progress percentages as strings, and returns the saved
     * file's path, or null on failure.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        // Each task takes over the actions asked for, the name and its own file, so tasks that
        // overlap each act on their own download.
        int saveRequested = FullScreenFragment.this.saveRequested;
        /**
         * Field initializers run before the constructor body, so these copies hold the requested
         * values before the fragment's flags are cleared for the next action.
         */
        int shareRequested = FullScreenFragment.this.shareRequested;
        int wallpaperRequested = FullScreenFragment.this.wallpaperRequested;
        String name = FullScreenFragment.this.name;
        File file;

        DownloadFileFromURL() {
            FullScreenFragment.this.saveRequested = 0;
            FullScreenFragment.this.shareRequested = 0;
            FullScreenFragment.this.wallpaperRequested = 0;
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The content length serves only as the divisor for the progress percentage.
                int lenghtOfFile = connection.getContentLength();

                InputStream input = connection.getInputStream();

                // The target folder is "Love Images" under the public Downloads directory.
                directory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/Love Images");
                file = new File(directory, name + ".jpg");
                file.getParentFile().mkdirs();
                Log.d("positiontoshare",file.toString());
                new SingleMediaScanner(getActivity(), directory);
                directory.mkdirs();
                new SingleMediaScanner(getActivity(), directory);


                savedName = name;

                Log.e("TAG", savedName);

                // A FileOutputStream on an existing path replaces that file's contents.
                FileOutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent done = bytes so far × 100 / length. For example, 1024 bytes of a
                    // 4096-byte body gives 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // A non-null path is what tells onPostExecute the download succeeded.
                return file.toString();
            } catch (Exception e) {
                // Download errors end here, and onPostExecute reports the null result.
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // On failure only the toast is shown; no save message, scan, share or wallpaper step
            // runs.
            if (file_url == null) {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving needs nothing beyond the download itself, so this branch only reports it.
            if (saveRequested == 1) {
                try {
                    Toast.makeText(getActivity(), "Image Saved to Download Folder.", Toast.LENGTH_SHORT).show();
                    saveRequested = 0;
                } catch (Exception e) {
                }
            }
            try {
                new SingleMediaScanner(getActivity(), directory);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                // Share and wallpaper both decode the downloaded file and re-encode it over itself
                // as JPEG at quality 60 before passing its file Uri; one that does not decode is
                // passed on as downloaded. If both flags are set, both run on the one download.
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());

                if (shareRequested == 1) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The share text goes in EXTRA_TEXT alongside the image stream.
                    share.putExtra(Intent.EXTRA_TEXT, "Download more than 10,000 love images for free " + Config.getEmojiByUnicode(0x1F449) + "http://app-link.example/images");
                    share.setType("image/jpeg");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    } catch (Exception e2) {
                    }
                    // The file Uri points at the re-encoded file, or at the file as downloaded if
                    // re-encoding failed.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(share, "Share via"));
                    shareRequested = 0;
                }
                if (wallpaperRequested == 1) {
                    Uri path = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // ACTION_ATTACH_DATA with an image type lets the user pick a target such as
                    // the wallpaper setter. The chooser is started for a result with request code
                    // 200.
                    intent.setDataAndType(path, "image/jpg");
                    intent.putExtra("mimeType", "image/jpg");
                    startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                    wallpaperRequested = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Factory that stores the Result as a Serializable under the key "list", which onViewCreated
     * reads back.
     */
    public static FullScreenFragment getInstance(com.ixnotra.model.unsplash.Result result) {
        FullScreenFragment fullScreenFragment = new FullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list",result);
        fullScreenFragment.setArguments(bundle);
        return fullScreenFragment;
    }
}
