package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Consumer;

/**
 * Hands each PlayVideoBean to the fragment's switchToVideo. The RxBus stream it is attached to
 * carries PlayVideoBean items only.
 */
final class InitRxBusConsumer implements Consumer<PlayVideoBean> {
    private final SectionMediaPlayFragment fragment;

    private InitRxBusConsumer(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Consumer<PlayVideoBean> create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new InitRxBusConsumer(sectionMediaPlayFragment);
    }

    @Override
    public void accept(PlayVideoBean playVideoBean) throws Exception {
        SectionMediaPlayFragment.switchToVideo(this.fragment, playVideoBean);
    }
}
