/*
 * Robolectric tests for the main screen: its two image buttons and its options menu. The menu
 * holds only two link items at first and gains video entries once a background read of the TV site
 * finishes. The site is the loopback HTTP server from TvSite, reached through the JVM's HTTP proxy
 * properties, so the app's fixed host names need no change. startAndReadVideos polls until the
 * background read has landed.
 */
package air.nexti.android.applenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import tvsite.TvSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Also used by MyUtilsTest, which calls startSite and stopSite directly.
     */
    private static HttpServer site;

    /** The app's fixed URLs reach the TV site's stand-in through the JVM's proxy setting. */
    @BeforeClass
    public static void startSite() throws Exception
    {
        // Port 0 lets the system pick a free port, which is then read back for the proxy port
        // property.
        site = TvSite.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSite()
    {
        // Clearing the host ends proxy routing for later code, since the port property has no
        // effect without a host.
        System.clearProperty("http.proxyHost");
        site.stop(0);
    }

    /** Starts MainActivity and waits until its menu holds the videos read in the background. */
    private static MainActivity startAndReadVideos() throws InterruptedException
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A size of two means only the links are present. Each round idles the main looper so
        // results posted from the background thread are applied. It gives up after 100 rounds of
        // 50 ms, about 5 seconds, and returns the activity either way.
        for (int i = 0; i < 100 && shadowOf(activity).getOptionsMenu().size() <= 2; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void startShowsHomeScreenWithBothButtons()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton news = activity.findViewById(R.id.btnNews);
        ImageButton financial = activity.findViewById(R.id.btnFinancial);
        assertEquals(R.drawable.network, shadowOf(news.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.money, shadowOf(financial.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuListsEachVideoLastFirstBesideTheLinks() throws Exception
    {
        Menu menu = shadowOf(startAndReadVideos()).getOptionsMenu();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++)
        {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        // Expected order: the two link titles, then an empty-titled item whose id is 7, then seven
        // video entries with the last one first.
        assertEquals(Arrays.asList("推薦", "節目表", "", "周日", "周六", "周五", "周四", "周三", "周二", "周一"), titles);
        assertEquals(7, menu.getItem(2).getItemId());
    }

    @Test
    public void linksOpenFeaturedPageAndTimetableInBrowser() throws Exception
    {
        MainActivity activity = startAndReadVideos();
        // Ids 90 and 91 are the link items, and each opens an ACTION_VIEW intent on its fixed site
        // URL.
        shadowOf(activity).clickMenuItem(90);
        Intent featured = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, featured.getAction());
        assertEquals(Uri.parse("http://www.tvsite.example/mobile/featured"), featured.getData());
        shadowOf(activity).clickMenuItem(91);
        assertEquals(Uri.parse("http://www.tvsite.example/mobile/timetable"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void videoEntryPlaysItsFileInPlayerActivity() throws Exception
    {
        MainActivity activity = startAndReadVideos();
        // Id 0 selects a video entry. PlayerActivity built from the resulting intent must set that
        // entry's full mp4 URL on its VideoView and start playback.
        shadowOf(activity).clickMenuItem(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.player));
        assertEquals("http://video.tvsite.example/videos/tv_12/201012/1001.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
