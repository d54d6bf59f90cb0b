package com.lorritra.global.ui.activity.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.widget.im.emoji.EmojiFragment;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** The sticker shop, adding a sticker pack. */
@RunWith(RobolectricTestRunner.class)
public class EmojiShopJobTest {

    @Rule
    public TestServer api = new TestServer();

    /**
     * A zip with one entry, cat.png, matching the origPic in the pack's details.
     */
    private static Buffer zipOfOneSticker() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("cat.png"));
            // The first four bytes of the PNG signature.
            zip.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            zip.closeEntry();
        }
        return new Buffer().write(bytes.toByteArray());
    }

    @Test
    public void aPackChosenInTheShopIsAddedDownloadedAndShownAsAdded() throws Exception {
        TestServer.login("10001", "Mya");
        // picZip points at this server's /files/cats.zip, so the download is served by the route
        // set up below.
        String pack = "{\"id\":\"p1\",\"name\":\"Cats\",\"status\":10,\"quantity\":1,\"picZip\":\"" + api.server.url("/files/cats.zip")
                + "\",\"details\":[{\"id\":\"s1\",\"stickerId\":\"p1\",\"origPic\":\"cat.png\"}]}";
        Screens.Routes.on(api.server)
                .answer("/api/sticker-gallery/get", "[" + pack + "]")
                .answer("/api/sticker-gallery/getDetail", pack)
                .answer("/api/sticker-gallery/add", "{}")
                .answer("/files/cats.zip", new MockResponse().setBody(zipOfOneSticker()));
        Screens.declaredOnly();
        EmojiShopActivity shop = Robolectric.buildActivity(EmojiShopActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.shows(shop, "Cats"));
        Screens.row(shop, R.id.mRecyclerView, 0).findViewById(R.id.item_root).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        EmojiShopDetailActivity detail = Robolectric.buildActivity(EmojiShopDetailActivity.class, open).setup().get();

        Screens.tap(detail, R.id.emoji_package_add);
        // The add request's body is the pack id alone.
        assertEquals("{\"id\":\"p1\"}", Screens.request(api.server, "/api/sticker-gallery/add").getBody().readUtf8());
        Screens.waitUntil(() -> NzEmojiManager.getInstance().isInstalled("p1") && detail.findViewById(R.id.emoji_package_added).isShown());
        assertNotNull(LocalRepository.getInstance().getEmojiPackageByPackageId("p1"));
        // The zip is unpacked into the pack's own folder.
        assertTrue(new File(EmojiManager.getInstance().getShopEmojiPackageFolder("p1"), "cat.png").exists());
        // The shop list, still open behind the detail screen, also marks the pack as added.
        Screens.waitUntil(() -> Screens.shows(shop, shop.getString(R.string.emoji_shop_added)));
    }

    @Test
    public void aPackDownloadingInTheStickerPanelDropsItsProgressRingWhenDone() throws Exception {
        TestServer.login("10001", "Mya");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("dog.png"));
            // 64 KiB of random bytes from the fixed seed 7: the same on every run and hardly
            // compressible, so the zip stays about that size.
            byte[] image = new byte[64 * 1024];
            new java.util.Random(7).nextBytes(image);
            zip.write(image);
            zip.closeEntry();
        }
        Screens.Routes.on(api.server)
                .answer("/api/sticker-gallery/get", "[]")
                .answer("/files/dogs.zip", new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
        EmojiPackageBean pack = new EmojiPackageBean();
        pack.setId("p2");
        pack.setPicZip(api.server.url("/files/dogs.zip").toString());
        pack.setDetails(new java.util.ArrayList<>());
        // The shared singleton list is where the panel looks for p2. The finally below removes the
        // pack so later tests don't see it.
        NzEmojiManager.getInstance().getEmojiPackageList().add(pack);
        try {
            Screens.declaredOnly();
            EmojiShopActivity host = Robolectric.buildActivity(EmojiShopActivity.class).setup().get();
            EmojiFragment panel = EmojiFragment.newInstance(NzEmojiType.Emoji_Package.getValue(), "p2");
            // commitNow, so the panel's view exists at once.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
            View ring = panel.getView().findViewById(R.id.emoji_cp_progress);
            // The ring shows while p2 is not yet installed.
            assertEquals(View.VISIBLE, ring.getVisibility());

            Screens.waitUntil(() -> NzEmojiManager.getInstance().isInstalled("p2"));
            Screens.waitUntil(() -> ring.getVisibility() == View.GONE);
        } finally {
            NzEmojiManager.getInstance().getEmojiPackageList().remove(pack);
        }
    }
}
