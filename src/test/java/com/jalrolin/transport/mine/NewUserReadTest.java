/*
 * Opens the new-user guide and checks the HTML loaded into its WebView: its image tag must give a
 * width equal to the screen width in dp, and fetching the image's URL must return 200 with a JPEG.
 */
package com.jalrolin.transport.mine;

import android.webkit.WebView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.mine.activity.NewUserReadActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewUserReadTest extends AppTest {

    @Test
    public void theGuidePageShowsTheServersGuideImageAtTheScreenWidth() throws Exception {
        NewUserReadActivity a = start(NewUserReadActivity.class);
        WebView web = a.findViewById(R.id.my_web);
        // Group 1 is the image src and group 2 its width; the pattern matches only when src comes
        // right before width.
        Matcher m = Pattern.compile("src=\"([^\"]+)\" width=\"(\\d+)\"").matcher(shadowOf(web).getLastLoadData().data);
        assertTrue(m.find());
        assertEquals(a.getResources().getConfiguration().screenWidthDp, Integer.parseInt(m.group(2)));
        // Fetches the image from the URL the page names, as the WebView would.
        HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
    }
}
