/*
 * Robolectric tests for the screen that shows an HTML asset page with Flash content. The main
 * screen's two buttons start FlashActivity with an "html" extra. FlashActivity loads that URL into
 * its WebView when a Flash player package with a high enough version code is registered. Otherwise
 * it shows a toast, opens the market listing and finishes.
 */
package air.nexti.android.applenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.webkit.WebView;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest
{
    /**
     * Registers a package with the player's name and the given version code in the shadow package
     * manager. Call it before building FlashActivity, because the check already runs in onCreate.
     */
    private static void installPlayer(int versionCode)
    {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.adobe.flashplayer";
        player.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
    }

    private static String lastUrl(Activity activity)
    {
        // Returns what the WebView was last told to load, so the result depends on the lifecycle
        // step just run; after a pause it is about:blank.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void newsAndFinancialButtonsOpenTheirLivePages() throws Exception
    {
        installPlayer(102000001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnNews, R.id.btnFinancial};
        String[] pages = {"News.html", "Financial.html"};
        for (int i = 0; i < buttons.length; i++)
        {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(FlashActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(R.anim.zoom_enter, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.zoom_exit, shadowOf(main).getPendingTransitionExitAnimationResourceId());

            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/" + pages[i], lastUrl(flash));
            // The \A delimiter makes Scanner return the whole asset as one token, so the check
            // covers the full page text.
            String html = new Scanner(flash.getAssets().open(pages[i])).useDelimiter("\\A").next();
            assertTrue(html.contains("application/x-shockwave-flash"));
        }
    }

    @Test
    public void missingOrOldPlayerSendsUserToMarketAndCloses()
    {
        Intent intent = new Intent().putExtra("html", "file:///android_asset/News.html");
        // Only create() is run because the activity finishes in onCreate. Each Robolectric test
        // starts with a fresh package manager, so no player is registered here.
        Activity flash = Robolectric.buildActivity(FlashActivity.class, intent).create().get();
        assertEquals("請先安裝 Flash Player", ShadowToast.getTextOfLatestToast());
        Intent market = shadowOf(flash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.adobe.flashplayer"), market.getData());
        assertTrue(flash.isFinishing());

        // Version code 102000000 is still refused, while 102000001 in the other tests is accepted;
        // together they pin the lower bound of the check.
        installPlayer(102000000);
        assertTrue(Robolectric.buildActivity(FlashActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void keepsAwakeAndLoadsPageOnlyWhileShown()
    {
        installPlayer(102000001);
        String page = "file:///android_asset/Financial.html";
        ActivityController<FlashActivity> controller =
                Robolectric.buildActivity(FlashActivity.class, new Intent().putExtra("html", page)).setup();
        FlashActivity flash = controller.get();
        // Read after setup, so this is the lock the activity took. Pause and resume must release
        // and retake it together with swapping the page for about:blank and back.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse(flash.isFinishing());
        assertTrue(lock.isHeld());
        assertEquals(page, lastUrl(flash));

        controller.pause();
        assertFalse(lock.isHeld());
        assertEquals("about:blank", lastUrl(flash));

        controller.resume();
        assertTrue(lock.isHeld());
        assertEquals(page, lastUrl(flash));

        flash.onBackPressed();
        assertTrue(flash.isFinishing());
        assertEquals(R.anim.zoom_enter, shadowOf(flash).getPendingTransitionEnterAnimationResourceId());
    }
}
