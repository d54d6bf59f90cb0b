package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Scan a QR code (from a picture: the camera is a stand-in), log in on a computer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanJobTest {

    /**
     * Each test gets its own server, so the routes set in one test do not answer requests in
     * another.
     */
    @Rule
    public TestServer api = new TestServer();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Draws the QR code for the given text as a 300 by 300 PNG in the temporary folder. The folder
     * rule deletes the file after the test.
     */
    private File qrPicture(String text) throws Exception {
        // The loops below read exactly 300 by 300 modules, so this size must match the image size.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            // Every pixel is written: black where the code has a module and white elsewhere.
            for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File png = dir.newFile();
        ImageIO.write(image, "png", png);
        return png;
    }

    /** The user picks a picture from the gallery on the scan screen. */
    private static void scanPicture(QRCodeScanActivity scan, File picture) {
        // Robolectric's package manager starts with nothing registered, so nothing would answer an
        // image ACTION_GET_CONTENT without this entry.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(scan.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery); // a phone has a gallery
        Intent pick = Screens.tap(scan, R.id.my_picture);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the PNG back as the gallery's result. It uses a file Uri, so the scan screen reads
        // the picture written above.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aComputerIsLoggedInByScanningItsCode() throws Exception {
        TestServer.login("10001", "Mya");
        // The camera permission is granted before the scan screen is built from the tap below.
        Screens.userAllows(Manifest.permission.CAMERA);
        // Both routes answer with an empty object. The test checks only what the app sends to
        // them.
        Screens.Routes.on(api.server).answer("/api/user/user/scan-code", "{}").answer("/api/user/user/qrLogin", "{}");
        Intent open = Screens.tap(Screens.meTab(), R.id.iv_scan_qr_code);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, open).setup().get();

        // The code is JSON. Only "code" is forwarded to the server (see the scan-code check), and
        // "os":"win" is shown as "Windows".
        scanPicture(scan, qrPicture("{\"code\":\"c-42\",\"os\":\"win\"}"));
        // The lambda must capture an effectively final local, so the started intent is stored in a
        // one-slot array.
        Intent[] next = new Intent[1];
        // Polls, because the next screen may be started only after the picture has been decoded,
        // not within receiveResult.
        Screens.waitUntil(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(QrLoginActivity.class.getName(), next[0].getComponent().getClassName());

        QrLoginActivity confirm = Robolectric.buildActivity(QrLoginActivity.class, next[0]).setup().get();
        // The scan-code request is sent once the confirm page opens. It carries the code alone,
        // without the os.
        assertEquals("{\"code\":\"c-42\"}", Screens.request(api.server, "/api/user/user/scan-code").getBody().readUtf8());
        Screens.waitUntil(() -> Screens.shows(confirm, "Windows"));
        assertFalse(Screens.shows(confirm, "Logged in")); // not before the user confirms
        Screens.tap(confirm, R.id.tv_login);
        assertEquals("{\"code\":\"c-42\"}", Screens.request(api.server, "/api/user/user/qrLogin").getBody().readUtf8());
        // The confirm page closes itself after qrLogin has answered.
        Screens.waitUntil(confirm::isFinishing);
    }

    @Test
    public void aPersonsCodeOpensTheirProfileAndAPictureWithoutACodeSaysSo() throws Exception {
        TestServer.login("10001", "Mya");
        // A code that is not JSON is looked up under /api/qr-code/info/ followed by the code, here
        // "u-77".
        Screens.Routes.on(api.server).answer("/api/qr-code/info/u-77", "{\"user\":{\"id\":\"20002\",\"nickname\":\"Ali\"}}");
        Screens.declaredOnly();
        // No intent and no camera permission here, unlike the first test; picking a picture needs
        // neither.
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();

        scanPicture(scan, qrPicture("u-77"));
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(NewFriendInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // The profile gets the scanned text itself, not the user id from the reply.
        assertEquals("u-77", next[0].getStringExtra(NewFriendInfoActivity.SCAN_QRID));

        // A second scan screen, because the first one has already moved on to the profile.
        QRCodeScanActivity again = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        File blank = dir.newFile("blank.png");
        // A new TYPE_INT_RGB image is all black, so this picture holds no code.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", blank);
        scanPicture(again, blank);
        Screens.waitUntil(() -> again.getString(R.string.qr_code_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // The scan screen stays open after a failed decode, so another picture can be picked.
        assertFalse(again.isFinishing());
    }
}
