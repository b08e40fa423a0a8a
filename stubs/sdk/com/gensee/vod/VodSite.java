// Stand-in for the gensee SDK's VodSite: a VOD's chat kept in memory (addChatMsg), reported a page (20) at a time.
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
            int from = Math.max(0, (page - 1) * PAGE_SIZE), size = all == null ? 0 : all.size();
            if (from < size) pageList.addAll(all.subList(from, Math.min(size, from + PAGE_SIZE)));
            more = from + PAGE_SIZE < size;
        }
        handler.post(() -> {
            if (listener != null) listener.onChatHistory(vodId, pageList, page, more);
        });
    }
}
