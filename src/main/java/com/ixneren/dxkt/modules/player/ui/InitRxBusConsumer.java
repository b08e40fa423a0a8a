package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Consumer;

/**
 * Hands each PlayVideoBean to the fragment's switchToVideo. An item of any other type
 * fails the cast and throws.
 */
final class InitRxBusConsumer implements Consumer {
    private final SectionMediaPlayFragment fragment;

    private InitRxBusConsumer(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Consumer create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new InitRxBusConsumer(sectionMediaPlayFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.switchToVideo(this.fragment, (PlayVideoBean) obj);
    }
}
