/*
 * Home screen with two buttons that open bundled HTML pages in FlashActivity, and an options menu
 * of web links and videos. A background thread downloads a listing page, pulls video addresses out
 * of it with a regex and stores them in mGirls, then asks for the menu to be rebuilt on the UI
 * thread. The menu has two fixed entries, ids 90 and 91, that open web pages in another app. They
 * are followed by one entry per video whose item id is its index in mGirls, which
 * onOptionsItemSelected uses to pick the address passed to PlayerActivity.
 */
package air.nexti.android.applenews;

import air.nexti.android.applenews.classes.MyUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity
{
    private static final String LIVE_NEWS_URL = "file:///android_asset/News.html";
    private static final String LIVE_FINANCIAL_URL = "file:///android_asset/Financial.html";
    private static final String FEATURE_URL = "http://www.tvsite.example/mobile/featured";
    private static final String SCHEDULE_URL = "http://www.tvsite.example/mobile/timetable";
    /**
     * Null until the download thread finishes; it is replaced whole, never changed in place, and
     * volatile makes the new list visible to the UI thread.
     */
    private volatile List<String> mGirls;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        ImageButton btnNews = findViewById(R.id.btnNews);
        btnNews.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, FlashActivity.class);
                // FlashActivity reads the address under this same "html" key.
                intent.putExtra("html", LIVE_NEWS_URL);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        ImageButton btnFinancial = findViewById(R.id.btnFinancial);
        btnFinancial.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, FlashActivity.class);
                intent.putExtra("html", LIVE_FINANCIAL_URL);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // Runs off the UI thread because it makes a blocking network request.
                populateGirlsVideo();
                // The menu may have been built before the list was read, so it is built again.
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        invalidateOptionsMenu();
                    }
                });
            }
        }).start();
    }

    protected void populateGirlsVideo()
    {
        String pageUrl = "http://www.tvsite.example/mobile/weathergirl";
        String regex = "http://video.tvsite.example/videos/tv_12/[0-9]+/[0-9]+_iphone.mp4";
        String html = MyUtils.downloadText(pageUrl);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        // The list is filled first and then set, so the UI thread never sees it half read.
        List<String> girls = new ArrayList<String>();
        while (matcher.find())
        {
            // Each match names a phone-sized file; dropping the marker gives the address used for
            // playback, e.g. .../tv_12/12/345_iphone.mp4 becomes .../tv_12/12/345.mp4. Matches
            // keep page order, and an empty download yields an empty list.
            girls.add(matcher.group().replace("_iphone", ""));
        }
        mGirls = girls;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        menu.add(Menu.NONE, 90, Menu.NONE, "推薦").setIcon(R.drawable.ic_menu_achievement);
        menu.add(Menu.NONE, 91, Menu.NONE, "節目表").setIcon(R.drawable.ic_menu_movie);

        // Returning false while the list is still null keeps the menu from showing until the
        // download has run; once it has, even an empty list shows the two fixed entries.
        if (mGirls != null)
        {
            // Items are added from the last index down, each with its index as item id; indexes 0
            // to 6 get weekday labels and any later one gets an empty title.
            for (int i = mGirls.size() - 1; i >= 0; i--)
            {
                String week = "";

                if (i == 0)
                    week = "周一";
                else if (i == 1)
                    week = "周二";
                else if (i == 2)
                    week = "周三";
                else if (i == 3)
                    week = "周四";
                else if (i == 4)
                    week = "周五";
                else if (i == 5)
                    week = "周六";
                else if (i == 6)
                    week = "周日";

                menu.add(Menu.NONE, i, Menu.NONE, week).setIcon(R.drawable.ic_menu_happy);

            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        int id = item.getItemId();
        if (id == 90)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FEATURE_URL));
        }
        else if (id == 91)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEDULE_URL));
        }
        else
        {
            intent = new Intent(MainActivity.this, PlayerActivity.class);
            // Any id other than 90 or 91 comes from a video item, and those are only added once
            // mGirls is set, so the id indexes the list directly.
            intent.putExtra("url", mGirls.get(id));
        }
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }
}
