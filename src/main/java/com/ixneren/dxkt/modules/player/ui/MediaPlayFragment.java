/*
 * Adds a share action to the section player screen: onCreateView reuses the parent's layout and
 * then adds a progress bar lookup and a touch handler on the video surface, while onNewclick
 * handles the share button itself and passes every other id to the parent's click handling.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The section player with a second back button and a share button, bound by
 * MediaPlayFragment_ViewBinding.
 */
public class MediaPlayFragment extends SectionMediaPlayFragment {
    ImageView btnBackToParent;
    ImageView btnBackToParent1;
    ImageView imgShare;

    public MediaPlayFragment() {
    }

    public MediaPlayFragment(PlayVideoBean playVideoBean, String imageurl) {
        super(playVideoBean, imageurl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the view the parent inflated, so it has to follow the super call.
        progressBar = view.findViewById(R.id.progressbar);
        textureView.setOnTouchListener(MediaPlayFragmentTouchListener.create(this));
        return view;
    }

    @Override
    public void onNewclick(View view) {
        if (view.getId() != R.id.img_share) {
            super.onNewclick(view);
            return;
        }
        // The link is built from the static vid of the course detail screen, so it points at
        // whichever course that screen last set; the title and the share text both take the
        // current video title.
        String url = "http://www.coursehub.example/course/detail/" + CourseVideoCourseDetailActivity.vid;
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(tvVideoTitle.getText().toString());
        oks.setTitleUrl(url);
        oks.setText("我正在知行课堂app观看课程：" + tvVideoTitle.getText() + "，快来一起学习吧~");
        oks.setUrl(url);
        oks.show(getActivity());
    }
}
