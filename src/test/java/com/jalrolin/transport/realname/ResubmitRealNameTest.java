/*
 * Tests resubmitting rejected real-name data for a personal user and a company user.
 * resubmitScreen walks from the first home order's detail through the audit state screen to the
 * resubmission form. The tests then hand picked images straight to onActivityResult, type fields,
 * submit, and read back what the server stored with realName. Images are written to the cache
 * directory either as real PNGs or as plain text bytes. The check tests run each field rule in
 * turn and confirm that nothing reached the server.
 */
package com.jalrolin.transport.realname;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.bean.eventBus.RealNameApproveResult;
import com.jalrolin.transport.login.activity.ApproveCompanyInfoDownActivity;
import com.jalrolin.transport.login.activity.ApprovePersonalInfoDownActivity;
import com.jalrolin.transport.login.activity.ApproveStateActivity;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.CardNumUtils;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Resubmitting rejected real-name data (seed users 13800000013 personal, 13800000014 company, both rejected). */
public class ResubmitRealNameTest extends AppTest {

    /** The user's real-name data as the server now keeps it. */
    static RealNameBean realName() {
        // A one-element array lets the anonymous callback hand its result out, and the wait ends
        // once the slot is set.
        final RealNameBean[] bean = new RealNameBean[1];
        HttpMethods.getInstance().getMyRealName(SPUtils.getToken(MyApplication.getContext()), new CallBack<BaseResponse<RealNameBean>>() {
            public void onNext(BaseResponse<RealNameBean> r) { bean[0] = r.getData(); }
            public void onError(Throwable e) { throw new AssertionError(e); }
        });
        waitFor(() -> bean[0] != null);
        return bean[0];
    }

    /** Logs in, taps 我要接单 in the detail of the home list's first order and takes the audit state's resubmission offer. */
    private static Activity resubmitScreen(String phone, String remark) {
        login(phone);
        tapFirstHomeOrder(R.id.u_order_bottom_btn_three);
        Activity detail = follow();
        ((ViewGroup) view(detail, R.id.ll_buttom_bar)).getChildAt(0).performClick();
        Activity state = follow();
        // The state must read 审核未通过 before the resubmit button is used.
        waitFor(() -> "审核未通过|".equals(texts(view(state, R.id.tv_state))));
        click(state, R.id.bt_resubmit);
        Activity screen = follow();
        // The form opens with a dialog that shows the server's rejection remark.
        assertEquals(remark, dialog());
        return screen;
    }

    private static File image(String name, boolean real) throws Exception {
        File f = new File(MyApplication.getContext().getCacheDir(), name);
        // When real is true this writes an 8x8 RGB PNG, which decodes; otherwise it writes plain
        // text bytes under a .png name.
        if (real) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        else Files.write(f.toPath(), "not an image".getBytes());
        return f;
    }

    private static Intent picked(File f) {
        // Only the data URI is set, which is what the form reads from a picked image.
        return new Intent().setData(Uri.fromFile(f));
    }

    private static void submitted(Activity a) {
        // A successful submission finishes the form, starts ApproveStateActivity and toasts
        // 提交成功,请等待审核.
        waitFor(() -> a.isFinishing());
        assertEquals(ApproveStateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("提交成功,请等待审核", toast());
    }

    @Test
    public void personalResubmissionUploadsTheNewIdCardAndIsPendingReview() throws Exception {
        ApprovePersonalInfoDownActivity a = (ApprovePersonalInfoDownActivity) resubmitScreen("13800000013", "身份证照片不清晰");
        assertEquals("李梅|", texts(view(a, R.id.et_3)));
        assertEquals("320102198506150022|", texts(view(a, R.id.et_card_number)));
        a.onActivityResult(1001, Activity.RESULT_OK, picked(image("face.png", true)));
        a.onActivityResult(1003, Activity.RESULT_OK, picked(image("qualified.png", true)));
        type(a, R.id.et_3, "李梅梅");
        click(a, R.id.btn_next);
        submitted(a);
        RealNameBean now = realName();
        // The approve state moves from N, which the rejected user holds before submitting, to A.
        assertEquals("A", now.getCheckApproveState());
        assertEquals("李梅梅", now.getContactName());
        // After the two images, the reverse-side file is still F2 while the front-side file is no
        // longer F1.
        assertEquals("F2", now.getIdcardreverseFile());
        assertNotEquals("F1", now.getIdcardpositiveFile());
        // Uploaded thumbnails are stored under data/attach/upload with a .png name, and the
        // assertion message shows the actual path if one differs.
        assertTrue(now.getIdcardpositiveThumb(), now.getIdcardpositiveThumb().matches("data/attach/upload/.*\\.png"));
        assertTrue(now.getTransportThumb(), now.getTransportThumb().matches("data/attach/upload/.*\\.png"));
    }

    @Test
    public void companyResubmissionUploadsTheNewLicenceAndIsPendingReview() throws Exception {
        ApproveCompanyInfoDownActivity a = (ApproveCompanyInfoDownActivity) resubmitScreen("13800000014", "营业执照已过期");
        assertEquals("唐山顺达物流有限公司|", texts(view(a, R.id.et_1)));
        a.onActivityResult(1001, Activity.RESULT_OK, picked(image("licence.png", true)));
        a.onActivityResult(1002, Activity.RESULT_OK, picked(image("qualified.png", true)));
        // The licence number is changed before submitting and read back as certNo, with cert type
        // E.
        type(a, R.id.et_2, "91130200MA0A1B2C3E");
        click(a, R.id.btn_next);
        submitted(a);
        RealNameBean now = realName();
        assertEquals("A", now.getCheckApproveState());
        assertEquals("E", now.getCertType());
        assertEquals("91130200MA0A1B2C3E", now.getCertNo());
        assertNotEquals("F6", now.getCertFile());
        assertTrue(now.getCertThumb(), now.getCertThumb().matches("data/attach/upload/.*\\.png"));
        assertTrue(now.getTransportThumb(), now.getTransportThumb().matches("data/attach/upload/.*\\.png"));
    }

    @Test
    public void cardNumberCheck() {
        // An 18-digit ID passes, while changing only its last digit or dropping that digit fails.
        assertTrue(CardNumUtils.check("320102198506150022"));
        assertFalse("wrong check digit", CardNumUtils.check("320102198506150023"));
        assertFalse("wrong length", CardNumUtils.check("32010219850615002"));
    }

    @Test
    public void personalChecksStopTheSubmission() {
        ApprovePersonalInfoDownActivity a = (ApprovePersonalInfoDownActivity) resubmitScreen("13800000013", "身份证照片不清晰");
        // Each case blanks or spoils one field and keeps the others valid, so each toast names
        // that field's rule. The last case has only a wrong check digit.
        String[][] cases = {{"", "13800000013", "320102198506150022", "请填写联系人姓名"},
                {"李梅", "", "320102198506150022", "请填写联系人电话"},
                {"李梅", "13800000013", "", "请填写身份证号"},
                {"李梅", "13800000013", "320102198506150023", "请填写正确的身份证号"}};
        for (String[] c : cases) {
            type(a, R.id.et_3, c[0]);
            type(a, R.id.et_4, c[1]);
            type(a, R.id.et_card_number, c[2]);
            click(a, R.id.btn_next);
            assertEquals(c[3], toast());
        }
        // No case let the form submit: nothing was started and the server still holds N.
        assertNull(nextStarted());
        assertEquals("N", realName().getCheckApproveState());
        // Posting an approval result while the form is open toasts 审核通过, starts MainActivity and
        // finishes the form.
        EventBus.getDefault().post(new RealNameApproveResult(true));
        settle();
        assertEquals("审核通过", toast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void companyChecksStopTheSubmission() throws Exception {
        ApproveCompanyInfoDownActivity a = (ApproveCompanyInfoDownActivity) resubmitScreen("13800000014", "营业执照已过期");
        // The third case's 14 characters fall under the 15-character minimum.
        String[][] cases = {{"", "91130200MA0A1B2C3D", "企业名称不能为空"}, {"顺达物流", "", "请填写营业执照编号"},
                {"顺达物流", "91130200MA0A1B", "营业执照号不能少于15位"}};
        for (String[] c : cases) {
            type(a, R.id.et_1, c[0]);
            type(a, R.id.et_2, c[1]);
            click(a, R.id.btn_next);
            assertEquals(c[2], toast());
        }
        type(a, R.id.et_1, "顺达物流");
        type(a, R.id.et_2, "91130200MA0A1B2C3D");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a device would: no size for non-image data
        a.onActivityResult(1001, Activity.RESULT_OK, picked(image("bad.png", false)));
        click(a, R.id.btn_next);
        // With the non-image licence picked, submission stops at a dialog asking for a valid
        // photo, and the server keeps cert file F6.
        assertEquals("请选择有效许可证照片", dialog());
        assertNull(nextStarted());
        RealNameBean now = realName();
        assertEquals("N", now.getCheckApproveState());
        assertEquals("F6", now.getCertFile());
    }
}
