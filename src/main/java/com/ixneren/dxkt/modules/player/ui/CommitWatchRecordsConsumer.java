package com.ixneren.dxkt.modules.player.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CommitWatchRecordsConsumer implements Consumer {
    /**
     * Stateless shared instance. accept throws ClassCastException for any item that is not a
     * JsonObject.
     */
    private static final CommitWatchRecordsConsumer instance = new CommitWatchRecordsConsumer();

    private CommitWatchRecordsConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment._lambda$commitWatchRecords$10((JsonObject) obj);
    }
}
