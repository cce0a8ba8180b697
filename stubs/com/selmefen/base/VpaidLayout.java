/*
 * Stand-in for the ad network's VPAID video layout (not served by any package registry): plays the
 * video at the given address in a VideoView and tells AdActivity's handler: 0 when it is ready,
 * -4 on an error, -3 when it has played.
 */
package com.selmefen.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.VideoView;

class VpaidLayout extends FrameLayout {

    private final Handler handler;

    private final Uri video;

    private final VideoView videoView;

    VpaidLayout(Context context, XmlParser parser, Handler handler, Uri video, XmlParser.Creative creative,
                ProgressDialog progressDialog, AdListenerProxy listener) {
        super(context);
        this.handler = handler;
        this.video = video;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void load() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handler.sendEmptyMessage(0);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.sendEmptyMessage(-4);
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.sendEmptyMessage(-3);
            }
        });
        videoView.setVideoURI(video);
    }
}
