package com.pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.ui.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void opensOnTheMessageListAndTheTabsSwitchToTheContactsAndBack() {
        MainActivity activity = main();
        View msgList = activity.findViewById(R.id.add_iv);
        assertTrue(msgList.isShown());

        activity.findViewById(R.id.friend_tab).performClick();
        settle(activity);
        assertTrue(!msgList.isShown());
        View contacts = activity.findViewById(R.id.new_friend_layout);
        assertTrue(contacts.isShown());
        assertEquals("群聊", text(activity.findViewById(R.id.group_layout).getRootView(), R.id.group_layout));
        assertEquals("0位好友", text(activity.getWindow().getDecorView(), R.id.friend_number));

        activity.findViewById(R.id.msg_tab).performClick();
        settle(activity);
        assertTrue(msgList.isShown());
        assertTrue(!contacts.isShown());
    }
}
