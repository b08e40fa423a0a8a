package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.gensee.entity.ChatMsg;
import com.gensee.vod.VodSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.ixneren.dxkt.modules.coursecenter.ui.Course.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VodChatFragmentTest {

    @Test
    public void showsDeliveredMessagesAndPullAsksChatHistory() throws Exception {
        VodSite.addChatMsg(null, new ChatMsg("小林", "老师好"));
        VodSite.addChatMsg(null, new ChatMsg("阿诚", "这题怎么做"));
        // the README's host: the fragment on a VodSite whose chat history it is handed
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VodSite site = new VodSite(host);
        VodChatFragment chat = new VodChatFragment(site);
        site.setVodListener((vodId, list, page, more) -> chat.sendMessage(list));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        chat.sendMessage(Collections.singletonList(new ChatMsg("王老师", "开始上课")));
        RecyclerView messages = chat.getView().findViewById(R.id.recycleview_chat);
        idle(() -> messages.getAdapter().getItemCount() == 1 && messages.getChildCount() == 1);
        assertEquals("开始上课", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());

        SwipeRefreshLayout pull = chat.getView().findViewById(R.id.swiperefreshlayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        idle(() -> messages.getAdapter().getItemCount() == 3);
    }
}
