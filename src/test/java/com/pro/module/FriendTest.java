/*
 * Covers finding a user by phone, sending a friend request, answering requests and the contacts
 * list. request seeds a stored request and forces its status; the other tests and ChatTest build
 * on it. The tests read status "0" as pending, "1" as accepted and "2" as rejected, and check both
 * the screens and what FriendUtils returns.
 */
package com.pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.model.Friend;
import com.pro.module.model.User;
import com.pro.module.ui.MainActivity;
import com.pro.module.ui.chat.ChatActivity;
import com.pro.module.ui.friend.RequestListActivity;
import com.pro.module.ui.msg.SearchFriendActivity;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.FriendUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.List;

public class FriendTest extends AppTest {

    /** A request for the user with this phone, stored with this status. */
    static User request(String phone, String status) {
        // An 11-digit phone yields a user with an ID, the same one on each search, so this works
        // for phones never searched before.
        User user = FriendUtils.searchFriend(null, phone);
        FriendUtils.requestAddFriend(user);
        List<Friend> requests = FriendUtils.getRequestFriends();
        // requestAddFriend stores the request as pending and it comes last in the list, so the
        // last entry is the one given the wanted status.
        Friend friend = requests.get(requests.size() - 1);
        friend.setStatus(status);
        DBUtils.getInstance().update(friend);
        return user;
    }

    private static SearchFriendActivity search(MainActivity main, String phone) {
        menu(main, "添加好友");
        SearchFriendActivity search = follow(main, SearchFriendActivity.class);
        type(search, R.id.edit, phone);
        search.findViewById(R.id.search_tv).performClick();
        return search;
    }

    @Test
    public void addFriend_searchShowsTheUsersCardAndTheButtonStoresAPendingRequest() {
        SearchFriendActivity search = search(main(), "13800000001");
        View card = search.findViewById(R.id.friend_layout);
        assertTrue(card.isShown());
        assertFalse(search.findViewById(R.id.not_layout).isShown());
        assertEquals("13800000001", text(card, R.id.phone_tv));
        String id = text(card, R.id.tips_tv);
        // The card's tips line shows the user's ID after a full-width colon, matched as digits
        // only.
        assertTrue(id.matches("ID：\\d+"));
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("the same phone is the same user", id, text(card, R.id.tips_tv));

        // Requesting toasts, closes the search screen and stores one pending request whose user
        // has the card's ID.
        search.findViewById(R.id.request_layout).performClick();
        assertEquals("已发送添加请求", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
        List<Friend> requests = FriendUtils.getRequestFriends();
        assertEquals(1, requests.size());
        assertEquals("0", requests.get(0).getStatus());
        assertEquals("ID：" + requests.get(0).getUser().getId(), id);
    }

    @Test
    public void addFriend_aPhoneOfAnotherLengthShowsNotFoundAndTheOwnPhoneOnlyToasts() {
        // Ten digits, one fewer than the other phones, show the not-found layout and store no User
        // with that phone.
        SearchFriendActivity search = search(main(), "1380000000");
        assertTrue(search.findViewById(R.id.not_layout).isShown());
        assertFalse(search.findViewById(R.id.friend_layout).isShown());
        assertNull(DBUtils.getInstance().selectFirst(User.class, WhereBuilder.b("phone", "=", "1380000000")));

        // The current user's phone is set and stored first so the search can match it. That search
        // only toasts and hides the card, though searchFriend still returns the current user.
        User own = User.getInstance();
        own.setPhone("13900000000");
        DBUtils.getInstance().update(own);
        type(search, R.id.edit, "13900000000");
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        assertFalse(search.findViewById(R.id.friend_layout).isShown());
        assertEquals(User.getInstance().getId(), FriendUtils.searchFriend(null, "13900000000").getId());
    }

    @Test
    public void newFriends_agreeAcceptsAndGivesAConversationRejectMarksRejected() {
        request("13800000001", "0");
        request("13800000002", "0");
        MainActivity main = main();
        tap(main, R.id.friend_tab);
        main.findViewById(R.id.new_friend_layout).performClick();
        RequestListActivity list = follow(main, RequestListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("13800000001", text(row(rv, 0), R.id.phone_tv));
        assertEquals("申请添加好友", text(row(rv, 0), R.id.tips_tv));
        assertTrue(row(rv, 0).findViewById(R.id.request_layout).isShown());

        // Agree on row 0 and reject on row 1 are each followed by settle before the rows are read.
        // Both requests stay listed, with new labels and statuses "1" and "2".
        row(rv, 0).findViewById(R.id.agree_tv).performClick();
        settle(list);
        row(rv, 1).findViewById(R.id.jujie_tv).performClick();
        settle(list);
        assertEquals("已通过", text(row(rv, 0), R.id.tips_tv));
        assertEquals("已拒接", text(row(rv, 1), R.id.tips_tv));
        assertFalse(row(rv, 0).findViewById(R.id.request_layout).isShown());
        assertEquals(2, rv.getAdapter().getItemCount());
        List<Friend> requests = FriendUtils.getRequestFriends();
        assertEquals("1", requests.get(0).getStatus());
        assertEquals("2", requests.get(1).getStatus());

        // A fresh MainActivity shows one conversation, for the accepted friend only; the rejected
        // request makes none.
        RecyclerView sessions = tabList(main(), 0);
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertEquals("13800000001", text(row(sessions, 0), R.id.name_tv));
    }

    @Test
    public void contacts_listAcceptedFriendsWithTheirCountAndATapOpensTheChat() {
        // Statuses 1, 2, 0, 1: only the two accepted requests count as friends. That gives 2 in
        // the count line and four rows with the header and footer; row 2 is the later accepted
        // friend, 13800000004.
        request("13800000001", "1");
        request("13800000002", "2");
        request("13800000003", "0");
        User second = request("13800000004", "1");
        MainActivity main = main();
        tap(main, R.id.friend_tab);
        RecyclerView rv = tabList(main, 1);
        assertEquals("2位好友", text(main.getWindow().getDecorView(), R.id.friend_number));
        assertEquals("header, two friends, footer", 4, rv.getAdapter().getItemCount());
        assertEquals("13800000004", text(row(rv, 2), R.id.phone_tv));
        assertEquals("ID：" + second.getId(), text(row(rv, 2), R.id.id_tv));

        row(rv, 2).performClick();
        ChatActivity chat = follow(main, ChatActivity.class);
        assertEquals("13800000004", text(chat.getWindow().getDecorView(), R.id.name_tv));
    }
}
