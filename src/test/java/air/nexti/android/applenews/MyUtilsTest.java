/*
 * Tests MyUtils' download helpers against the same loopback HTTP server MainActivityTest starts.
 * Results are compared with the bytes of the site file served for the page path.
 */
package air.nexti.android.applenews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import air.nexti.android.applenews.classes.MyUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest
{
    private static final String PAGE = "http://www.tvsite.example/mobile/weathergirl";
    private static byte[] served;

    @BeforeClass
    public static void startSite() throws Exception
    {
        MainActivityTest.startSite();
        served = Files.readAllBytes(Paths.get("stubs/tvsite/site/mobile/weathergirl"));
    }

    @AfterClass
    public static void stopSite()
    {
        MainActivityTest.stopSite();
    }

    @Test
    public void downloadTextGivesThePageOrEmptyAfterAnError()
    {
        assertEquals(new String(served, StandardCharsets.UTF_8), MyUtils.downloadText(PAGE));
        // No file exists under that path, so the server answers 404 and downloadText must return
        // an empty string.
        assertEquals("", MyUtils.downloadText("http://www.tvsite.example/mobile/none"));
    }

    @Test
    public void downloadFileReplacesWhatWasThere() throws Exception
    {
        File file = File.createTempFile("weathergirl", ".html");
        file.deleteOnExit();
        // Prefilling 100 more zero bytes than the page holds proves downloadFile truncates, since
        // any leftover tail would make the arrays differ.
        Files.write(file.toPath(), new byte[served.length + 100]);
        MyUtils.downloadFile(PAGE, file);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }
}
