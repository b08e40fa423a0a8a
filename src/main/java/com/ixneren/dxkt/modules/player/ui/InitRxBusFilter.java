package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Predicate;

/**
 * RxJava predicate that decides, per PlayVideoBean, whether the item goes on. A non-PlayVideoBean
 * item fails the cast, and the stream reports that as an error.
 */
final class InitRxBusFilter implements Predicate {
    private final SectionMediaPlayFragment fragment;

    private InitRxBusFilter(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Predicate create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new InitRxBusFilter(sectionMediaPlayFragment);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return SectionMediaPlayFragment.isVisibleForPlayEvent(this.fragment, (PlayVideoBean) obj);
    }
}
