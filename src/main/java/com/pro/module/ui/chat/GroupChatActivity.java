/*
 * Runs a group chat screen for the group id in the groupId extra, reusing the one-to-one chat
 * layout. initView loads the group, clears its unread count, caches its member list and adds a
 * hidden FaceFragment for the adapter, then loads the group's history on a worker thread. Sending
 * shows the message at once. A worker thread then saves it with the group id and, only if the save
 * succeeds, fans it out to every cached member through SessionUtils. Emoji picks and audio
 * permission requests arrive over EventBus between initView and onDestroy.
 */
package com.pro.module.ui.chat;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.R;
import com.pro.module.adapter.Adapter_chat;
import com.pro.module.base.BaseActivity;
import com.pro.module.model.Group;
import com.pro.module.model.Msg;
import com.pro.module.model.Record;
import com.pro.module.model.User;
import com.pro.module.utils.DBUtils;
import com.pro.module.utils.GroupUtils;
import com.pro.module.utils.RecordUtils;
import com.pro.module.utils.SessionUtils;
import com.pro.module.view.AudioButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends BaseActivity {
    private ImageView audio_or_text;
    private EditText text_edit;
    private AudioButton recorder_button;
    private FaceFragment faceFragment;
    private TextView name_tv;
    private RecyclerView rv;
    private Adapter_chat adapter;
    /**
     * Filled once in initView and read by each send thread, so later changes to the group's
     * members are not seen by this screen.
     */
    private List<User> groupMember;
    private Group group;

    @Override
    public int getLayoutId() {
        // Same layout as the one-to-one chat, so the same view ids are found below.
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        name_tv = findViewById(R.id.name_tv);
        rv = findViewById(R.id.rv);
        text_edit = findViewById(R.id.text_edit);
        audio_or_text = findViewById(R.id.audio_or_text);
        recorder_button = findViewById(R.id.recorder_button);

        EventBus.getDefault().register(this);

        // A missing extra gives null, which then flows into the lookup, the unread reset and the
        // member query.
        final String groupId = getIntent().getStringExtra("groupId");
        group = DBUtils.getInstance().selectById(Group.class, groupId);
        //清除未读消息数量缓存
        SessionUtils.clearMsgNum(groupId);
        //缓存群聊所有成员
        groupMember = GroupUtils.getGroupMember(groupId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, faceFragment = new FaceFragment()).hide(faceFragment).commit();
        // group must have been found, or this dereference throws.
        name_tv.setText(group.getName());

        adapter = new Adapter_chat(faceFragment);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        //表情按钮显示表情
        findViewById(R.id.face_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowFace) {
                    hideFace();
                } else {
                    showFace();
                }
            }
        });
        text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFace();
            }
        });
        //发送文本消息
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String text = text_edit.getText().toString();
                // The input is cleared before the empty check, so even a tap with nothing typed
                // resets the field.
                text_edit.setText("");
                if (!text.isEmpty()) {
                    final Record record = new Record();
                    record.setContent(text);
                    record.setAvatar(User.getInstance().getPhoto());
                    record.setType("1");
                    record.setTime(System.currentTimeMillis());
                    // The sender id is stored with each group message because a group record has
                    // many possible senders.
                    record.setSendUserId(User.getInstance().getId());
                    // Shown right away, before the save on the worker thread has finished or even
                    // started.
                    adapter.addData(record);
                    rv.scrollToPosition(adapter.getData().size() - 1);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DBUtils dbUtils = DBUtils.getInstance();
                            // The group id is set before the save, so the stored row belongs to
                            // this group.
                            record.setGroupId(groupId);
                            // When the save fails nothing is sent to members, though the message
                            // already appears in this screen's list.
                            if (dbUtils.save(record)) {
                                for (int i = 0; i < groupMember.size(); i++) {
                                    // One call per cached member, each given the same record and
                                    // the shared DBUtils instance.
                                    SessionUtils.sendGroupMsg(dbUtils, groupMember.get(i).getId(), record);
                                }
                            }
                        }
                    }).start();
                }
            }
        });
        // History is read off the main thread, held back by a fixed 500 ms pause, then applied on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Record> records = RecordUtils.getRecords(groupId);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(records);
                        // Jumps to the newest record; for example, 12 records scroll to index 11.
                        rv.scrollToPosition(records.size() - 1);
                    }
                });
            }
        }).start();
    }

    /**
     * True while the emoji panel is showing; it decides whether the face button opens or closes
     * it.
     */
    private boolean isShowFace;

    /**
     * Opening the panel also forces text mode, since emoji are appended to the text field.
     */
    private void showFace() {
        isShowFace = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(faceFragment);
        transaction.commit();
        showText();
    }

    private void hideFace() {
        isShowFace = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(faceFragment);
        transaction.commit();
    }

    private void showText() {
        isShowAudio = false;
        audio_or_text.setImageResource(R.mipmap.yuyin_icon);
        recorder_button.setVisibility(View.GONE);
        text_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Voice mode clears typed text, swaps the input for the record button and closes the emoji
     * panel.
     */
    private void showAudio() {
        isShowAudio = true;
        text_edit.setText("");
        audio_or_text.setImageResource(R.mipmap.keyp_icon);
        recorder_button.setVisibility(View.VISIBLE);
        text_edit.setVisibility(View.GONE);
        hideFace();
    }

    /**
     * True while the record button replaces the text input.
     */
    private boolean isShowAudio;

    /**
     * Runs on the main thread; audio_permission requests permissions above API 21 with request
     * code 1888, and face_icon appends the bracketed name drawn as the emoji bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        if ("audio_permission".equals(msg.getCode())) {
            String[] permissions = (String[]) msg.getObjValue();
            if (Build.VERSION.SDK_INT > 21) {
                ActivityCompat.requestPermissions(context, permissions, 1888);
            }
        } else if ("face_icon".equals(msg.getCode())) {
            Bitmap bitmap = (Bitmap) msg.getObjValue();
            ImageSpan imgSpan = new ImageSpan(context, bitmap);
            String text = "[" + msg.getStringValue() + "]";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imgSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_edit.append(spannableString);
        }
    }

    /**
     * Unregisters from EventBus before super so a destroyed screen gets no more events.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
