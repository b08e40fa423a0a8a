package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Predicate;

/**
 * RxJava predicate that decides, per PlayVideoBean, whether the item goes on. The RxBus stream it
 * filters carries PlayVideoBean items only.
 */
final class InitRxBusFilter implements Predicate<PlayVideoBean> {
    private final SectionMediaPlayFragment fragment;

    private InitRxBusFilter(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Predicate<PlayVideoBean> create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new InitRxBusFilter(sectionMediaPlayFragment);
    }

    @Override
    public boolean test(PlayVideoBean playVideoBean) throws Exception {
        return SectionMediaPlayFragment.isVisibleForPlayEvent(this.fragment, playVideoBean);
    }
}
