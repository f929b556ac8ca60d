/*
 * Plays the video at the "url" intent extra in a VideoView with standard playback controls,
 * starting as soon as the activity is created.
 */
package air.nexti.android.applenews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayerActivity extends Activity
{
    private VideoView mVideo;
    private MediaController mController;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player);

        String url = getIntent().getStringExtra("url");
        mVideo = findViewById(R.id.player);
        mVideo.setVideoPath(url);
        mController = new MediaController(this);
        // Attaching the controller lets the user pause and seek; playback starts below without
        // waiting for a tap.
        mVideo.setMediaController(mController);
        mVideo.requestFocus();
        mVideo.start();
    }
}
