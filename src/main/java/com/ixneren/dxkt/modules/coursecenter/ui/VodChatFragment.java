package com.ixneren.dxkt.modules.coursecenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.adapter.ChatMsgAdapter;
import com.example.ixneren.R;
import com.gensee.entity.ChatMsg;
import com.gensee.holder.chat.ExpressionResource;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSImplChatView;
import com.gensee.vod.VodSite;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor takes the VodSite and the id of the VOD whose chat is shown directly, so the
 * fragment has no no-argument constructor; the lint check for that is suppressed.
 */
@SuppressLint("ValidFragment")
public class VodChatFragment extends Fragment {
    private View mView;
    public static final int CHATMSG = 1;
    public static final int CHATMSGSENDSUCCESS = 2;
    @BindView(R.id.recycleview_chat)
    RecyclerView recycleviewChat;
    private ChatMsgAdapter chatMsgAdapter;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private String vodId;
    private ArrayList<ChatMsg> chatList = new ArrayList<>();
    private GSImplChatView mGSImplChatView;
    private UserInfo mUserInfo;
    private int chatPage = 1;
    private boolean isMoreChat = true;
    private VodSite vodSite;

    public VodChatFragment(VodSite vodSite, String vodId) {
        this.vodSite = vodSite;
        this.vodId = vodId;
    }

    /**
     * 隐藏软键盘
     */
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists. Otherwise it does nothing. Needs an attached activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root of fragment_vodchat are
        // not applied against the container.
        mView = inflater.inflate(R.layout.fragment_vodchat, null);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * @describe 初始化数据
     */
    private void initView() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the VodSite for history page chatPage of vodId; the next
                // pull asks for the page after it.
                vodSite.getChatHistory(vodId, chatPage++);
            }
        });

        ExpressionResource.initExpressionResource(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleviewChat.setLayoutManager(manager);
        chatMsgAdapter = new ChatMsgAdapter(R.layout.item_live_chatmsg, chatList, getActivity());
        recycleviewChat.setAdapter(chatMsgAdapter);
    }

    public void sendMessage(List<ChatMsg> list) {
        // Going through the handler keeps chatList and the views on the thread that created the
        // fragment, whatever thread calls this.
        myHandler.sendMessage(myHandler.obtainMessage(11, list));
    }

    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // New messages are appended. During a pull-to-refresh they are the older history it
                // asked for: they go first and the list scrolls to the top, otherwise to the newest
                // item.
                case 11://聊天消息
                    chatList.addAll(swiperefreshlayout.isRefreshing() ? 0 : chatList.size(), (List<ChatMsg>) msg.obj);
                    chatMsgAdapter.notifyDataSetChanged();
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                        recycleviewChat.getLayoutManager().smoothScrollToPosition(recycleviewChat, null, 0);
                    } else {
                        // If both chatList and the new batch are empty, this position is -1.
                        recycleviewChat.getLayoutManager().smoothScrollToPosition(recycleviewChat, null, chatMsgAdapter.getItemCount() - 1);
                    }
                    break;
                // This path always stops the spinner. It puts the older history first only while
                // isMoreChat is set and otherwise just toasts. It falls through to default, which
                // only breaks.
                case 12:
                    swiperefreshlayout.setRefreshing(false);
                    if (isMoreChat) {
                        chatList.addAll(0, (List<ChatMsg>) msg.obj);
                        chatMsgAdapter.notifyDataSetChanged();
                        recycleviewChat.getLayoutManager().smoothScrollToPosition(recycleviewChat, null, 0);
                    } else {
                        ToastUtil.showShort("没有更多记录了");
                    }
                default:
                    break;
            }
            // Runs after every message, handled or not.
            super.handleMessage(msg);
        }
    };
}
