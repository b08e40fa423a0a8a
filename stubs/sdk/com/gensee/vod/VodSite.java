// Stand-in for the gensee SDK's VodSite: a VOD's chat kept in memory (addChatMsg), reported a page (20) at a time.
// Page 1 is the newest 20 messages, page 2 the 20 before them, and so on; each page is in time order,
// and more stays true while older messages are left.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodSite {
    private static final int PAGE_SIZE = 20;
    private static final Map<String, List<ChatMsg>> CHATS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public static synchronized void addChatMsg(String vodId, ChatMsg msg) {
        List<ChatMsg> list = CHATS.get(vodId);
        if (list == null) CHATS.put(vodId, list = new ArrayList<>());
        list.add(msg);
    }

    public void getChatHistory(final String vodId, final int page) {
        final List<ChatMsg> pageList = new ArrayList<>();
        final boolean more;
        synchronized (VodSite.class) {
            List<ChatMsg> all = CHATS.get(vodId);
            int size = all == null ? 0 : all.size();
            int to = Math.min(size, size - (page - 1) * PAGE_SIZE), from = Math.max(0, to - PAGE_SIZE);
            if (from < to) pageList.addAll(all.subList(from, to));
            more = from > 0;
        }
        handler.post(() -> {
            if (listener != null) listener.onChatHistory(vodId, pageList, page, more);
        });
    }
}
