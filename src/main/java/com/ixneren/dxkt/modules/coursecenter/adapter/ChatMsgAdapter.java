/*
 * Binds each ChatMsg to a row of the layout the caller passes in, showing the sender and content.
 * That layout must contain tv_chat_name and tv_chat_content.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.gensee.entity.ChatMsg;

import java.util.List;

public class ChatMsgAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {
    public ChatMsgAdapter(int layoutResId, List<ChatMsg> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {
        helper.setText(R.id.tv_chat_name, item.getSender())
                .setText(R.id.tv_chat_content, item.getContent());
    }
}
