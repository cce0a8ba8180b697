/*
 * Shows a star-rating dialog. A rating below 4 closes it with a thank-you toast. A rating of 4 or
 * more closes it after 500 ms and opens a second dialog that offers the app's store page. Every
 * way of leaving resets the "rating_open_count" preference to 0. The "show_rating_count"
 * preference is set to false only by "never" or by opening the store. One shared instance holds
 * the current dialog and its views.
 */
package com.ixnotra.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotra.R;
import com.ixnotra.utils.MyPref;

public class RateMyApp {

    private static RateMyApp instance;
    /**
     * Listeners read this field when they fire, not when they are set, so they act on whichever
     * dialog openDialog created last.
     */
    private Dialog mDialog;
    private TextView not_now, never;
    private RatingBar ratingBar;

    public static RateMyApp getInstance() {
        if (instance == null) {
            instance = new RateMyApp();
        }
        return instance;
    }


    /**
     * context builds both dialogs and starts the store intent; activity is used only for its
     * layout inflater.
     */
    public void openDialog(final Context context, final Activity activity) {
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_rating);
         ratingBar = mDialog.findViewById(R.id.rate_bar);
        not_now = mDialog.findViewById(R.id.not_now);
        never = mDialog.findViewById(R.id.never);
        mDialog.show();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar1, float rating, boolean fromUser) {

                // For example, 3.5 stars takes this branch and 4.0 takes the store-offer branch.
                // fromUser is not checked, so a rating set in code also triggers this listener.
                if (rating < 4) {
                    mDialog.dismiss();
                    MyPref.putInt("rating_open_count", 0);
                    Toast.makeText(context.getApplicationContext(), "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                } else {
                    // The Handler binds to the looper of the thread running this listener, so the
                    // second dialog is built on that thread 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = activity.getLayoutInflater();
                            // inflate and set the layout for the dialog
                            // Pass null as the parent view because its going in the dialog layout
                            @SuppressLint("InflateParams") View alertbox_layout = inflater.inflate(R.layout.alertbox_custom_layout, null);
                            builder.setView(alertbox_layout);
                            TextView positive = alertbox_layout.findViewById(R.id.dialog_positive_btn);
                            TextView neutral = alertbox_layout.findViewById(R.id.dialog_neutral_btn);
                            final AlertDialog dialog = builder.create();
                            positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A market: URI for this app's package; if no installed app
                                    // can open it, a toast is shown instead.
                                    Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        context.startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                                    }
                                    // The dialog is dismissed and the preferences updated even
                                    // when the store could not be opened.
                                    dialog.dismiss();
                                    MyPref.putBoolean("show_rating_count", false);
                                    MyPref.putInt("rating_open_count", 0);
                                }

                            });

                            neutral.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                 // The neutral choice resets the count but leaves
                                 // show_rating_count alone, so the prompt can appear again.
                                 dialog.dismiss();
                                 MyPref.putInt("rating_open_count", 0);
                                }
                            });

                            dialog.show();

                        }
                    }, 500);
                }

            }

        });


        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
                MyPref.putBoolean("show_rating_count", false);
            }
        });

        // Back-press or an outside tap is treated the same as "not now".
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
            }
        });
    }




    /**
     * A shared exit used by "not now", "never", cancel and the high-rating path. Each of these
     * resets the open count.
     */
    private void closeDialog() {
        mDialog.dismiss();
        MyPref.putInt("rating_open_count", 0);
    }
}
