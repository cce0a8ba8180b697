/*
 * Shows an ad wall as a borderless dialog that holds a WebView over an AdActivity. handleResponse
 * checks a server JSON reply, stores the wall, click, impression, redirect and fallback URLs in
 * static fields, and starts AdActivity; a later constructor reads the static wall URL, so
 * handleResponse must run first or construction throws. When the page first finishes loading, the
 * dialog shows itself, sends the redirect and click URLs, may add an AdChoice icon and reports
 * onAdLoaded. A link tap in the page opens the link, sends the fallback and impression URLs and
 * closes the dialog. Each URL field is cleared once it is handed to launchUrls, and every close
 * path also finishes the activity.
 */
package com.selmefen.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as its own cancel and dismiss listener, so any way the dialog closes also
 * finishes the hosting activity.
 */
final class AppWallDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private final AdActivity activity;
    /**
     * May be null; when present it is dismissed once the page either finishes or fails.
     */
    private final ProgressDialog progressDialog;
    /**
     * Static, so it is written by handleResponse and read by whichever dialog is built next; all
     * instances share it.
     */
    private static String wallUrl;
    /**
     * Receives onAdLoaded after the first page load and onError when loading fails.
     */
    private AdListenerProxy callback;
    private static String redirectUrl;
    /**
     * Sent on first page load and then set to null, so a second load of the same response sends
     * nothing.
     */
    private static String[] clickUrls;
    /**
     * Sent when the page navigates to a link, then set to null.
     */
    private static String[] impressionUrls;
    private static String fallbackUrl;
    // Lookup table for the obfuscated strings, read by decodeString
    private static final byte[] encodedStrings = {124, 75, 69, -33, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14,
            2, 4, -6, -68, 66, 4, 1, 6, 6, -6, -70, 74, 6, -7, 10, -78, 74, -5, 13, 0, -63, -2, 11, 2, -14, 10, -8, 14,
            46, 1, -2, 4, -81, 74, 6, -77, 34, 48, 1, -24, 11, 12, 1, -75, 75, 10, -3, 0, -51, -25, 16, 1, 8, -21, 12,
            1, -10, 4, 35, -17, 1, 3, 15, 1, 10, -2, -5, 9, -11, 4, 4, -3, 3, 13, 0, 46, 1, -2, 4, -81, 74, 6, -77, 34,
            48, 1, -24, 11, 12, 1, -75, 83, -12, 15, -2, 0, 0, 6, -13, -42, -25, 38, 7, -14, 14, -3, -8, 16, -83, 68,
            13, 0, 1, -8, -1, 18, -10, 7, 0, -77, 79, 2, 6, -83, 71, 10, 7, -6, -9, -53, 10, -2, -5, 9, -74, 67, 4, -3,
            3, 13, 0, -77, 86, -2, -5, -75, 79, 8, -8, 1, 42, -2, -5, 9, -74, 67, 4, -3, 3, 13, 0, -77, 86, -2, -5, -75,
            79, 8, -8, 1, 48, 1, -24, 11, 12, 1, -75, 86, -2, -5, -75, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68, 79,
            8, -8, 1, -61, 35, 18, -10, -5, 7, 12, 6, -88, 83, -12, 2, -69, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68,
            79, 8, -8, 1, -61, 74, 11, -82, 83, -12, 13, 5, -11, 10, -12, 0, -55, -11, 81, -3, -6, -3, 19, -13, -68, 66,
            4, 1, -67, 74, 12, -83, 74, 6, -77, 46, 21, 14, -4, -2, 0, 15, 2, -69, 23, 5, 4, -16, 4, 4, -3, 3, 13, 0,
            48, 1, 8, -21, 12, 1, 2, -18, 20, 2, -1, 48, 1, 8, -21, 12, 1, -75, 81, -14, 18, -16, 13, 7, -82, 79, 8, -8,
            1, 5, 4, 6, -2, -5, 37, 4, -13, 4, -3, 3, 13, 0, -77, 86, -2, -5, -75, 79, 8, -8, 1, 38, 9, -20, 12, -2, -4,
            -67, 66, 4, -67, 83, -12, -1, 3, 5, 14, -16, 0, -53, 30, -5, -49, -25, 10, -2, -5, 9, -11, 23, -2, -5, 4,
            17, 6, -8, -10, 36, -67, 74, 6, -77, 85, -14, 15, 2, -83, 78, 3, -10, 2, -54, -13, 52, 19, 10, -9, 6, 6, -6,
            -70, 74, -1, 8, 2, 4, -12, 0, -41, 37, 4, -79, 86, -2, -5, -75, 79, 8, -8, 1, -7, 15, 1, -17, 7, -1, -2, -5,
            48, 1, 8, -21, 12, 1, -75, 70, 14, 1, -2, 4, 2, 5, -4, 7, 0, 16, 1, 8, -21, 12, 1, -12, 11, 5, 4};
    /**
     * Only read, masked with constants to form decodeString arguments.
     */
    private static int decodeSeed = 231;
    /**
     * Stays null unless AdChoiceLoader reports an icon ready after the page loads.
     */
    AdChoice adChoice;

    /**
     * Exposed to page scripts under a decoded name; closewin lets the page close the wall itself.
     */
    Object jsBridge = new Object() {
        @JavascriptInterface
        public final void closewin() {
            try {
                // The dismiss is guarded so that finishing the activity still happens if it
                // throws.
                AppWallDialog.this.dismiss();
            } catch (Exception ignored) {
            }

            AppWallDialog.this.activity.finish();
        }

        // Accepted from page scripts and ignored.
        @JavascriptInterface
        public final void triggerEvent(String event) {
        }
    };
    
    /**
     * Throws NullPointerException when activity is null or the static wallUrl is null or empty, so
     * handleResponse must have stored a wall URL first.
     */
    protected AppWallDialog(final AdActivity activity, ProgressDialog progressDialog, AdListenerProxy callback) throws NullPointerException {
        super(activity);
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.callback = callback;
        if (activity == null) {
            throw new NullPointerException(decodeString(27, 213, -AppWallDialog.encodedStrings[3]));
        } else if (AppWallDialog.wallUrl == null || AppWallDialog.wallUrl.isEmpty()) {
            throw new NullPointerException(decodeString(26, 186, -AppWallDialog.encodedStrings[3]));
        } else {
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press cancels the dialog, which routes through onCancel, but a touch outside
            // does not.
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(false);
            this.setOnCancelListener(this);
            this.setOnDismissListener(this);
            float factor = this.activity.getResources().getDisplayMetrics().density;
            // Converts 7 dp to pixels, truncating; for example density 1.5 gives 10.5, which
            // becomes 10 px, and density 2.0 gives 14 px.
            int paddingSizeInPx = (int) (7.0F * factor);


            
            final RelativeLayout layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(paddingSizeInPx, paddingSizeInPx, paddingSizeInPx, paddingSizeInPx);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layout.setLayoutParams(layoutParams);

            
            WebView adView = new WebView(activity);
            adView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            adView.getSettings().setJavaScriptEnabled(true);
            // Page JavaScript calls the bridge's methods through the decoded object name.
            adView.addJavascriptInterface(this.jsBridge, decodeString(AppWallDialog.encodedStrings[251], 290, -AppWallDialog.encodedStrings[3]));
            // File and content access are turned off so the page cannot read local data through
            // the WebView.
            adView.getSettings().setAllowFileAccess(false);
            // setAllowContentAccess exists only from Honeycomb, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                adView.getSettings().setAllowContentAccess(false);
            }

            // The file-URL access setters exist only from Jelly Bean, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                adView.getSettings().setAllowFileAccessFromFileURLs(false);
                adView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            adView.setWebChromeClient(new WebChromeClient());
            adView.setWebViewClient(new WebViewClient() {
                // Lookup table for the obfuscated strings, read by decodeClientString
                private final byte[] clientStrings = {0, -67, -98, -99, 30, 1, -28, 4, -10, -12, -75, 58, -4, -75, 75, -20, -9,
                        -5, -3, 6, -24, -8, -61};
                // Not read by decodeClientString or any other shown code.
                private int clientSeed = 57;

                @Override
                public final void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // The dialog stays hidden while the page loads; only the first finished
                        // load shows it, and later loads find it showing and do nothing.
                        if (!AppWallDialog.this.isShowing()) {
                            AppWallDialog.this.show();
                            if (AppWallDialog.redirectUrl != null && !AppWallDialog.redirectUrl.isEmpty()) {
								AppWallDialog.this.launchUrls(false, AppWallDialog.redirectUrl);
								// Cleared right after sending so the redirect is sent at most once
								// per response.
								redirectUrl = null;
							} else {
								decodeString(AppWallDialog.encodedStrings[34], 409, -AppWallDialog.encodedStrings[412]);
								AdLog.logDebug();
							}

							if (AppWallDialog.clickUrls != null && AppWallDialog.clickUrls.length > 0) {
								AppWallDialog.this.launchUrls(true, AppWallDialog.clickUrls);
								AppWallDialog.clickUrls = null;
							} else {
								decodeString(AppWallDialog.encodedStrings[70], 324, -AppWallDialog.encodedStrings[412]);
								AdLog.logDebug();
							}

							// Adds the icon on the UI thread, since views of the shown layout may
							// only change there.
							AppWallDialog.this.activity.runOnUiThread(new Runnable() {
								@Override
								public final void run() {
									try {
										// The icon is placed at the top-left of the wall layout,
										// and only when the loader reports it ready.
										if (AdChoiceLoader.load(AppWallDialog.this.activity, AppWallDialog.this.infoIconListener).isReady()) {
											AppWallDialog.this.adChoice = new AdChoice(AppWallDialog.this.activity, AppWallDialog.this.infoIconListener);
											RelativeLayout.LayoutParams adChoiceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
											adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
											adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
											AppWallDialog.this.adChoice.setLayoutParams(adChoiceLayoutParams);
											layout.addView(AppWallDialog.this.adChoice);
										}
									} catch (Exception e) {
										// A failure while adding the icon only logs a warning; the
										// wall stays shown.
										AdLog.logWarning(AppWallDialog.decodeString(AppWallDialog.encodedStrings[381], AppWallDialog.encodedStrings[16], AppWallDialog.encodedStrings[328]));
									}

								}
							});
                            callback.onAdLoaded();
                        }
                    } catch (Exception e) {
                        // Any failure in the load handling closes the wall and the activity
                        // instead of leaving a half-shown dialog.
                        try {
                            AppWallDialog.this.dismiss();
                        } catch (Exception ignored) {
                        }

                        AppWallDialog.this.activity.finish();
                    }

                }

                @Override
                public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // A load error closes the wall before reporting, so the caller never sees
                        // a blank dialog.
                        AppWallDialog.this.dismiss();
                        AdLog.logError("Error occurred while loading AppWall: code " + errorCode + ", desc: " + description);
                        byte seed = clientStrings[0];
                        // One table byte serves as all three decode arguments for the error
                        // message passed to onError.
                        callback.onError(AdListener.ErrorType.INTERNAL, decodeClientString(seed, seed, seed).intern());
                    } catch (Throwable e) {
                        // If reporting itself throws, the error is only logged, and the activity
                        // is still finished below.
                        AdLog.logError("Error occurred while loading AppWall: code " + errorCode + ", desc: " + description);
                    }

                    AppWallDialog.this.activity.finish();
                }

                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        new StringBuilder("SmartWall Url: ").append(url);
                        AdLog.logDebug();
                        Launcher.launch(AppWallDialog.this.activity.getApplicationContext(), url);
                        // An empty fallback URL is skipped the same way a null one is, since
                        // handleResponse stores "" when the key is null.
                        if (AppWallDialog.fallbackUrl != null && !AppWallDialog.fallbackUrl.isEmpty()) {
                            AppWallDialog.this.launchUrls(false, AppWallDialog.fallbackUrl);
                            AppWallDialog.fallbackUrl = null;
                        } else {
                            decodeString(AppWallDialog.encodedStrings[12], 146, AppWallDialog.encodedStrings[155]);
                            AdLog.logDebug();
                        }

                        if (AppWallDialog.impressionUrls != null && AppWallDialog.impressionUrls.length > 0) {
                            AppWallDialog.this.launchUrls(true, AppWallDialog.impressionUrls);
                            AppWallDialog.impressionUrls = null;
                        } else {
                            decodeString(AppWallDialog.encodedStrings[12], decodeSeed & 0x3be, AppWallDialog.encodedStrings[78]);
                            AdLog.logDebug();
                        }

                        try {
                            AppWallDialog.this.dismiss();
                        } catch (Exception ignored) {
                        }

                        // Returning true after finishing means the tapped URL never loads inside
                        // the wall.
                        AppWallDialog.this.activity.finish();
                        return true;
                    } catch (Exception e) {
                        AdLog.logWarningWithCause("error: " + url, e);
                        // On failure it returns false, so the WebView loads the URL itself and the
                        // wall stays open.
                        return false;
                    }
                }

				// Rebuilds an obfuscated string: each character is the previous one plus a table delta and 7
				private String decodeClientString(int length, int offset, int start) {
					byte[] table = clientStrings;
					// The first character is 73 minus three times offset, and reading starts at
					// table index start * 2 + 4.
					int value = 73 - offset * 3;
					int position = start * 2 + 4;
					// Output length is 20 minus three times length; for example length 2 gives 14
					// characters, built from 13 table deltas.
					int size = 20 - length * 3;
					byte[] buffer = new byte[size];
					int last = size - 1;
					int count = 0;
					if (table == null) {
						position++;
						value = last + value + 7;
					}
					while (true) {
						buffer[count] = (byte) value;
						if (count == last) {
							// The hibyte constructor with 0 turns each byte b into the character b
							// & 0xff.
							return new String(buffer, 0);
						}
						byte delta = table[position];
						position++;
						value = value + delta + 7;
						count++;
					}
				}
            });
            adView.setVerticalScrollBarEnabled(false);
            adView.setHorizontalScrollBarEnabled(false);
            adView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            adView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);


            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(adView);
            this.setContentView(layout);
            adView.loadUrl(AppWallDialog.wallUrl);
        }
    }

    /**
     * Instance initializers run before the constructor body, so this listener is set before the
     * load callbacks can read it.
     */
    private AdChoice.Listener infoIconListener = new AdChoice.Listener() {
        @Override
        public final void onStateChanged(boolean checked) {
        }

        @Override
        public final void onIconClicked() {
            // Clicking the icon only logs; onStateChanged ignores the checked flag.
            AdLog.logInfo("Appwall Info icon clicked");
        }
    };

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The dismiss is guarded so the activity is finished even if it throws.
        try {
            this.dismiss();
        } catch (Exception ignored) {
        }

        this.activity.finish();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Calls dismiss again from within the dismiss callback; the try keeps a throw there from
        // skipping finish.
        try {
            this.dismiss();
        } catch (Exception ignored) {
        }

        this.activity.finish();
    }

    /**
     * Parses a wall reply; a missing status counts as 0 and a missing message as "", so either
     * fails the check below.
     */
    protected static void handleResponse(Context context, JSONObject response, AdListenerProxy callback) {
        try {
            int status = response.isNull(decodeString(encodedStrings[7], 296, encodedStrings[111])) ? 0 : response.getInt(decodeString(encodedStrings[7], 296, encodedStrings[111]));
            String message = response.isNull(decodeString(encodedStrings[251], 420, -encodedStrings[55])) ? "" : response.getString(decodeString(encodedStrings[251], 420, -encodedStrings[55]));
            // Any status other than 200 or a non-matching message goes to reportError and returns
            // before any static field changes; for example {"status":404} gives reportError(404,
            // "").
            if (status != 200 || !message.equals(decodeString(encodedStrings[251], encodedStrings[31], -encodedStrings[68]))) {
                callback.reportError(status, message);
                return;
            }

            // getString throws JSONException if the key is absent, which skips the rest and
            // reaches onError below.
            wallUrl = response.getString(decodeString(encodedStrings[5], 426, encodedStrings[386]));
            clickUrls = DeviceInfo.getJsonStringArray(decodeString(encodedStrings[72], encodedStrings[72] | 0x111, encodedStrings[31] - 1), response);
            impressionUrls = DeviceInfo.getJsonStringArray(decodeString(encodedStrings[34], encodedStrings[9], encodedStrings[155]), response);
            // A null redirect or fallback value is stored as "", which the load callbacks treat as
            // nothing to send.
            redirectUrl = response.isNull(decodeString(encodedStrings[7], encodedStrings[7] | 0x13b, encodedStrings[31] - 1)) ? "" : response.getString(decodeString(encodedStrings[7], encodedStrings[7] | 0x13b, encodedStrings[31] - 1));
            fallbackUrl = response.isNull(decodeString(encodedStrings[122], 364, encodedStrings[155])) ? "" : response.getString(decodeString(encodedStrings[122], 364, encodedStrings[155]));
            // With an empty wall URL the other URL fields are still overwritten, but no activity
            // starts.
            if (wallUrl != null && !wallUrl.isEmpty()) {
                BaseAdCache.setNextAdCallTime(context);
                Intent intent = new Intent(context, AdActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setAction(decodeString(encodedStrings[122], encodedStrings[24], encodedStrings[24] - 1));
                intent.putExtra(decodeString(encodedStrings[7], encodedStrings[7] | 0x170, decodeSeed & 0x151), decodeString(encodedStrings[16], encodedStrings[16] | 0x118, -AppWallDialog.encodedStrings[3]));
                // The callback is cached under its request id and the id travels as an extra, so
                // AdActivity can find the callback again.
                DeviceInfo.putCacheItem(callback.getRequestId(), callback);
                intent.putExtra(decodeString(encodedStrings[27], encodedStrings[328], encodedStrings[1] + 1), callback.getRequestId());

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AdLog.logError(AdActivity.class.getSimpleName() + decodeString(encodedStrings[121], 241, AppWallDialog.encodedStrings[16]));
                }
            }

            // The activation flag is saved whenever present, even when the status check passed but
            // the wall URL was empty.
            if (!response.isNull(decodeString(encodedStrings[7], 440, encodedStrings[140]))) {
                DeviceInfo.saveActivation(context, response.getBoolean(decodeString(encodedStrings[7], 440, encodedStrings[140])));
            }
        } catch (JSONException e) {
            AdLog.logErrorWithCause(decodeString(encodedStrings[276], 44, AppWallDialog.encodedStrings[328]), e);
            // JSON errors both log and notify the callback, while the general catch below only
            // logs.
            callback.onError(AdListener.ErrorType.INTERNAL, decodeString(encodedStrings[135], 341, -AppWallDialog.encodedStrings[412]));
        } catch (Exception e) {
            int length = -encodedStrings[69];
            AdLog.logErrorWithCause(decodeString(length, length | 0x42, encodedStrings[328]), e);
        }

    }

    /**
     * Synchronized, so sends from the load and navigation callbacks do not interleave; a false
     * flag sends only the first URL with a logging result callback, a true flag sends every URL in
     * one task.
     */
    private synchronized void launchUrls(boolean withUsingBrowser, final String... urls) {
        try {
            // In test mode nothing is sent, only logged.
            if (AdConfig.isTestMode()) {
                AdLog.logInfo(decodeString(encodedStrings[364] + 1, 377, -AppWallDialog.encodedStrings[3]));
            } else {
                if (urls != null && urls.length != 0) {
                    new StringBuilder().append(decodeString(encodedStrings[81], 360, -encodedStrings[149])).append(urls.toString());
                    AdLog.logDebug();
                    if (!withUsingBrowser) {
                        TaskCallback<String> resultCallback = new TaskCallback() {
                            @Override
                            public final void onResult(boolean success, Object result) {
                                AdLog.logInfo("Appwall Result: " + result);
                            }

                            @Override
                            public final void execute() {
                                TrackingTask trackingTask = new TrackingTask(DeviceInfo.getCachedPackage(), urls[0], this);
                                new Thread(trackingTask, "appwall_imp").start();
                            }
                        };
                        // Without network the send is dropped, yet the caller has already cleared
                        // the static field, so it is not retried.
                        if (!HttpPostTask.isNetworkAvailable(this.activity)) {
                            AdLog.logError(decodeString(28, 117, -AppWallDialog.encodedStrings[412]));
                            return;
                        }
                        resultCallback.execute();
                    } else if (!HttpPostTask.isNetworkAvailable(this.activity)) {
                        AdLog.logError(decodeString(28, 117, -AppWallDialog.encodedStrings[412]));
                    } else {
                        TrackingTask trackingTask = new TrackingTask(DeviceInfo.getCachedPackage(), urls);
                        (new Thread(trackingTask, decodeString(encodedStrings[87], encodedStrings[87] | 0x1b4, decodeSeed & 0x151))).start();
                    }
                } else {
                    // A null or empty URL list is only logged.
                    AdLog.logInfo(decodeString(encodedStrings[377], 301, -AppWallDialog.encodedStrings[3]));
                }

            }
        } catch (Exception e) {
            // Any exception is logged as a warning and not rethrown, so callers continue their
            // close or show sequence.
            AdLog.logWarningWithCause(decodeString(encodedStrings[42], 428, -AppWallDialog.encodedStrings[3]), e);
        }
    
	}

	// Rebuilds an obfuscated string: each character is the previous one plus a table delta minus 1
	private static String decodeString(int length, int offset, int start) {
		// The first character is start + 32, and table deltas are read from index offset + 4
		// onwards.
		int value = start + 32;
		int index = offset + 4;
		byte[] table = AppWallDialog.encodedStrings;
		// Produces length + 2 characters and reads length + 1 table bytes; for example length 1
		// yields three characters from table[offset + 4] and table[offset + 5].
		int size = length + 2;
		byte[] buffer = new byte[size];
		int position = index;
		int count = 0;
		if (table == null) {
			position++;
			value = size + index - 1;
		}
		while (true) {
			// Only the low eight bits of value are kept, and the hibyte constructor below maps
			// each byte b to the character b & 0xff.
			buffer[count] = (byte) value;
			if (++count == size) {
				// Interning returns one shared instance for equal decoded strings, which are
				// decoded anew on each call.
				return new String(buffer, 0).intern();
			}
			byte delta = table[position];
			position++;
			value = value + delta - 1;
		}
	}
}
