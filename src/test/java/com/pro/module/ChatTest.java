/*
 * Drives the one-to-one chat screen and the message list through the real activities, after
 * seeding friends, conversations and messages through the utility classes. Each test checks both
 * what the screen shows and what the utilities return afterwards. The first test covers loading,
 * faces, the face grid and sending; the second covers order, unread counts, opening and deleting.
 */
package com.pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.model.Group;
import com.pro.module.model.Record;
import com.pro.module.model.Session;
import com.pro.module.model.User;
import com.pro.module.ui.MainActivity;
import com.pro.module.ui.chat.ChatActivity;
import com.pro.module.ui.chat.GroupChatActivity;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.FriendUtils;
import com.pro.module.utils.GroupUtils;
import com.pro.module.utils.RecordUtils;
import com.pro.module.utils.SessionUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChatTest extends AppTest {

    /** An accepted friend with a conversation, as agreeing to the request gives. */
    private static User friend(String phone) {
        User user = FriendTest.request(phone, "1");
        // The newest request is the last entry of getRequestFriends, so the conversation is made
        // for the request FriendTest.request just stored.
        SessionUtils.add(FriendUtils.getRequestFriends().get(FriendUtils.getRequestFriends().size() - 1));
        return user;
    }

    /**
     * Stores a message to this friend at a fixed time and updates that friend's conversation. No
     * sender is set here, yet the first test expects such rows to show as the current user's own.
     */
    private static void message(User friend, String content, long time) {
        Record record = new Record();
        record.setContent(content);
        record.setTime(time);
        RecordUtils.sendMsg(record, friend.getId());
        SessionUtils.addFriend(record);
    }

    /**
     * Faces are ImageSpans laid over their codes, so the spans across the whole text are the row's
     * faces; the text must be a Spanned or the cast fails.
     */
    private static ImageSpan[] faces(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.content_tv)).getText();
        return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
    }

    /**
     * A row counts as the current user's own when its content view sits at the right of its
     * FrameLayout and its GradientDrawable background has the fixed color checked here.
     */
    private static void assertOwn(View row) {
        View content = row.findViewById(R.id.content_tv);
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity);
        assertEquals(0xFF95EC69, ((GradientDrawable) content.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void chat_loadsThatFriendsMessagesSendsAndPutsFacesIntoTheText() {
        User first = friend("13800000001");
        User second = friend("13800000002");
        message(first, "a[微笑]b[微笑]", 1000);
        message(second, "not this one", 1500);
        message(first, "second", 2000);
        MainActivity main = main();
        tap(main, R.id.friend_tab);
        // Row 0 of the contacts list is its header, so row 1 is the first accepted friend.
        row(tabList(main, 1), 1).performClick();
        ChatActivity chat = follow(main, ChatActivity.class);
        RecyclerView rv = chat.findViewById(R.id.rv);
        // Only the first friend's two messages load. The message to the second friend is timed
        // between them but stays out.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("second", text(row(rv, 1), R.id.content_tv));
        ImageSpan[] faces = faces(row(rv, 0));
        assertEquals(2, faces.length);
        Spanned content = (Spanned) ((TextView) row(rv, 0).findViewById(R.id.content_tv)).getText();
        // Worked offsets in "a[微笑]b[微笑]": "a" is index 0 and the first code spans indexes 1 to 4.
        // "b" is index 5, so the faces start at 1 and 6, and each span covers its code rather than
        // replacing it.
        assertEquals(1, content.getSpanStart(faces[0]));
        assertEquals(6, content.getSpanStart(faces[1]));
        assertOwn(row(rv, 0));

        chat.findViewById(R.id.send_btn).performClick();
        assertEquals("an empty input sends nothing", 2, rv.getAdapter().getItemCount());

        chat.findViewById(R.id.face_iv).performClick();
        settle(chat);
        // The face grid's list shares the id rv with the message list, so the lookup is scoped to
        // fragment_layout. A lookup on the activity finds the message list, as it did above.
        RecyclerView faceGrid = chat.findViewById(R.id.fragment_layout).findViewById(R.id.rv);
        assertTrue(faceGrid.isShown());
        type(chat, R.id.text_edit, "hi");
        // The first grid cell appends the code "[微笑]" after the typed text and shows it as one
        // ImageSpan.
        row(faceGrid, 0).performClick();
        TextView input = chat.findViewById(R.id.text_edit);
        assertEquals("hi[微笑]", input.getText().toString());
        assertEquals(1, ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length);
        chat.findViewById(R.id.face_iv).performClick();
        settle(chat);
        assertFalse(faceGrid.isShown());

        chat.findViewById(R.id.send_btn).performClick();
        settle(chat);
        assertEquals("", input.getText().toString());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertOwn(row(rv, 2));
        assertTrue(((BitmapDrawable) faces(row(rv, 2))[0].getDrawable()).getBitmap() != null);
        // Index 2 is the new record after the two seeded at times 1000 and 2000, and the current
        // user is its sender. The first friend's conversation heads the session list with the same
        // content and time.
        List<Record> records = RecordUtils.getRecords(first.getId());
        assertEquals("hi[微笑]", records.get(2).getContent());
        assertEquals(User.getInstance().getId(), records.get(2).getSendUserId());
        Session session = SessionUtils.getSessions().get(0);
        assertEquals(first.getId(), session.getFriendId());
        assertEquals("hi[微笑]", session.getContent());
        assertEquals(records.get(2).getTime(), session.getTime());

        // A new activity opened with the same intent reloads all three messages from storage.
        ChatActivity again = open(ChatActivity.class, chat.getIntent());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void messageList_showsConversationsNewestFirstOpensThemAndDeletes() {
        User first = friend("13800000001");
        User second = friend("13800000002");
        Group group = new Group();
        group.setName("同学群");
        GroupUtils.create(group, new ArrayList<User>());
        message(first, "older", 1000);
        message(second, "newer", 2000);
        // Sessions come back in the order the list shows: the group, then the second friend at
        // time 2000, then the first at 1000. So index 2 is the first friend, whose unread count is
        // set to 3 and stored.
        Session unread = SessionUtils.getSessions().get(2);
        unread.setMsgNum(3);
        DBUtils.getInstance().update(unread);

        MainActivity main = main();
        RecyclerView rv = tabList(main, 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("同学群", text(row(rv, 0), R.id.name_tv));
        assertEquals("13800000002", text(row(rv, 1), R.id.name_tv));
        assertEquals("newer", text(row(rv, 1), R.id.content_tv));
        assertEquals("13800000001", text(row(rv, 2), R.id.name_tv));
        assertFalse(row(rv, 1).findViewById(R.id.msg_tv).isShown());
        assertEquals("3", text(row(rv, 2), R.id.msg_tv));
        assertTrue(row(rv, 2).findViewById(R.id.msg_tv).isShown());

        row(rv, 0).performClick();
        GroupChatActivity groupChat = follow(main, GroupChatActivity.class);
        assertEquals("同学群", text(groupChat.getWindow().getDecorView(), R.id.name_tv));
        row(rv, 2).performClick();
        follow(main, ChatActivity.class);
        assertEquals("opening the chat clears its unread count", 0, SessionUtils.getSessions().get(2).getMsgNum());

        // Deleting the second friend's conversation leaves two rows and two sessions. Both friends
        // remain, so the delete touches only the conversation.
        row(rv, 1).findViewById(R.id.button_delete).performClick();
        settle(main);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("13800000001", text(row(rv, 1), R.id.name_tv));
        assertEquals(2, SessionUtils.getSessions().size());
        assertEquals(2, FriendUtils.getFriends().size());
    }
}
