package com.ixneren.dxkt.modules.player.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CommitWatchRecordsConsumer implements Consumer {
    /**
     * Holds the uploaded records, kept again when the server refuses them. accept throws
     * ClassCastException for any item that is not a JsonObject.
     */
    private final String studyRecordJson;

    private CommitWatchRecordsConsumer(String studyRecordJson) {
        this.studyRecordJson = studyRecordJson;
    }

    public static Consumer create(String studyRecordJson) {
        return new CommitWatchRecordsConsumer(studyRecordJson);
    }

    @Override
    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.keepWatchRecordsIfRefused(studyRecordJson, (JsonObject) obj);
    }
}
