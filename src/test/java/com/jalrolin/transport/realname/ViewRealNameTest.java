/*
 * Logs in through AppTest's helpers, opens the real-name entry on MainActivity, and checks two
 * things: that the personal or company screen shows the server's values, and that tapping an image
 * starts ShowImageActivity with that image's title and server-relative path. realNameScreen keeps
 * the order login, start, click, follow, and loaded then waits on single image views. The last
 * test starts ShowImageActivity directly, once with a server path and once with a drawable
 * resource.
 */
package com.jalrolin.transport.realname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.mine.activity.RealNameCompanyActivity;
import com.jalrolin.transport.mine.activity.RealNamePersonalActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** One's own real-name data as the server keeps it, and its images zoomed. */
public class ViewRealNameTest extends AppTest {

    /** The real-name screen that MainActivity's entry opens for the logged-in user. */
    private static Activity realNameScreen(String phone, Class<?> expected) {
        // Login has to come before MainActivity starts so that the entry opens the screen for this
        // account. Which screen that is depends on the account, as the tests show with PHONE and
        // 13800000014.
        login(phone);
        click(start(MainActivity.class), R.id.bt_real_name);
        Activity a = follow();
        // Compares exact classes, so a subclass of the expected screen also fails.
        assertEquals(expected, a.getClass());
        return a;
    }

    /** Waits until the image view shows a decoded image (placeholder and error are a plain colour). */
    private static void loaded(Activity a, int id) {
        ImageView iv = view(a, id);
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void personalScreenShowsTheServersDataAndOpensItsImages() {
        Activity a = realNameScreen(PHONE, RealNamePersonalActivity.class);
        // Waits on the name only. The phone and card number below are read once without waiting,
        // so the screen must have filled them no later than tv_3.
        waitFor(() -> "张三|".equals(texts(view(a, R.id.tv_3))));
        // Each expected string ends in '|', as texts gives it for a single view. The company test
        // joins five such strings.
        assertEquals("13800000001|", texts(view(a, R.id.tv_4)));
        assertEquals("110101199001011237|", texts(view(a, R.id.tv_card_number)));
        loaded(a, R.id.iv_card_face);
        loaded(a, R.id.iv_qulified);
        click(a, R.id.iv_qulified);
        // Only the launched intent's extras are checked, and photo_url is a server-relative path
        // rather than a full URL.
        Intent zoom = nextStarted();
        assertEquals("运输资质", zoom.getStringExtra("title"));
        assertEquals("data/attach/transport/t1.png", zoom.getStringExtra("photo_url"));
    }

    @Test
    public void companyScreenShowsTheServersData() {
        Activity a = realNameScreen("13800000014", RealNameCompanyActivity.class);
        // The five company fields are joined and compared inside one waitFor, so the test waits
        // until every field is filled, not only the first.
        waitFor(() -> "唐山顺达物流有限公司|91130200MA0A1B2C3D|周强|13800000014|0315-2345678|".equals(
                texts(view(a, R.id.et_1)) + texts(view(a, R.id.et_2)) + texts(view(a, R.id.et_3))
                        + texts(view(a, R.id.et_4)) + texts(view(a, R.id.et_5))));
        loaded(a, R.id.iv_licences);
        click(a, R.id.iv_licences);
        assertEquals("data/attach/licence/l4.png", nextStarted().getStringExtra("photo_url"));
    }

    @Test
    public void showImageShowsAServerImageAndAResourceImage() {
        // Builds the zoom intent by hand, and photo_url names a server path for the screen to
        // load.
        Intent server = new Intent(MyApplication.getContext(), ShowImageActivity.class)
                .putExtra("title", "身份证").putExtra("photo_url", "data/attach/idcard/front.png");
        Activity a = start(ShowImageActivity.class, server);
        assertEquals("身份证|", texts(view(a, R.id.util_tv_title)));
        loaded(a, R.id.iv_photo);
        // photo_res gives a drawable resource instead of a path. Its decoded result must also be a
        // BitmapDrawable for loaded to pass.
        Intent res = new Intent(MyApplication.getContext(), ShowImageActivity.class)
                .putExtra("title", "营业执照样例").putExtra("photo_res", R.drawable.main_img_example_business_license);
        loaded(start(ShowImageActivity.class, res), R.id.iv_photo);
    }
}
