/*
 * Shows a web page, given by the "html" intent extra, full screen in a WebView with plugins on and
 * JavaScript and file access off. It holds a full wake lock so the screen stays on while the
 * activity is in front. onCreate only reads the address and sets up the view; onResume takes the
 * lock and loads the page, and onPause releases the lock and blanks the page, so those two calls
 * must stay paired. If the plugin package is missing or too old, the user is sent to its store
 * listing and the activity closes.
 */
package air.nexti.android.applenews;

import air.nexti.android.applenews.classes.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

public class FlashActivity extends Activity
{
    private WebView mWebView;
    private String mUrl;
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_content);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TvPlayer");

        mUrl = getIntent().getStringExtra("html");

        mWebView = findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setBackgroundColor(getResources().getColor(android.R.color.black));
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setPluginsEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The installed version code must be strictly above this value; otherwise the activity
        // finishes, and because finish() is called inside onCreate the platform skips onResume, so
        // the wake lock is never acquired.
        if (!MyUtils.detectFlashPlayerInstalled(FlashActivity.this, 102000000))
        {
            Toast.makeText(FlashActivity.this, "請先安裝 Flash Player", Toast.LENGTH_LONG).show();
            try
            {
                Uri uri = Uri.parse("market://details?id=com.adobe.flashplayer");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can open the store address, startActivity throws and the error is
                // ignored; the activity still finishes below.
                startActivity(intent);
            }
            catch (Exception ex)
            {
            }
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mWakeLock.acquire();
        mWebView.resumeTimers();
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mWakeLock.release();
        mWebView.pauseTimers();
        // Replacing the page stops its content while paused; onResume loads mUrl again from the
        // start.
        mWebView.loadUrl("about:blank");
        if (isFinishing())
        {
            // When the activity is closing for good, the WebView is detached by swapping in an
            // empty layout.
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
