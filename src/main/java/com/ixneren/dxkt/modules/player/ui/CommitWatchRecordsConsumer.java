package com.ixneren.dxkt.modules.player.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CommitWatchRecordsConsumer implements Consumer<JsonObject> {
    /**
     * Holds the uploaded records, kept again when the server refuses them. accept takes the
     * JsonObject the upload request returns.
     */
    private final String studyRecordJson;

    private CommitWatchRecordsConsumer(String studyRecordJson) {
        this.studyRecordJson = studyRecordJson;
    }

    public static Consumer<JsonObject> create(String studyRecordJson) {
        return new CommitWatchRecordsConsumer(studyRecordJson);
    }

    @Override
    public void accept(JsonObject jsonObject) throws Exception {
        SectionMediaPlayFragment.keepWatchRecordsIfRefused(studyRecordJson, jsonObject);
    }
}
