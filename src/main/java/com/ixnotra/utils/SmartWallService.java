/*
 * Counts how often this activity is opened in a private preferences file. On every eighth opening
 * while the count is below 65, it downloads an icon and a web page in the background. Text on that
 * page names an app package, a three-word heading and a detail. If that package is not installed,
 * a notification is posted that opens the store page for it. onCreate reads and bumps the count,
 * and LongOperation fills the shared fields bitmapIcon and content. Its onPostExecute parses them
 * into the fields that showNotification reads, and the activity calls finish on every branch.
 */
package com.ixnotra.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnotra.R;
import com.thefinestartist.Base;
import com.selmefen.base.Main;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class SmartWallService extends Activity {

    NotificationManager notificationManager;

    /**
     * Set in onPostExecute to whether the advertised package was found by the package manager.
     */
    boolean app_installed = false;
    /**
     * Launch counter, loaded from key MORVENSMILEYSADD with default 1 and written back in
     * onCreate, and again on a failed fetch.
     */
    int thoughtIndex = 0;
    /**
     * Assigned in onCreate before the task starts, because onPostExecute uses it for the package
     * lookup.
     */
    PackageManager localPackageManager;

    /**
     * Filled by onPostExecute from the page text and read by showNotification, so they must be set
     * before it runs; notificationDetail grows with +=, each token followed by one space.
     */
    String packageNmae = "", notificationHeading = "", notificationDetail = "";

    /**
     * Page handed to LongOperation as params[0]; the package and texts are read from its body.
     */
    String URL = "https://notices.example/2018/03/blog-post.html";

    /**
     * Decoded off the main thread and later passed as the large icon; BitmapFactory gives null
     * when the bytes cannot be decoded.
     */
    Bitmap bitmapIcon;
    String content;  // THREAD Data Saved in this string .
    String bitmapURL = "https://images.example/think_noti_icon.png";
    /**
     * Starts null for each activity instance; a non-null value makes onPostExecute take the
     * failure branch.
     */
    String Error;
    private Main main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The same file and key are rewritten by onPostExecute when the fetch fails, so both must
        // stay in step.
        SharedPreferences sharedPref = getSharedPreferences("MORVENTRACKER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        //read preferences ....

        thoughtIndex = sharedPref.getInt("MORVENSMILEYSADD", 1);

        localPackageManager = getPackageManager();

        Log.i("MORVEN", "Thouht Index " + thoughtIndex);
        //shoot a thought on every eighth launch while the index is below 65
        if (thoughtIndex < 65 && thoughtIndex % 8 == 0) {
            // Reached when the stored count is 8, 16, and so on up to 64. Because the count starts
            // at 1 and grows by one per launch, that gives at most eight fetches.
            Log.i("MORVEN", "Long Operation called");
            new LongOperation().execute(URL);
        } else {

            // No fetch this time: the activity closes at once without touching the network.
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {

                    boolean installed = app_installed;
                }

                finish();

                app_installed = false;
            } catch (Exception e) {

                finish();
            }
        }
        // Runs right after the task is started, before it finishes, so the stored value already
        // points past this launch while the download is still in flight.
        thoughtIndex++;

        //save initial state.
        editor.putInt("MORVENSMILEYSADD", thoughtIndex);
        // commit writes synchronously, so the next launch reads the new count even if this process
        // ends soon after.
        editor.commit();
    }


    //ASYNCHRNON TASK.
    class LongOperation extends AsyncTask<String, Void, Void> {

        /**
         * Reads the icon first and only then the page, so a failed icon download means the page is
         * never fetched. Results go through the fields bitmapIcon, content and Error rather than
         * the return value, which is always null.
         */
        @Override
        protected Void doInBackground(String... params) {

            try {

                // Parse the image to the bitmap.
                URL url = new URL(bitmapURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmapIcon = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

                // BasicResponseHandler returns the body as a string and throws
                // HttpResponseException, a ClientProtocolException, for a status of 300 or above,
                // which lands in the first catch.
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(params[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                content = httpclient.execute(httpget, responseHandler);


            } catch (ClientProtocolException e) {
                // Records the message for onPostExecute, which runs on the main thread after this
                // returns.
                Error = e.getMessage();

            } catch (IOException e) {
                Error = e.getMessage();
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs on the main thread. It either rolls back the launch count after a failure or parses
         * content and may post the notification, then finishes the activity.
         */
        @Override
        protected void onPostExecute(Void result) {

            if (Error != null) {
                Log.i("MORVEN", "Post Execute : Some Error Occurred" + Error);
                // Undoes the increment from onCreate so the same launch slot fetches again. For
                // example, read 8, store 9, fetch fails, store 8, and the next launch reads 8 and
                // retries.
                thoughtIndex--;
                getSharedPreferences("MORVENTRACKER", Context.MODE_PRIVATE).edit().putInt("MORVENSMILEYSADD", thoughtIndex).commit();
            } else {

                // The marker is 12 characters long, so adding 12 lands on the first character
                // after it. If the marker is absent, indexOf gives -1 and reading starts at index
                // 11.
                int position = 12 + content.indexOf("$*#@%$&nbsp;");
                String myText = "";

                // Copies characters until the next '<' or the end of content.
                while (position < content.length() && content.charAt(position) != '<') {
                    myText += content.charAt(position);
                    position++;
                }

                // Expected layout: package*word*word*word*detail… For example,
                // "com.a.b*Try*this*app*Free*now" gives package "com.a.b", heading "Try this app"
                // and detail "Free now ". With fewer than four tokens nothing is posted.
                StringTokenizer st = new StringTokenizer(myText, "*");
                if (st.countTokens() < 4) {
                    finish();
                    return;
                }
                // The first token is the package, trimmed of spaces; the next three, joined by
                // single spaces, form the heading.
                packageNmae = st.nextToken().trim();
                notificationHeading = st.nextToken() + " " + st.nextToken() + " " + st.nextToken();

                while (st.hasMoreTokens()) {
                    notificationDetail += st.nextToken() + " ";
                }

                Log.i("MORVEN", "Post Execute End Package Name : " + packageNmae + "   Notification Text  : " + notificationDetail);


                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, and that exception is the only route to showNotification.
                    localPackageManager.getPackageInfo(packageNmae, 0);
                    app_installed = true;
                    // if Apps is already installed.
                    Log.i("MORVEN", "App Already Installed");

                } catch (PackageManager.NameNotFoundException e) {
                    // when App is Not Installed.  - SHOW NOTIFICATION.
                    showNotification();
                    Log.i("MORVEN", "App Not Installed   Notification Shown");
                    app_installed = false;
                }
            }

            //finish
            finish();
        }
    }


    void showNotification() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            try {
                Uri notify = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                Log.d("InbuiltNotification :", "Notification sent");

                String channelId = "my_channel_02";
                // The channel's visible name is the app name with V2 appended, under the fixed
                // channel id below.
                String channelName = Base.getContext().getString(R.string.app_name) + "V2";
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                // Creating a channel whose id already exists does not add a second one, so this is
                // repeated on every post.
                manager.createNotificationChannel(mChannel);


                Notification.Builder nb = new Notification.Builder(Base.getContext(), channelId)
                        .setContentTitle(notificationHeading)
                        .setAutoCancel(true)
                        .setContentText(notificationDetail)
                        .setContentIntent(
                                PendingIntent.getActivity(
                                        this,
                                        0,
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + Uri.encode(packageNmae))),
                                        0))
                        .setLargeIcon(bitmapIcon)
                        .setSmallIcon(R.drawable.whatsapp);


                Log.d("MyManagerNew", "Notification Returned");

                // Posting again with id 0 replaces the earlier notification instead of stacking a
                // new one.
                manager.notify(0, nb.build());
            } catch (Exception e) {
                e.getMessage();
            }

        } else {

            try {
                // Below O there are no channels, so the compat builder is created from the context
                // alone.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle(notificationHeading)
                        .setAutoCancel(true)
                        .setContentText(notificationDetail)
                        .setContentIntent(
                                PendingIntent.getActivity(
                                        this,
                                        0,
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + Uri.encode(packageNmae))),
                                        0))
                        .setLargeIcon(bitmapIcon)
                        .setSmallIcon(R.drawable.whatsapp);

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Uses a different id from the O branch; on a given device only one of the two is
                // ever used.
                mNotificationManager.notify(10001, mBuilder.build());

            }
            catch (Exception e)
            {
                e.getMessage();
            }
        }
    }
}
