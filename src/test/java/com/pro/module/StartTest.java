/*
 * Checks that MainActivity starts on the message list and that the two tabs switch between it and
 * the contacts page, each page hiding the other.
 */
package com.pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pro.module.ui.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void opensOnTheMessageListAndTheTabsSwitchToTheContactsAndBack() {
        MainActivity main = main();
        // add_iv stands for the message list page: it is shown only while that tab is selected.
        View msgList = main.findViewById(R.id.add_iv);
        assertTrue(msgList.isShown());

        tap(main, R.id.friend_tab);
        assertFalse(msgList.isShown());
        View screen = main.getWindow().getDecorView();
        View contacts = main.findViewById(R.id.new_friend_layout);
        assertTrue(contacts.isShown());
        assertEquals("新的朋友", text(screen, R.id.new_friend_layout));
        assertEquals("群聊", text(screen, R.id.group_layout));
        assertEquals("0位好友", text(screen, R.id.friend_number));

        tap(main, R.id.msg_tab);
        assertTrue(msgList.isShown());
        assertFalse(contacts.isShown());
    }
}
