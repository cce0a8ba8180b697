/*
 * Runs a full-screen activity that reads the launching intent's action and an ad-type extra, then
 * does one of three things: shows an end-user agreement, runs a permission check, or loads one ad
 * format (web interstitial, app wall, landing page, video or overlay). Loading views report back
 * through the shared Handler with integer codes. 0 marks success, -3 and -4 close the screen, -111
 * starts the permission check and 5777 shows the overlay. A 30-second timeout task cancels loading
 * on the interstitial and overlay paths when no success code arrives first. A static flag, set in
 * onCreate and cleared in onDestroy, tracks whether an instance is live, and every lookup and
 * user-visible string is rebuilt at run time by decode from one byte table.
 */
package com.selmefen.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The intent's action selects the mode; onCreate finishes the activity at once when the action or
 * extras match no mode or when setup throws.
 */
public class AdActivity extends Activity {
    // Encoded text, read back through decode().
    private static final byte[] STRING_DATA = {90, -38, 69, -77, -21, -11, 2, -9, 21, -2, -11, 6, 68, -74, -11, 82, -80, 0, 77,
            -37, -34, -15, -2, 1, 2, -11, -46, -1, 2, -4, 81, -80, 11, -1, -19, 2, -1, 12, 0, 67, -88, 14, -2, -4, 6,
            68, -66, -4, -1, -6, -6, 6, 70, -74, -6, 7, -10, 78, -74, 5, -13, 0, 63, -8, 16, -14, 5, 10, -25, 23, -4,
            -27, 11, -18, -3, 28, -11, -12, -1, 75, -55, -20, 4, -2, -11, 78, -34, -36, 67, -69, -2, -15, -2, 1, 2, -11,
            19, 0, 10, -14, 4, 3, -11, -1, 9, -7, 0, 77, -73, 6, -14, 9, -9, 6, -14, 81, -79, -8, 8, -1, 2, -11, -2, 14,
            -10, 8, -14, -17, 8, 10, -16, -1, -8, 21, -12, -1, 10, -4, 20, -21, -27, 11, -18, -3, -4, 21, -12, -1, -1,
            21, -12, -19, -2, 50, -36, 67, -70, -14, -1, 2, -4, -46, -1, 2, -4, 81, -74, -6, 77, -34, -36, 34, -35, -18,
            10, -14, 12, -12, -6, 88, -67, 0, -3, -9, 74, -81, -3, 12, -15, -1, -5, 14, -4, -36, 13, -4, -6, -6, 6, 56,
            -1, -1, -1, -36, 67, -77, -4, 7, 70, -68, -6, 2, 1, -9, 74, -71, 4, -9, -4, -36, 34, -35, -18, 10, -14, 12,
            -12, -6, 62, 25, -87, 20, -12, 2, 4, 2, -20, 10, -6, 6, 70, -83, -4, 6, -7, 10, -5, 7, 68, -81, 10, -14, 4,
            3, -11, -1, 9, -7, 0, -6, 68, 0, -1, -21, -2, -11, 82, -81, 14, -7, 1, 68, -88, 21, -14, -7, 0, 82, -85, 4,
            78, -80, -2, 10, -10, 77, -66, 64, -79, 8, -19, 86, -88, 13, -6, 9, -12, -9, 72, 13, -34, -44, -1, -4, -9,
            55, -52, 20, -3, -12, -5, 10, -7, 0, 77, -74, -11, 82, -80, 0, 77, -37, -34, -15, -2, 1, 2, -11, 0, -11,
            -20, 4, -2, -11, 78, -77, 2, -11, -2, 14, -10, 8, -14, 55, 25, -36, 34, -35, -18, 10, -14, 1, -6, 62, 25,
            -86, 2, 5, 49, 25, -5, 47, -86, 2, 5, 49, 25, 10, -14, 4, 3, -11, -1, 9, -7, 0, 14, -15, -23, -36, 34, -35,
            -18, 10, -14, 12, -12, -6, 88, -80, 0, 41, -34, -15, -2, 1, 2, -11, 20, -19, -2, 20, -3, -4, -36, 34, -35,
            -18, 10, -14, 12, -12, -6, 62, 25, -13, -15, -11, -21, -2, -11, 82, -81, 14, -7, 1, 68, -88, 21, -14, -7, 0,
            82, -85, 4, 78, -80, -2, 10, -10, 77, -66, 64, -79, 8, -19, 86, -81, 3, 10, -25, 88, -84, -2, 4, -4, 12, 68,
            -88, 13, -6, 9, -12, -9, 72, 13, -34, -44, -1, -4, -9, 55, 6, -11, -36, 13, -4, -6, -6, 6, 70, -15, -1, -1,
            -1, -4, -17, -6, 8, 10, -34, 6, -11, 14, -4, -20, 4, -2, -11, 78, -66, -4, 2, 10, -21, -14, 9, -15, 2, 5, 4,
            53, -60, -6, -7, 14, -10, -7, 69, -52, -3, -18, 10, -7, 0, 63, -41, 12, 3, -19, 2, -21};

    /**
     * Used only as an operand in decode arguments, sometimes masked with &, so changing it shifts
     * which strings those calls rebuild.
     */
    private static int stringBase = 164;

    /**
     * Stays null on the agreement and permission paths; onDestroy reports a close and deletes
     * stored ad data only when this has been set.
     */
    private AdConfig.AdType adType;

    private VpaidLayout vpaidLayout;

    private FrameLayout container;

    /**
     * Created on the overlay path, shown only when the handler gets code 5777 before the timeout,
     * and dismissed on timeout or when the user leaves the app.
     */
    private IconCache overlay;

    /**
     * Set only on the landing-page path; dismissed before openAdUrl leaves the ad and on back
     * press.
     */
    private LandingPageHandler landingPage;

    /**
     * Loading spinner shared by the ad paths; dismissed on success, error, timeout, back press and
     * every onPause.
     */
    private ProgressDialog progressDialog;

    /**
     * Set only on the interstitial path and kept so onDestroy can detach and destroy it.
     */
    private WebView webView;

    private Intent intent;

    private String adTypeName;

    private EulaDialog eulaDialog;

    AdChoice adChoice;

    private PermissionGate permissionHandler;

    /**
     * Several paths call this without a null check, so a missing cache entry throws and the outer
     * catch finishes the activity.
     */
    private AdListenerProxy adListener;

    /**
     * Static, so it reflects whichever instance last ran onCreate or onDestroy rather than one
     * particular instance.
     */
    private static boolean active = false;

    private AppWallDialog appWall;

    /**
     * Dismissed by the handler on codes -4 and -3 when it is non-null.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in the branches below, including a null action or type extra reaching
        // equals, is logged and falls through to the finish at the end.
        try {
            // Window features must be requested before setContentView, and every branch sets its
            // content only after this call.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            active = true;
            intent = getIntent();
            String action = intent.getAction();
            adTypeName = intent.getStringExtra(decode(45, 32, STRING_DATA[82]));
            // The intent carries only a string key; the listener object itself is fetched from the
            // DeviceInfo cache with that key.
            adListener = DeviceInfo.getCacheItem(intent.getStringExtra(decode(410, 43, STRING_DATA[11])));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // The action string alone selects the agreement and permission modes; the
            // interstitial, app-wall and landing-page modes also need the type extra to match,
            // compared ignoring case.
            if (action.equals(decode(403, -STRING_DATA[87], STRING_DATA[6]))) {
                // When the agreement may not be shown, the activity finishes without displaying
                // anything.
                if (Main.canShowEula(this)) {
                    active = true;
                    eulaDialog = new EulaDialog(this);
                    eulaDialog.show();
                    return;
                } else {
                    finish();
                    return;
                }
            } else if (action.equals(decode(stringBase - 1, STRING_DATA[361], STRING_DATA[67]))) {
                // Returns before adType is set, so onDestroy later reports no close for this path.
                startPermissionCheck();
                return;
            } else if (action.equals(decode(39, -STRING_DATA[301], STRING_DATA[101])) && adTypeName.equalsIgnoreCase(decode(58, STRING_DATA[37], STRING_DATA[23]))) {
                // Interstitial path: the response held by AdLoader2 decides full screen (value 1),
                // and an MraidView renders it in a full-size FrameLayout. The screen then waits
                // for handler code 0 before revealing the rest.
                adType = AdConfig.AdType.interstitial;
                adListener.onAdLoading();
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (AdLoader2.getCurrentResponse().getFullScreen() == 1) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                progressDialog = ProgressDialog.show(this, null, decode(STRING_DATA[199], STRING_DATA[32], STRING_DATA[67]));
                container = new FrameLayout(this);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                container.setLayoutParams(frameParams);
                // The view gets the shared handler so it can post the codes handled below; if code
                // 0 does not arrive within 30 seconds, the timeout task ends the ad.
                webView = new MraidView(this, AdLoader2.getCurrentResponse(), handler, adListener);
                frameParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
                webView.setLayoutParams(frameParams);
                container.addView(webView);
                // The ad-choice icon is optional: it starts hidden and becomes visible only on
                // code 0, and any failure creating it is logged while the ad still loads.
                try {
                    AdChoiceLoader chLoader = AdChoiceLoader.getInstance(this, infoListener);
                    if (chLoader.isEnabled()) {
                        adChoice = new AdChoice(this, infoListener);
                        FrameLayout.LayoutParams chParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        chParams.gravity = Gravity.TOP|Gravity.LEFT;
                        adChoice.setLayoutParams(chParams);
                        adChoice.setVisibility(View.GONE);
                        container.addView(adChoice);
                    }
                } catch (Exception e) {
                    Log2.logWarning(decode(504, STRING_DATA[82], -STRING_DATA[87]));
                }
                this.setContentView(container);
                // The 30000 ms timeout is cancelled in the handler on code 0 or 5777 and again in
                // onDestroy.
                handler.postDelayed(timeoutTask, 30000);
                return;
            } else if (action.equals(decode(400, stringBase & 0x78, STRING_DATA[55])) && adTypeName.equalsIgnoreCase(decode(152, STRING_DATA[17], STRING_DATA[17]))) {
                // App-wall path: when the network check fails, control skips the return and
                // reaches the final finish, so no loading callback is sent.
                adType = AdConfig.AdType.appwall;
                if (HttpPostTask.isNetworkAvailable(this)) {
                    adListener.onAdLoading();
                    progressDialog = ProgressDialog.show(this, null, decode(337, STRING_DATA[32], STRING_DATA[104]));
                    appWall = new AppWallDialog(this, progressDialog, adListener);
                    return;
                }
            } else if (action.equals(decode(340, 43, STRING_DATA[6])) && adTypeName.equalsIgnoreCase(decode(113, STRING_DATA[59], STRING_DATA[17]))) {
                // Landing-page path, with the same network check and fall-through as the app wall;
                // the handler object receives the spinner and the listener.
                adType = AdConfig.AdType.landing_page;
                if (HttpPostTask.isNetworkAvailable(this)) {
                    adListener.onAdLoading();
                    progressDialog = ProgressDialog.show(this, null, decode(STRING_DATA[199], STRING_DATA[32], STRING_DATA[67]));
                    landingPage = new LandingPageHandler(this, progressDialog, adListener);
                    return;
                }
            } else if (action.equals(decode(stringBase & 0x3df, STRING_DATA[511], STRING_DATA[59]))) {
                progressDialog = ProgressDialog.show(this, null, decode(STRING_DATA[199], STRING_DATA[32], STRING_DATA[67]));
                adType = AdConfig.AdType.video;
                // Overwritten with the same decoded value that onBackPressed compares against, so
                // back presses are ignored during video.
                adTypeName = decode(392, STRING_DATA[8], STRING_DATA[23]);
                try {
                    adListener.onAdLoading();
                    active = true;
                    this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Uri pathUri = intent.getData();
                    new StringBuilder().append(decode(185, STRING_DATA[17], STRING_DATA[41])).append(pathUri);
                    Log2.reset();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    XmlParser parser = XmlParserFactory.createParser();
                    // The video layout gets the handler, spinner and listener, and load() starts
                    // only after the layout has been set as content.
                    vpaidLayout = new VpaidLayout(this, parser, handler, pathUri, null, progressDialog, adListener);
                    FrameLayout.LayoutParams vpaidParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                    vpaidParams.setMargins(0, 0, 0, 0);
                    vpaidLayout.setLayoutParams(vpaidParams);
                    this.setContentView(vpaidLayout);
                    vpaidLayout.load();
                    return;
                } catch (Exception e) {
                    // Any setup failure on the video path ends the activity right after logging.
                    Log2.logErrorWithCause(decode(-STRING_DATA[172], STRING_DATA[8], STRING_DATA[11]), e);
                    this.finish();
                    return;
                }
            } else if (action.equals(decode(467, -STRING_DATA[26], STRING_DATA[55]))) {
                if (adTypeName.equals(decode(STRING_DATA[75], STRING_DATA[41], STRING_DATA[6])) || adTypeName.equals(decode(STRING_DATA[17], STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(269, STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(202, STRING_DATA[101], STRING_DATA[23]))) {
                    adListener.onAdLoading();
                    adType = AdConfig.AdType.overlay;
                    int orientation = IconCache.getOrientation();
                    if (orientation == 1) {
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        if (overlay == null) {
                            overlay = new IconCache(this, android.R.style.Theme_NoTitleBar_Fullscreen, adListener, handler);
                        }
                    } else if (overlay == null) {
                        overlay = new IconCache(this, android.R.style.Theme_DeviceDefault_Dialog, adListener, handler);
                    }

                    handler.postDelayed(timeoutTask, 30000);
                    return;
                }
            }
        } catch (Exception e) {
            Log2.logWarningWithCause(decode(126, STRING_DATA[17], STRING_DATA[67]), e);
        }
        // Reached by any unmatched action or type, a failed network check, or a caught exception.
        finish();
    }

    /**
     * Stores the gate so onRequestPermissionsResult can forward results to it; called from
     * onCreate and from handler code -111.
     */
    private void startPermissionCheck() {
        decode(311, STRING_DATA[17], STRING_DATA[391]);
        Log2.reset();
        permissionHandler = new PermissionGate(this);
    }

    @Override
    protected void onStart() {
        // Each start is reported with argument 1 to every non-null video listener registered in
        // AdView; onDestroy sends the matching destroy call.
        super.onStart();

        new StringBuilder().append(decode(200, STRING_DATA[8], STRING_DATA[41])).append(AdView.getVideoAdListeners().size());
        Log2.reset();

        for (IVast.VideoAdListener videoAdListener : AdView.getVideoAdListeners()) {
            if (videoAdListener != null) {
                videoAdListener.onAdActivityStart(1);
            }
        }
    }

    /**
     * Leaves the ad for a URL after dismissing any landing page. With openDirectly, the URL is
     * started at once and the activity finishes even if no app handles it. Otherwise a
     * confirmation dialog is shown with a message chosen by flow; both buttons finish the
     * activity, and only the positive one starts a view intent.
     */
    final void openAdUrl(final String url, boolean flow, boolean openDirectly) {
        if (landingPage != null) {
            landingPage.dismiss();
        }
        new StringBuilder().append(decode(170, STRING_DATA[32], STRING_DATA[11])).append(url);
        Log2.reset();
        if (openDirectly) {
            Intent webViewAdIntent = new Intent(decode(STRING_DATA[229], stringBase & 0x78, STRING_DATA[229] - 1), Uri.parse(url));
            // NEW_TASK places the target app in its own task rather than on top of the ad screen.
            webViewAdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The opened page stays out of the recents list.
            webViewAdIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            try {
                startActivity(webViewAdIntent);
            } catch (ActivityNotFoundException e) {
                Log2.logErrorWithCause("No app opens the ad url: ", e);
            }
            finish();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            if (flow) {
                alertDialogBuilder.setMessage(decode(112, STRING_DATA[96], STRING_DATA[511]));
            } else {
                alertDialogBuilder.setMessage(decode(267, STRING_DATA[96], STRING_DATA[391] + 1));
            }
            // Not cancelable, so neither back nor an outside touch dismisses it; the user must
            // pick one of the two buttons.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(decode(115, STRING_DATA[229] - 1, STRING_DATA[23]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        Intent webViewAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        webViewAdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webViewAdIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(webViewAdIntent);
                    } catch (ActivityNotFoundException e) {
                        Log2.logErrorWithCause("Error whlie displaying landipage ad......: ", e);
                    } catch (Exception e) {
                        Log2.logErrorWithCause("Error whlie displaying landingpage url......: ", e);
                    }
                    // Runs whether the start succeeded or threw, so the ad screen closes in either
                    // case.
                    finish();
                }
            });
            alertDialogBuilder.setNegativeButton(decode(STRING_DATA[391] - 1, STRING_DATA[194], STRING_DATA[17]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // For the four overlay type names only, leaving the app, for example with Home, dismisses
        // the overlay and closes the activity; other types stay open. Any exception also finishes
        // the activity.
        try {
            if (adTypeName != null) {
                if (adTypeName.equals(decode(STRING_DATA[75], STRING_DATA[41], STRING_DATA[6])) || adTypeName.equals(decode(STRING_DATA[17], STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(269, STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(202, STRING_DATA[101], STRING_DATA[23]))) {
                    if (overlay != null) {
                        overlay.dismiss();
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            finish();
        }
        super.onUserLeaveHint();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        // The spinner is dismissed on every pause, not only when finishing, so a load that is
        // paused and resumed shows no spinner afterwards.
        super.onPause();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            try {
                // Once the activity is finishing, the video layout is detached from its parent and
                // emptied. A missing parent throws here and is only logged.
                if (vpaidLayout != null && isFinishing()) {
                    ((ViewGroup) vpaidLayout.getParent()).removeView(vpaidLayout);
                    vpaidLayout.removeAllViews();
                    Log2.logInfo(decode(459, -STRING_DATA[73], -STRING_DATA[73] | 8));
                }
            } catch (Exception e) {
                Log2.logSilently(decode(390, -STRING_DATA[73], STRING_DATA[138]), e);
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity by default.
        // Overlay and interstitial types ignore it, app wall and landing page dismiss their views
        // and finish, and video and a null type name do nothing.
        try {
            if (adTypeName != null) {
                if (adTypeName.equals(decode(STRING_DATA[75], STRING_DATA[41], STRING_DATA[6])) || adTypeName.equals(decode(STRING_DATA[17], STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(269, STRING_DATA[101], STRING_DATA[23])) || adTypeName.equals(decode(202, STRING_DATA[101], STRING_DATA[23]))) {
                    return;
                }
                if (adTypeName.equals(decode(152, STRING_DATA[17], STRING_DATA[17]))) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (appWall != null) {
                        appWall.dismiss();
                    }
                    finish();
                    return;
                }
            }

            // Interstitials stay on screen through back presses until the handler or the timeout
            // closes them.
            if (adTypeName != null && adTypeName.equals(decode(58, STRING_DATA[37], STRING_DATA[23]))) {
                return;
            }

            if (adTypeName != null && adTypeName.equals(decode(113, STRING_DATA[59], STRING_DATA[17]))) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (landingPage != null) {
                    landingPage.dismiss();
                }
                finish();
            } else if (adTypeName != null && adTypeName.equals(decode(392, STRING_DATA[8], STRING_DATA[23]))) {

            }
        } catch (Exception e) {
            Log2.logWarningWithCause(decode(369, STRING_DATA[82], STRING_DATA[75]), e);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: clear the live flag, notify video listeners, report the close only for
        // ad paths, delete stored ad data, clear the loader's response, dispose of the WebView and
        // cancel the timeout. Every Throwable is logged, so super.onDestroy still runs.
        try {
            decode(151, STRING_DATA[17], -STRING_DATA[73]);
            Log2.reset();
            active = false;

            for (IVast.VideoAdListener videoAdListener : AdView.getVideoAdListeners()) {
                if (videoAdListener != null) {
                    videoAdListener.onAdActivityDestroy(1);
                }
            }

            // adType stays null on the agreement and permission paths, so those paths never report
            // a close to the listener.
            if (adType != null && adListener != null) {
                adListener.onAdClosed();
            }
            Main main = Main.main;
            if (main != null && adType != null) {
                // When the Main instance is flagged as a smartwall ad, the smartwall data is
                // deleted instead of this activity's own type, and the flag is reset.
                if (main.isSmartwallAd()) {
                    main.deleteJson(AdConfig.AdType.smartwall);
                    main.setSmartWallAd(false);
                } else {
                    main.deleteJson(adType);
                }
            } else {
                decode(327, STRING_DATA[17], -STRING_DATA[21]);
                Log2.reset();
            }
            AdLoader2.clearCurrentResponse(null);
            if (webView != null) {
                // The WebView is detached from its parent before destroy, as the platform requires
                // for a WebView that is being destroyed.
                ViewGroup parent = ((ViewGroup) webView.getParent());
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                // onPause stops this WebView alone; pauseTimers would stop every WebView in the
                // process.
                webView.onPause();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            // Without this, a pending timeout could run after close and report a network error for
            // an ad that has already ended.
            handler.removeCallbacks(timeoutTask);
        } catch (Exception e) {
            Log2.logSilently(decode(224, STRING_DATA[82], STRING_DATA[8]), e);
        } catch (Throwable e) {
            Log2.logSilently(decode(526, STRING_DATA[96], STRING_DATA[8]), e);
        }
        super.onDestroy();
    }

    int loadAttempts = 0;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so every code is handled there alongside lifecycle calls.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            try {
                switch (msg.what) {

                    // Code 0, load success: hides the spinner, reveals the ad-choice icon,
                    // notifies the listener and cancels the timeout so the ad can stay open.
                    case 0:
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (adChoice != null) {
                                adChoice.setVisibility(View.VISIBLE);
                            }
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            handler.removeCallbacks(timeoutTask);
                        } catch (Exception e) {
                            finish();
                        }
                        break;
                    // Code -4 closes the screen and reports an internal error; code -3 below
                    // closes it without telling the listener.
                    case -4:
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                            if (adListener != null) {
                                adListener.onError(AdListener.ErrorType.INTERNAL, "Error occurred while loading ad.");
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case -3:
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                        } catch (Exception e) {
                            finish();
                        }
                        break;
                    case -111:
                        startPermissionCheck();
                        break;
                    // Code 5777 shows the overlay only if the timeout has not fired; once timedOut
                    // is set, a late code is dropped.
                    case 5777:
                        if (timedOut == false) {
                            if (overlay != null) {
                                overlay.show();
                            }
                            handler.removeCallbacks(timeoutTask);

                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Any failure while handling a code ends the activity after logging the message.
                Log2.logError("Exception in handler: " + ex.getMessage());
                finish();
            }
        }
    };

    /**
     * Both callbacks have no effect on the activity's state; a click on the info icon is only
     * logged.
     */
    private AdChoice.InfoListener infoListener = new AdChoice.InfoListener() {
        @Override
        public void onClickStateChanged(boolean clicked) {
        }

        @Override
        public void onInfoClicked() {
            Log2.logInfo("Info icon clicked");
        }
    };

    /**
     * Lets other classes in the package ask whether an ad activity is currently live.
     */
    static boolean isActive() {
        return active;
    }

    static void setActive(boolean active) {
        AdActivity.active = active;
    }

    /**
     * Set only by the timeout and never reset, so it blocks the overlay from showing late.
     */
    private boolean timedOut = false;

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set first so that a code 5777 handled afterwards on the same thread will not show
            // the overlay.
            timedOut = true;
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (overlay != null && overlay.isShowing()) {
                    overlay.dismiss();
                }
                if (adListener != null) {
                    adListener.onError(AdListener.ErrorType.NETWORK, "Network timeout, loading canceled...");
                }
                finish();
            } catch (Exception e) {
                Log2.logSilently("Error occurred while removing ad", e);
                return;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results go to the PermissionGate together with the listener; the activity finishes after
        // every result, whether or not a gate was stored.
        if (permissionHandler != null) {
            permissionHandler.onPermissionsResult(requestCode, permissions, grantResults, adListener);
        } else {
            decode(432, STRING_DATA[361], STRING_DATA[8]);
            Log2.reset();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    // Rebuilds a string from STRING_DATA, starting at the given offset.
    private static String decode(int start, int first, int size) {
        // The first char code is first + 65, and each later code is the previous code minus the
        // next byte minus 1. The result is size + 2 chars long. For example, first 3 gives 68, and
        // a following byte of -5 gives 68 + 5 - 1 = 72.
        int current = first + 65;
        byte[] data = STRING_DATA;
        int length = size + 2;
        // The first byte read is data[530 - start], after the increment below, and size + 1 bytes
        // are consumed. So 530 - start + size must stay inside the table, or an
        // ArrayIndexOutOfBoundsException is thrown.
        int index = 529 - start;
        byte[] chars = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            current = current + -last - 1;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            chars[pos] = (byte) current;
            int next = pos + 1;
            if (pos == last) {
                // The String(byte[], int) constructor uses 0 as every char's high byte, so a byte
                // of -1 becomes char 255; intern returns the pooled instance of the text.
                return new String(chars, 0).intern();
            }
            index++;
            current = current + -data[index] - 1;
            pos = next;
        }
    }
}
