/*
 * Static network helpers that log failures instead of throwing, plus a version check of the plugin
 * package. downloadText returns a whole response body as a string, downloadFile copies one into a
 * file, and detectFlashPlayerInstalled reports whether the package is present and new enough.
 */
package air.nexti.android.applenews.classes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MyUtils
{
    private static String LOG_TAG = "BusTaichung";

    public static String downloadText(String urlString)
    {
        // Stays empty if the address is malformed or any read fails, so callers get "" rather than
        // an exception or null.
        String result = "";

        try
        {
            URL url = new URL(urlString);

            // The reader, and the connection's stream with it, is closed even when a read fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream())))
            {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[1024];
                // Reads up to 1024 chars at a time until end of stream (-1); the bytes are decoded
                // with the platform default charset.
                for (int n; (n = in.read(buffer)) != -1;)
                {
                    writer.write(buffer, 0, n);
                }
                result = writer.toString();
            }

        }
        catch (MalformedURLException e)
        {
            Log.e(LOG_TAG, "MyUtils downloadText error :" + e.getMessage());
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, "MyUtils downloadText error :" + e.getMessage());
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "MyUtils downloadText error :" + e.getMessage());
        }
        return result;
    }

    public static void downloadFile(String urlString, File savePath)
    {
        try
        {

            URL url = new URL(urlString);
            URLConnection con = url.openConnection();
            // Both streams are closed even when a read or write fails.
            try (InputStream in = con.getInputStream();
                    FileOutputStream out = new FileOutputStream(savePath, false))
            {
                // The file is opened in overwrite mode; if a read fails midway, the bytes already
                // written stay in it and the error is only logged.
                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, len);
                }
            }

        }
        catch (MalformedURLException e)
        {
            Log.e(LOG_TAG, "MyUtils downloadFile error :" + e.getMessage());
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, "MyUtils downloadFile error :" + e.getMessage());
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "MyUtils downloadFile error :" + e.getMessage());
        }
    }

    public static boolean detectFlashPlayerInstalled(Context context, int minimumVersion)
    {
        boolean installed = false;
        try
        {
            // A missing package throws NameNotFoundException, leaving installed false. The check
            // is strict: with minimumVersion 100, version 100 gives false and 101 gives true.
            int version = context.getPackageManager().getPackageInfo("com.adobe.flashplayer", 0).versionCode;
            installed = version > minimumVersion;
        }
        catch (PackageManager.NameNotFoundException nnfe)
        {
        }

        return installed;
    }
}
