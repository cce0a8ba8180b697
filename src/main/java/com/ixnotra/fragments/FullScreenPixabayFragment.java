/*
 * Shows one image result full screen and lets the user save it, share it or set it as wallpaper
 * from a speed-dial menu. The result arrives as a Serializable argument built by getInstance, and
 * onViewCreated loads its large image and wires up the menu. Once write permission is confirmed,
 * each action sets its pending flag and a time-based file name, then starts a DownloadFileFromURL
 * task, which copies both and clears the fragment's flags. The task writes the image into a folder
 * under public Downloads on a background thread. Its onPostExecute then runs on the main thread
 * and shows a toast, a share chooser or a Set As chooser, according to its copied flags.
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
import com.ixnotra.model.pixabay.MainListPixabay;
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

public class FullScreenPixabayFragment extends Fragment {
    private ImageView fullimage_View_offline;
    private ProgressBar progress;
    private TextView credit;
    /**
     * Read from the arguments in onViewCreated; when it is null, the three actions fall back to
     * MainActivity.onlineImageList for the URL.
     */
    private MainListPixabay result;
    private LinearLayout credit_layout;
    private TextView unsplash_link;
    private FabSpeedDial fabSpeedDial;

    String name;

    File file;
    /**
     * Set by doInBackground to the same Love Images folder on every run, then passed to
     * SingleMediaScanner again in onPostExecute.
     */
    File directory;
    /**
     * Each task stores its copied name here, so the field ends up holding the name of whichever
     * download reached that point last.
     */
    String downloadedName;
    /**
     * Each action sets its flag to 1 before starting the download. The download task takes the
     * flags over, setting them back to 0, and its onPostExecute decides from its copy what to do
     * with the file.
     */
    int sharePending, savePending, wallpaperPending;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View roots=inflater.inflate(R.layout.love_fragment_full_screen,container,false);
        return roots;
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

        Bundle arguments = getArguments();
        if (arguments != null) {
            result = (MainListPixabay) arguments.getSerializable("list");
            // The image is loaded only when a result exists and its large image URL is not empty;
            // otherwise the view stays blank and no credit listeners are attached.
            if (result != null && !result.getList().getLargeImageURL().isEmpty()) {
                Config.setImage(result.getList().getLargeImageURL(), fullimage_View_offline, progress);
                // The credit row is hidden, yet the two click listeners below are still attached
                // to its views.
                credit_layout.setVisibility(View.GONE);
                credit.setText(result.getList().getUser());
                credit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The profile address is the site address with @ and the result's user
                        // name appended.
                        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@"+result.getList().getUser()));
                        startActivity(browserIntent);
                    }
                });
                unsplash_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com"));
                        startActivity(browserIntent);
                    }
                });
            }
        }

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Save, share and wallpaper all write into the public Downloads folder, so
                    // they only start with write permission. Without it, a dialog is shown instead.
                    case R.id.action_save:
                        if(checkWriteExternalPermission()){
                            save();
                        }else {
                            new AlertDialogHelper().ShowDialog(getActivity());
                        }
                        break;
                    case R.id.action_share:
                        if(checkWriteExternalPermission()){
                            share();
                        }else {
                            new AlertDialogHelper().ShowDialog(getActivity());
                        }
                        break;
                    case R.id.action_wallpaper:
                        if(checkWriteExternalPermission()){
                            setWallPaper();
                        }else {
                            new AlertDialogHelper().ShowDialog(getActivity());
                        }
                        break;
                }
                // False is returned for every item, including ones not matched above.
                return false;
            }
        });
    }


    public void share() {

        // The flag must be set before the task is constructed, because the task copies it in its
        // field initializers.
        sharePending = 1;
        // Appending the current time in milliseconds gives each download its own file, unless two
        // start within the same millisecond.
        name = "share_image_" + System.currentTimeMillis();

        if(result!=null) {
            new DownloadFileFromURL().execute( result.getList().getLargeImageURL());
        }else {
            // Without a result, the string form of the whole online image list is passed in as the
            // URL.
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
        }

    }

    /**
     * Same download as share, but savePending makes onPostExecute show a toast instead of
     * starting an intent.
     */
    public void save(){

        Log.d("positiontoshare", MainActivity.onlineImageList.toString());

        // Only this flag differs from share; the file name even uses the same share_image_ prefix.
        savePending = 1;
        name = "share_image_" + System.currentTimeMillis();

        if(result!=null) {
            new DownloadFileFromURL().execute( result.getList().getLargeImageURL());
        }else {
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
        }

    }

    public void setWallPaper(){

        // The wallpaper flag routes this task's onPostExecute to the Set As chooser.
        wallpaperPending = 1;
        name = "share_image_" + System.currentTimeMillis();

        if(result!=null) {
            new DownloadFileFromURL().execute( result.getList().getLargeImageURL());
        }else {
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.toString());
        }

    }

    public boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Needs the fragment to be attached, because getActivity() is dereferenced; the check
        // covers this app process's own grant.
        int res = getActivity().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static FullScreenPixabayFragment getInstance(MainListPixabay result)
    {
        FullScreenPixabayFragment fullScreenPixabayFragment=new FullScreenPixabayFragment();
        Bundle args=new Bundle();
        // The key list must match the one read back in onViewCreated.
        args.putSerializable("list",result);
        fullScreenPixabayFragment.setArguments(args);
        return fullScreenPixabayFragment;
    }


    /**
     * Downloads the first URL to "Love Images/<name>.jpg" under public Downloads. It keeps the
     * location in directory and the task's file, which onPostExecute reads. It returns the file's
     * path, or null when the download fails.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        // Each task takes over the actions asked for, the name and its own file, so tasks that
        // overlap each act on their own download.
        int sharePending = FullScreenPixabayFragment.this.sharePending;
        int savePending = FullScreenPixabayFragment.this.savePending;
        int wallpaperPending = FullScreenPixabayFragment.this.wallpaperPending;
        String name = FullScreenPixabayFragment.this.name;
        File file;

        /**
         * Field initializers run before this body, so the copies above already hold the fragment's
         * flags and name when they are reset here; the next action then starts from zero.
         */
        DownloadFileFromURL() {
            FullScreenPixabayFragment.this.sharePending = 0;
            FullScreenPixabayFragment.this.savePending = 0;
            FullScreenPixabayFragment.this.wallpaperPending = 0;
        }


        @Override
        protected String doInBackground(String... f_url) {

            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();


                // input stream to read file
                InputStream input = connection.getInputStream();


                directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + "Love Images");
                // Assigns the task's own file field, not the fragment's, and that is the field
                // this task's onPostExecute reads.
                file = new File(directory, name  + ".jpg");
                file.getParentFile().mkdirs();
                Log.d("positiontoshare", file.toString());

                // SingleMediaScanner is given the folder both before and after mkdirs.
                new SingleMediaScanner(getActivity(), directory);
                directory.mkdirs();
                new SingleMediaScanner(getActivity(), directory);
                downloadedName=name;

                Log.e("TAG", downloadedName);


                FileOutputStream output = new FileOutputStream(file);

                // The download is copied in 1024-byte chunks, and read returns -1 at the end of
                // the stream.
                byte data[] = new byte[1024];

                long total = 0;

                int count ;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);

                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // onPostExecute checks this path for null to decide between failure and success.
                return file.toString();

            } catch (Exception e) {
                // On any exception the task returns null, which onPostExecute reports.
                e.getMessage();
            }


            return null;
        }

        @Override
        protected void onPostExecute (String file_url){

            if (file_url == null) {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without braces, this if governs only the try that follows, so the media scan and the
            // share and wallpaper steps run for saves as well.
            if(savePending == 1)

                try {
                    Toast.makeText(getActivity(), "Image Saved to Download Folder.", Toast.LENGTH_SHORT).show();
                    savePending=0;
                } catch (Exception e) {
                    e.getMessage();

                }
            try {
                // Reads the fragment's directory field, which every task sets to the same folder.
                new SingleMediaScanner(getActivity(), directory);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // If decoding fails, bitmap is null. Each compress call then throws inside its own
                // try before the file is opened, and the file is passed on as downloaded.
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                if(sharePending==1)
                {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();


                    try {
                        // Re-encodes the image at JPEG quality 60 and overwrites the downloaded
                        // file before it is shared.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    } catch (Exception e) {
                    }
                    // The file is shared through a file-scheme Uri built from its path.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(share, "Share via"));
                    sharePending=0;
                }

                if(wallpaperPending==1){

                    // The Uri is built before the rewrite below, but it points at the same path,
                    // so the chooser gets the re-encoded file.
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    try {

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    intent.setDataAndType(uri, "image/jpg");
                    intent.putExtra("mimeType", "image/jpg");

                    // Request code 200 tags the result that comes back from the Set As chooser.
                    startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                    wallpaperPending=0;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

}
