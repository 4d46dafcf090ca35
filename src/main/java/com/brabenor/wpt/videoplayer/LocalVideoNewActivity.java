/*
 * Takes its one input from the extra that jump2 sets and passes it straight to a VideoView, with
 * no other state.
 */
package com.brabenor.wpt.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player for one video, a local path or a URL; playback starts as soon as the screen
 * opens and the system media controls pause and seek it.
 */
public class LocalVideoNewActivity extends Activity {

    private static final String EXTRA_VIDEO_URL = "videoUrl";

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
     */
    public static void jump2(Context context, String videoUrl) {
        Intent intent = new Intent(context, LocalVideoNewActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_new);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_URL));
        // Calling start before the video is prepared is allowed: VideoView records the request and
        // begins playback once preparation finishes.
        videoView.start();
    }
}
