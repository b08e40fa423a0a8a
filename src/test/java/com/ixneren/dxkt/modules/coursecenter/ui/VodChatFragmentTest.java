/*
 * Checks that the VOD chat fragment shows a message handed to sendMessage, and that each
 * pull-to-refresh puts one page of stored history in front of what is already shown. The VodSite
 * listener feeds every history page back into sendMessage, so live messages and pulled pages reach
 * the fragment by the same path. The test reads the fragment's private chatList to check the final
 * order.
 */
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
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static com.ixneren.dxkt.modules.coursecenter.ui.Course.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VodChatFragmentTest {

    @Test
    public void showsDeliveredMessagesAndEachPullPutsTheNextHistoryPageFirst() throws Exception {
        // Stores 21 messages under "vod-7" before the fragment exists. The assertions below imply
        // that the first pull delivers 20 of them and the second pull delivers the one left over.
        for (int i = 1; i <= 21; i++) VodSite.addChatMsg("vod-7", new ChatMsg("小林", "问题" + i));
        // the README's host: the fragment on a VodSite whose chat history it is handed
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VodSite site = new VodSite(host);
        VodChatFragment chat = new VodChatFragment(site, "vod-7");
        // This must be wired before any pull. Without it, history pages would never reach the
        // fragment and the item counts below would never grow.
        site.setVodListener((vodId, list, page, more) -> chat.sendMessage(list));
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        chat.sendMessage(Collections.singletonList(new ChatMsg("王老师", "开始上课")));
        RecyclerView messages = chat.getView().findViewById(R.id.recycleview_chat);
        // Waits for both the adapter count and a laid-out child, because the assertion reads child
        // 0's TextView.
        idle(() -> messages.getAdapter().getItemCount() == 1 && messages.getChildCount() == 1);
        assertEquals("开始上课", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());

        // a pull: the newest page of the VOD's history goes before the newer message
        List<ChatMsg> shown = ReflectionHelpers.getField(chat, "chatList");
        pull(chat);
        idle(() -> messages.getAdapter().getItemCount() > 1);
        // One live message plus 20 history messages gives 21. The final order check shows that
        // this first page was 问题2 through 问题21, the newest ones.
        assertEquals(21, shown.size());
        // the next pull brings the older page before it: the whole list reads oldest first
        pull(chat);
        // Waiting for more than 21 items catches the single older message, 问题1, landing at the
        // front.
        idle(() -> messages.getAdapter().getItemCount() > 21);
        StringBuilder order = new StringBuilder();
        for (ChatMsg msg : shown) order.append(msg.getContent()).append(' ');
        StringBuilder expected = new StringBuilder();
        for (int i = 1; i <= 21; i++) expected.append("问题").append(i).append(' ');
        // Expected order is 问题1 … 问题21 followed by the live message, so the list reads oldest
        // first with the live message last.
        assertEquals(expected + "开始上课 ", order.toString());
    }

    /** What a pull does: the spinner shows and the listener is told. */
    private static void pull(VodChatFragment chat) throws Exception {
        SwipeRefreshLayout pull = chat.getView().findViewById(R.id.swiperefreshlayout);
        // mListener is a private field of the support library's SwipeRefreshLayout, and the test
        // reaches it by reflection. If that field is renamed, getDeclaredField throws and the test
        // fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set before the listener is called, matching the order of a real drag.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }
}
