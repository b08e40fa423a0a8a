/*
 * Talks to the stub API server over real HTTP, posting form fields and parsing each JSON reply,
 * with no Android runtime involved. The tests cover grading a submitted paper and the error book
 * it fills, course list paging and filters, favourites, a free order unlocking a section, and
 * decoding watch records. setUp reloads the server's data before each test, so what one test
 * writes is not seen by the next.
 */
package com.ixneren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * kv holds keys and values in turn; values are URL-encoded as UTF-8 and keys are not, and an
     * odd count throws on the missing value. Setting doOutput makes the request a POST.
     */
    private static JsonObject call(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("api.port", "18080") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Lists a course's sections for one user and returns the item at index in the jielist of the
     * chapter-th dir entry; isBuy and isStudy there depend on the uid.
     */
    private static JsonObject section(String kid, String uid, int chapter, int index) throws Exception {
        return call("course/sections", "kid", kid, "uid", uid).getAsJsonObject("data").getAsJsonArray("dir")
                .get(chapter).getAsJsonObject().getAsJsonArray("jielist").get(index).getAsJsonObject();
    }

    /**
     * The answer is spliced in as is, so it must hold no quote or backslash.
     */
    private static String rec(String answer) {
        return "{\"answer\":\"" + answer + "\",\"time\":\"1\"}";
    }

    @Test
    public void gradingErrorBookAndStudyTotals() throws Exception {
        // paper p1: 3 single choice (answers 1,2,1), cloze with 3 children (1,0,2), reading with 2 (1,2), one subjective
        String record = "[[" + rec("1") + "," + rec("0") + "," + rec("-1") + "],[[" + rec("1") + "," + rec("2") + "," + rec("-1")
                + "]],[[" + rec("1") + "," + rec("2") + "]],[[" + rec("my essay") + "]]]";
        // Checked item by item, the singles give right, wrong and empty, the cloze gives right,
        // wrong and empty, and the reading gives two rights: 4 correct, 2 wrong and 2 empty, with
        // -1 counted as empty. The total of 8 counts only the objective items, and the essay is in
        // none of the counts.
        JsonObject back = call("exam/submit", "uid", "1", "id", "p1", "record", record, "t", "3000");
        assertEquals(1, back.get("state").getAsInt());
        JsonObject result = back.getAsJsonObject("data").getAsJsonObject("examine_result");
        assertEquals(4, result.get("total_correct_count").getAsInt());
        assertEquals(2, result.get("total_wrong_count").getAsInt());
        assertEquals(2, result.get("total_empty_count").getAsInt());
        assertEquals(8, result.get("total_question_count").getAsInt());
        assertEquals(3 + 2 + 6, result.get("total_score").getAsInt());
        String submitId = back.getAsJsonObject("data").getAsJsonObject("_id").get("$id").getAsString();
        // last_submit depends on the user: uid 1 gets the submission just made, and a call with no
        // uid gets JSON null.
        assertEquals(submitId, call("exam/paper", "id", "p1", "uid", "1").getAsJsonObject("data")
                .getAsJsonObject("last_submit").getAsJsonObject("_id").get("$id").getAsString());
        assertTrue(call("exam/paper", "id", "p1").getAsJsonObject("data").get("last_submit").isJsonNull());
        // A record of one empty group is refused with state 0.
        assertEquals(0, call("exam/submit", "uid", "1", "id", "p1", "record", "[[]]", "t", "0").get("state").getAsInt());

        JsonArray errors = call("exam/errors", "uid", "1").getAsJsonArray("data");
        // Only the two wrong-bearing items enter the error book, and the empty single is not among
        // them: q102 keeps the single answered 0, and the cloze is one entry whose record holds
        // its three children.
        assertEquals(2, errors.size());
        assertEquals("q102", errors.get(0).getAsJsonObject().getAsJsonObject("_id").get("$id").getAsString());
        assertEquals("0", errors.get(0).getAsJsonObject().getAsJsonObject("record").get("answer").getAsString());
        assertEquals("单选题", errors.get(0).getAsJsonObject().getAsJsonObject("question").getAsJsonObject("question_type").get("question_type").getAsString());
        assertEquals(3, errors.get(1).getAsJsonObject().getAsJsonArray("record").size());
        assertEquals(1, call("exam/errors/remove", "uid", "1", "id", "q102").get("state").getAsInt());
        errors = call("exam/errors", "uid", "1").getAsJsonArray("data");
        assertEquals(1, errors.size());
        assertEquals("q104", errors.get(0).getAsJsonObject().getAsJsonObject("_id").get("$id").getAsString());
        // Removing the same id a second time gives state 0, and another uid has an empty book.
        assertEquals(0, call("exam/errors/remove", "uid", "1", "id", "q102").get("state").getAsInt());
        assertEquals(0, call("exam/errors", "uid", "2").getAsJsonArray("data").size());

        JsonObject info = call("exam/info", "uid", "1").getAsJsonObject("data");
        assertEquals(7, info.get("total_study_question_count").getAsInt());
        assertEquals(600, info.get("total_study_time").getAsInt());
        assertEquals(2, info.get("fault_count").getAsInt());
        JsonArray graph = info.getAsJsonArray("graph_data");
        assertEquals(7, graph.size());
        // Of the seven graph points, the last holds 7, matching total_study_question_count, and
        // the one before it holds 0.
        assertEquals(7, graph.get(6).getAsJsonObject().get("count").getAsInt());
        assertEquals(0, graph.get(5).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void courseListPagingAndFiltering() throws Exception {
        JsonObject all = call("course/list", "category", "0", "majors", "0", "page", "1", "size", "2").getAsJsonObject("data");
        assertEquals("11", all.get("count").getAsString());
        assertEquals(2, all.getAsJsonArray("items").size());
        // Page 6 of size 2 skips (6 − 1) × 2 = 10 of the 11 courses, leaving only 111.
        JsonArray last = call("course/list", "category", "0", "majors", "0", "page", "6", "size", "2").getAsJsonObject("data").getAsJsonArray("items");
        assertEquals(1, last.size());
        assertEquals("111", last.get(0).getAsJsonObject().get("id").getAsString());
        JsonObject mem = call("course/list", "category", "1", "majors", "8", "page", "1", "size", "10").getAsJsonObject("data");
        assertEquals("3", mem.get("count").getAsString());
        // Category 21 with majors 2 matches one course, and with this token its isBuy is 1.
        JsonArray read = call("course/list", "category", "21", "majors", "2", "page", "1", "size", "10", "token", "tk-2-c41d")
                .getAsJsonObject("data").getAsJsonArray("items");
        assertEquals(1, read.size());
        assertEquals("103", read.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, read.get(0).getAsJsonObject().get("isBuy").getAsInt());
        // Without page, the list call answers flag 0.
        assertEquals(0, call("course/list", "category", "0", "majors", "0", "size", "2").get("flag").getAsInt());
    }

    @Test
    public void favouritesRoundTrip() throws Exception {
        String[] fav = {"uid", "2", "jid", "307", "type", "2", "app", "dxkt"};
        assertFalse(call("favorite/get", fav).get("data").getAsBoolean());
        assertEquals(1, call("favorite/add", "uid", "2", "cid", "307", "jid", "307", "type", "2", "app", "dxkt").get("flag").getAsInt());
        assertTrue(call("favorite/get", fav).get("data").getAsBoolean());
        // Favourites are kept per uid: uid 1 does not see uid 2's item.
        assertFalse(call("favorite/get", "uid", "1", "jid", "307").get("data").getAsBoolean());
        assertEquals(1, call("favorite/remove", fav).get("flag").getAsInt());
        assertFalse(call("favorite/get", fav).get("data").getAsBoolean());
        // Removing an absent favourite gives flag 0, and an add with only uid and jid is refused.
        assertEquals(0, call("favorite/remove", fav).get("flag").getAsInt());
        assertEquals(0, call("favorite/add", "uid", "2", "jid", "999").get("flag").getAsInt());
    }

    @Test
    public void zeroPriceOrderBuysTheSection() throws Exception {
        assertEquals(0, section("102", "3", 0, 0).get("isBuy").getAsInt());
        // Ordering course 305 for uid 3 buys only the first section, and only for that user; the
        // second section and uid 2 stay unbought.
        assertEquals(1, call("order/create", "goods", "{\"course\":[305],\"album\":[],\"coupon\":[]}", "uid", "3", "platform", "android").get("flag").getAsInt());
        assertEquals(1, section("102", "3", 0, 0).get("isBuy").getAsInt());
        assertEquals(0, section("102", "3", 0, 1).get("isBuy").getAsInt());
        assertEquals(0, section("102", "2", 0, 0).get("isBuy").getAsInt());
        JsonObject priced = call("order/create", "goods", "{\"course\":[302],\"album\":[],\"coupon\":[]}", "uid", "3", "platform", "android");
        // An order for course 302 does not come back with flag 1, and the second section of course
        // 101 stays unbought.
        assertTrue(priced.get("flag").getAsInt() != 1);
        assertEquals(0, section("101", "3", 0, 1).get("isBuy").getAsInt());
    }

    @Test
    public void watchRecordsAreDecoded() throws Exception {
        String json = "[{\"jid\":301,\"zid\":201,\"kid\":101,\"studytime\":\"1000\",\"endtime\":\"1130\",\"videoFrom\":\"0\",\"videoTo\":\"95\"}]";
        // MIME Base64 wraps lines at 76 characters with bare newlines and a final newline is
        // added, so the server must accept line breaks inside records.
        String base64 = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(json.getBytes(StandardCharsets.UTF_8)) + "\n";
        assertEquals(0, section("101", "1", 0, 0).get("isStudy").getAsInt());
        assertEquals(1, call("video/records", "uid", "1", "platform", "android", "records", base64).get("flag").getAsInt());
        JsonObject watched = section("101", "1", 0, 0);
        assertEquals(1, watched.get("isStudy").getAsInt());
        assertEquals("95", watched.getAsJsonObject("study").get("video_to").getAsString());
        assertEquals("127", call("user/info", "uid", "1").getAsJsonObject("data").getAsJsonObject("user").get("study_time").getAsString());
        // Text that is not Base64 is refused with flag 0.
        assertEquals(0, call("video/records", "uid", "1", "platform", "android", "records", "not base64!").get("flag").getAsInt());
    }
}
