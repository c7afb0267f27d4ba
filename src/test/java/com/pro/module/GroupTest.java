/*
 * Covers creating a group through its screen, listing groups, sending in a group chat and finding
 * a group by ID. group stores a group straight through GroupUtils and its ID is read back
 * afterwards. save and pick drive the create screen, pick through the friend picker it opens. The
 * create test walks save through its checks in order: avatar, then name, then members.
 */
package com.pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.model.Group;
import com.pro.module.model.Record;
import com.pro.module.model.Session;
import com.pro.module.model.User;
import com.pro.module.ui.MainActivity;
import com.pro.module.ui.chat.GroupChatActivity;
import com.pro.module.ui.friend.GroupListActivity;
import com.pro.module.ui.msg.CreateGroupActivity;
import com.pro.module.ui.msg.SearchFriendActivity;
import com.pro.module.ui.msg.SelectFriendActivity;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.GroupUtils;
import com.pro.module.utils.ProviderUtils;
import com.pro.module.utils.RecordUtils;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;
import org.xutils.db.sqlite.WhereBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

public class GroupTest extends AppTest {

    /**
     * GroupUtils.create sets the group's ID, which the tests read back from the same object.
     */
    private static Group group(String name, List<User> members) {
        Group group = new Group();
        group.setName(name);
        GroupUtils.create(group, members);
        return group;
    }

    /**
     * Taps save and expects this toast to be the latest one. A save that passes every check is
     * tapped directly instead.
     */
    private static void save(CreateGroupActivity create, String toast) {
        create.findViewById(R.id.save_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** 群聊成员, taps the friends at these rows, confirms. */
    private static void pick(CreateGroupActivity create, int... rows) {
        create.findViewById(R.id.add_method_layout).performClick();
        SelectFriendActivity select = follow(create, SelectFriendActivity.class);
        RecyclerView rv = select.findViewById(R.id.rv);
        // Rows are tapped one at a time with settle after each. A second tap on a row undoes the
        // first, as the 1/200 count after taps 1, 0, 0 shows.
        for (int row : rows) {
            row(rv, row).performClick();
            settle(select);
        }
        select.findViewById(R.id.save_btn).performClick();
        assertTrue(select.isFinishing());
        settle(create);
    }

    @Test
    public void createGroup_checksAvatarNameMembersInOrderThenStoresTheGroup() throws Exception {
        User first = FriendTest.request("13800000001", "1");
        User second = FriendTest.request("13800000002", "1");
        MainActivity main = main();
        menu(main, "创建群");
        CreateGroupActivity create = follow(main, CreateGroupActivity.class);
        save(create, "请选择群头像");

        // A real 20×20 PNG is written to the cache so the picked picture exists on disk and its
        // path can become the group's avatar.
        File picture = new File(create.getCacheDir(), "avatar.png");
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        assertEquals(picture.getPath(), ProviderUtils.getFileAbsolutePath(create, Uri.fromFile(picture)));
        Uri picked = Uri.parse("content://pictures/7");
        // The content Uri the picker returns is backed by a fake cursor whose first row exists and
        // whose every string column is the PNG's path, so resolving it gives that path. close does
        // nothing.
        shadowOf(create.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return picture.getPath();
            }

            @Override
            public void close() {
            }
        });
        ImageView photo = create.findViewById(R.id.photo_iv);
        Drawable before = photo.getDrawable();
        // Tapping the photo starts an ACTION_PICK for a result; feeding back the content Uri
        // replaces the shown drawable.
        photo.performClick();
        Intent chooser = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, chooser.getAction());
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotSame(before, photo.getDrawable());

        save(create, "请输入群名称");
        type(create, R.id.name_edit, "同学群");
        save(create, "请选择成员");

        // Worked counts: the first pick taps row 1 once and row 0 twice, so one member is chosen
        // and the count reads 1/200. The second pick taps rows 0 and 1 and gives 2/200, not 3, so
        // the friend picked both times counts once.
        pick(create, 1, 0, 0);
        assertEquals("1/200", text(create.getWindow().getDecorView(), R.id.member_tv));
        pick(create, 0, 1);
        assertEquals("2/200", text(create.getWindow().getDecorView(), R.id.member_tv));

        create.findViewById(R.id.save_btn).performClick();
        assertTrue(create.isFinishing());
        List<Group> groups = GroupUtils.getGroups();
        assertEquals(1, groups.size());
        assertEquals("同学群", groups.get(0).getName());
        assertEquals(picture.getPath(), groups.get(0).getAvatar());
        List<User> members = GroupUtils.getGroupMember(groups.get(0).getId());
        // Members come back as the second friend, then the first, with the current user added
        // last.
        assertEquals(Arrays.asList(second.getId(), first.getId(), User.getInstance().getId()),
                Arrays.asList(members.get(0).getId(), members.get(1).getId(), members.get(2).getId()));
    }

    @Test
    public void groupList_showsEveryGroupAndATapOpensItsChat() {
        // Both groups have no members. Their IDs must differ for the row and ID checks below.
        Group first = group("同学群", Arrays.<User>asList());
        Group second = group("同事群", Arrays.<User>asList());
        assertNotEquals(first.getId(), second.getId());
        MainActivity main = main();
        tap(main, R.id.friend_tab);
        main.findViewById(R.id.group_layout).performClick();
        GroupListActivity list = follow(main, GroupListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Group rows reuse the friend row's ids: the name sits in phone_tv and the ID in id_tv.
        assertEquals("同事群", text(row(rv, 1), R.id.phone_tv));
        assertEquals("ID：" + second.getId(), text(row(rv, 1), R.id.id_tv));

        row(rv, 1).performClick();
        GroupChatActivity chat = follow(list, GroupChatActivity.class);
        assertEquals("同事群", text(chat.getWindow().getDecorView(), R.id.name_tv));
    }

    @Test
    public void groupChat_sendStoresTheMessageAndRaisesTheOtherMembersUnreadCounts() {
        User member = FriendTest.request("13800000001", "1");
        // The member is in both groups, so the checks below can tell that sending in one group
        // raises nothing in the other.
        Group group = group("同学群", Arrays.asList(member));
        group("同事群", Arrays.asList(member));
        Record earlier = new Record();
        earlier.setContent("earlier");
        earlier.setGroupId(group.getId());
        earlier.setSendUserId(member.getId());
        // An earlier message from the member is saved directly, so the chat opens with one row.
        DBUtils.getInstance().save(earlier);

        GroupChatActivity chat = open(GroupChatActivity.class,
                new Intent(MyApp.app, GroupChatActivity.class).putExtra("groupId", group.getId()));
        RecyclerView rv = chat.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        type(chat, R.id.text_edit, "hello");
        chat.findViewById(R.id.send_btn).performClick();
        settle(chat);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("hello", text(row(rv, 1), R.id.content_tv));
        assertEquals("hello", RecordUtils.getRecords(group.getId()).get(1).getContent());

        // The group's sessions are ordered by id. The first is the member's, raised to one unread
        // with the new content; the second is the sender's, which gets the content with its count
        // left at zero.
        List<Session> sessions = DBUtils.getInstance().select(Session.class, WhereBuilder.b("groupId", "=", group.getId()), "id", false);
        assertEquals(member.getId(), sessions.get(0).getUserId());
        assertEquals("hello", sessions.get(0).getContent());
        assertEquals(1, sessions.get(0).getMsgNum());
        assertEquals("hello", sessions.get(1).getContent());
        assertEquals("the sender's own count stays", 0, sessions.get(1).getMsgNum());
        // The other group's session, shared by the same member, takes none of the new content.
        Session other = DBUtils.getInstance().selectFirst(Session.class, WhereBuilder.b("groupId", "!=", group.getId()));
        assertEquals("", other.getContent());
    }

    @Test
    public void findGroup_showsAKnownGroupsCardOrThatItDoesNotExist() {
        Group group = group("同学群", Arrays.<User>asList());
        MainActivity main = main();
        menu(main, "搜索群");
        SearchFriendActivity search = follow(main, SearchFriendActivity.class);
        assertEquals("搜索群", text(search.getWindow().getDecorView(), R.id.title_tv));
        type(search, R.id.edit, "999");
        search.findViewById(R.id.search_tv).performClick();
        assertTrue(search.findViewById(R.id.not_layout).isShown());
        assertEquals("群不存在", text(search.getWindow().getDecorView(), R.id.not_tv));

        // A known ID shows the group's card, with its name in phone_tv and its ID in tips_tv. The
        // request button toasts and closes the screen as it does for a friend.
        type(search, R.id.edit, group.getId());
        search.findViewById(R.id.search_tv).performClick();
        assertTrue(search.findViewById(R.id.friend_layout).isShown());
        assertEquals("同学群", text(search.getWindow().getDecorView(), R.id.phone_tv));
        assertEquals("ID：" + group.getId(), text(search.getWindow().getDecorView(), R.id.tips_tv));
        search.findViewById(R.id.request_layout).performClick();
        assertEquals("已发送添加请求", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
    }
}
