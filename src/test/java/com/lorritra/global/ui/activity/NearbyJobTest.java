package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Someone from people nearby. The nearby list screen itself is not in the tree (only its adapter and the
 * "NearbyFragment" source its rows open the profile with), so this starts at that profile.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void aPersonNearbyIsAddedAsAFriendFromTheirProfile() throws Exception {
        TestServer.login("10001", "Mya");
        String ali = "{\"id\":\"20002\",\"nickname\":\"Ali\"}";
        // Both replies are set before the profile opens. The screen fetches the user by id as soon
        // as it is created, and the add-friend reply carries that same user.
        Screens.Routes.on(api.server)
                .answer("/api/user/user/get-by-id/20002", ali)
                .answer("/api/chat/contact/addFriend", "{\"targetUser\":" + ali + "}");
        MUserInfo person = new MUserInfo();
        person.setId("20002");
        person.setNickName("Ali");
        // The "NearbyFragment" origin is what makes the add request below report addedFrom as
        // "NEARBY".
        Intent open = new Intent().putExtra("intentFrom", "NearbyFragment").putExtra(NewFriendInfoActivity.USER_INFO, person);
        NewFriendInfoActivity profile = Robolectric.buildActivity(NewFriendInfoActivity.class, open).setup().get();
        // The get-by-id request is taken first so that the profile has loaded before the add
        // button is awaited.
        Screens.request(api.server, "/api/user/user/get-by-id/20002");
        Screens.waitUntil(() -> profile.findViewById(R.id.ll_add_friend).isShown());

        Screens.tap(profile, R.id.ll_add_friend);
        JSONObject body = new JSONObject(Screens.request(api.server, "/api/chat/contact/addFriend").getBody().readUtf8());
        assertEquals("NEARBY", body.getString("addedFrom"));
        assertEquals("20002", body.getString("targetUserId"));
        // The success toast comes only after the reply is handled, so it is polled rather than
        // asserted at once.
        Screens.waitUntil(() -> profile.getString(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
