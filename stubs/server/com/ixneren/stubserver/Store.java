package com.ixneren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The data file plus what calls store, and the work of every call. Answers carry flag/state 1, or 0 and a msg. */
public class Store {
    static class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(msg, 0);
        }

        Fail(String msg, int code) {
            super(msg);
            this.code = code;
        }
    }

    private final String dataFile;
    private JsonObject data;
    private Map<Integer, JsonObject> users;
    private Map<String, JsonObject> courses, papers;
    private Map<String, JsonObject[]> sections;
    private Map<Integer, Set<String>> bought, favourites;
    private Map<Integer, Map<String, JsonObject>> watched;
    private Map<Integer, LinkedHashMap<String, JsonObject>> errors;
    private List<JsonObject> notes, orders, submissions;
    private Map<String, byte[]> files;

    public Store(String dataFile) {
        this.dataFile = dataFile;
        load();
    }

    /** Reads the data file afresh and forgets everything that calls stored. */
    public synchronized void load() {
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data file " + dataFile, e);
        }
        users = new HashMap<>();
        courses = new LinkedHashMap<>();
        papers = new LinkedHashMap<>();
        sections = new HashMap<>();
        for (JsonElement u : data.getAsJsonArray("users")) users.put(u.getAsJsonObject().get("uid").getAsInt(), u.getAsJsonObject());
        for (JsonElement c : data.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            courses.put(s(course, "id"), course);
            for (JsonElement ch : course.getAsJsonArray("chapters"))
                for (JsonElement se : ch.getAsJsonObject().getAsJsonArray("sections"))
                    sections.put(s(se.getAsJsonObject(), "id"), new JsonObject[]{course, ch.getAsJsonObject(), se.getAsJsonObject()});
        }
        for (JsonElement p : data.getAsJsonArray("papers")) papers.put(s(p.getAsJsonObject(), "id"), p.getAsJsonObject());
        bought = new HashMap<>();
        favourites = new HashMap<>();
        watched = new HashMap<>();
        errors = new HashMap<>();
        notes = new ArrayList<>();
        orders = new ArrayList<>();
        submissions = new ArrayList<>();
        files = new HashMap<>();
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** A stand-in file for a video of a course served from its own server: its id and title over its duration in KB. */
    public synchronized byte[] video(String videoId) {
        for (JsonObject[] sec : sections.values()) {
            if (s(sec[2], "video_id").equals(videoId) && "own".equals(s(sec[0], "download"))) {
                StringBuilder b = new StringBuilder();
                while (b.length() < Integer.parseInt(s(sec[2], "duration")) * 1024) b.append(videoId).append(' ').append(s(sec[2], "video_title")).append('\n');
                return b.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static JsonObject fail(String msg) {
        return fail(msg, 0);
    }

    static JsonObject fail(String msg, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", code);
        o.addProperty("state", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The reply to one call, or null for an unknown path. */
    public synchronized JsonObject call(String path, Map<String, String> p, Map<String, byte[]> up, String base) {
        try {
            switch (path) {
                case "user/login": return login(p);
                case "user/info": return userInfo(p);
                case "user/major": return setMajor(p);
                case "exam/time": return examTime();
                case "user/courses": return userCourses(p, base);
                case "course/tabs": return tabs();
                case "course/list": return courseList(p, base);
                case "course/sections": return courseSections(p, base);
                case "favorite/get": return ok("flag", new JsonPrimitive(favs(p).contains(section(p, "jid")[2].get("id").getAsString())), null);
                case "favorite/add": return addFavourite(p);
                case "favorite/remove": return removeFavourite(p);
                case "note/add": return addNote(p, up, base);
                case "note/list": return noteList(p);
                case "order/create": return createOrder(p);
                case "order/pay_change": return payChange(p);
                case "video/download": return download(p);
                case "video/records": return watchRecords(p);
                case "exam/papers": return paperList();
                case "exam/paper": return paper(p);
                case "exam/submit": return submit(p);
                case "exam/images": return images(up);
                case "exam/info": return studyInfo(p);
                case "exam/errors": return errorList(p);
                case "exam/errors/remove": return removeError(p);
                default: return null;
            }
        } catch (Fail f) {
            return fail(f.getMessage(), f.code);
        }
    }

    private static JsonObject ok(String key, JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(key, 1);
        if (msg != null) o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + k);
        return v.trim();
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(req(p, k));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + k);
        }
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = users.get(num(p, "uid"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static int uid(JsonObject user) {
        return user == null ? 0 : user.get("uid").getAsInt();
    }

    private JsonObject[] section(Map<String, String> p, String k) {
        JsonObject[] s = sections.get(req(p, k));
        if (s == null) throw new Fail("课程小节不存在");
        return s;
    }

    private JsonObject paperOf(Map<String, String> p) {
        JsonObject paper = papers.get(req(p, "id"));
        if (paper == null) throw new Fail("试卷不存在");
        return paper;
    }

    private static <T> Set<T> set(Map<Integer, Set<T>> m, int uid) {
        return m.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private Set<String> favs(Map<String, String> p) {
        return set(favourites, uid(user(p)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private JsonObject login(Map<String, String> p) {
        String account = req(p, "account"), password = req(p, "password");
        for (JsonObject u : users.values()) {
            if ((account.equals(s(u, "account")) || account.equals(s(u, "phone"))) && password.equals(s(u, "password"))) {
                JsonObject d = new JsonObject();
                d.addProperty("uid", uid(u));
                for (String k : new String[]{"token", "uname", "headimg", "email", "phone", "rank"}) d.addProperty(k, s(u, k));
                d.addProperty("study_time", studyMinutes(u) + "");
                return ok("flag", d, "登录成功");
            }
        }
        throw new Fail("账号或密码错误");
    }

    private int studyMinutes(JsonObject u) {
        int secs = 0;
        for (JsonObject w : watched.getOrDefault(uid(u), new HashMap<>()).values()) secs += w.get("seconds").getAsInt();
        return Integer.parseInt(s(u, "study_time")) + secs / 60;
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject u = user(p), d = new JsonObject(), profile = new JsonObject();
        int unread = 0;
        for (JsonElement m : u.getAsJsonArray("messages")) if (!m.getAsJsonObject().get("read").getAsBoolean()) unread++;
        d.addProperty("discount_num", u.getAsJsonArray("coupons").size());
        d.addProperty("unread_message_count", unread);
        profile.addProperty("uid", uid(u) + "");
        for (String k : new String[]{"uname", "headimg", "email", "phone", "rank", "professional"}) profile.addProperty(k, s(u, k));
        profile.addProperty("study_time", studyMinutes(u) + "");
        d.add("user", profile);
        return ok("flag", d, null);
    }

    private JsonObject examTime() {
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(data, "exam_date"))));
        return ok("flag", new JsonPrimitive(String.format(s(data, "exam_time"), days)), null);
    }

    private JsonObject tabs() {
        JsonObject o = data.getAsJsonObject("tabs").deepCopy();
        o.addProperty("flag", 1);
        return o;
    }

    private boolean isBuy(JsonObject user, JsonObject course, String jid) {
        if (user == null) return false;
        for (JsonElement b : course.getAsJsonArray("buyers")) if (b.getAsInt() == uid(user)) return true;
        return set(bought, uid(user)).contains(jid);
    }

    private JsonObject item(JsonObject c, JsonObject user, String base) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "teacher", "kctype", "price", "category"}) o.addProperty(k, s(c, k));
        o.addProperty("cover", base + "files/" + s(c, "cover"));
        int count = 0, buy = 0, studied = 0;
        long last = 0;
        for (JsonObject[] sec : sections.values()) {
            if (sec[0] != c) continue;
            count++;
            if (isBuy(user, c, s(sec[2], "id"))) buy++;
            JsonObject w = user == null ? null : watched.getOrDefault(uid(user), new HashMap<>()).get(s(sec[2], "id"));
            if (w != null) {
                studied++;
                last = Math.max(last, w.get("last").getAsLong());
            }
        }
        o.addProperty("section_count", count);
        o.addProperty("isBuy", count > 0 && buy == count ? 1 : 0);
        o.addProperty("buy_count", buy);
        o.addProperty("study_count", studied);
        o.addProperty("last_study", last);
        return o;
    }

    private JsonObject userByToken(String token) {
        for (JsonObject u : users.values()) if (s(u, "token").equals(token)) return u;
        return null;
    }

    private JsonObject userCourses(Map<String, String> p, String base) {
        JsonObject u = user(p);
        if (!s(u, "token").equals(req(p, "token"))) throw new Fail("登录已失效，请重新登录");
        JsonArray list = new JsonArray();
        for (JsonObject c : courses.values()) {
            JsonObject item = item(c, u, base);
            if (item.get("buy_count").getAsInt() > 0) list.add(item);
        }
        return ok("flag", list, null);
    }

    private JsonObject courseList(Map<String, String> p, String base) {
        JsonObject u = p.get("token") == null ? null : userByToken(p.get("token"));
        int category = num(p, "category"), major = num(p, "majors"), page = num(p, "page"), size = num(p, "size");
        if (page < 1 || size < 1) throw new Fail("参数错误 page/size");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            int cat = c.get("category").getAsInt();
            boolean catOk = category == 0 || category == cat || category == cat / 10;
            if (catOk && (major == 0 || c.getAsJsonArray("majors").contains(new JsonPrimitive(major)))) hits.add(c);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) items.add(item(hits.get(i), u, base));
        JsonObject d = new JsonObject();
        d.addProperty("count", hits.size() + "");
        d.addProperty("page", page);
        d.add("items", items);
        return ok("flag", d, null);
    }

    private JsonObject courseSections(Map<String, String> p, String base) {
        JsonObject c = courses.get(req(p, "kid"));
        if (c == null) throw new Fail("课程不存在");
        JsonObject u = num(p, "uid") > 0 ? user(p) : null;
        boolean expired = LocalDate.now().isAfter(LocalDate.parse(s(c, "expire_date")));
        JsonObject d = item(c, u, base);
        JsonArray dir = new JsonArray();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", s(ch.getAsJsonObject(), "id"));
            chapter.addProperty("title", s(ch.getAsJsonObject(), "title"));
            JsonArray jielist = new JsonArray();
            for (JsonElement se : ch.getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject j = se.getAsJsonObject().deepCopy(), study = new JsonObject();
                JsonObject w = u == null ? null : watched.getOrDefault(uid(u), new HashMap<>()).get(s(j, "id"));
                j.addProperty("isBuy", isBuy(u, c, s(j, "id")) ? 1 : 0);
                j.addProperty("isStudy", w == null ? 0 : 1);
                study.addProperty("video_to", w == null ? "" : s(w, "video_to"));
                j.add("study", study);
                j.addProperty("status", 100);
                j.addProperty("expire", expired);
                jielist.add(j);
            }
            chapter.add("jielist", jielist);
            dir.add(chapter);
        }
        d.add("dir", dir);
        return ok("flag", d, null);
    }

    private JsonObject setMajor(Map<String, String> p) {
        user(p).addProperty("professional", req(p, "professional"));
        return ok("flag", null, "修改成功");
    }

    private JsonObject addFavourite(Map<String, String> p) {
        favs(p).add(s(section(p, "jid")[2], "id"));
        return ok("flag", null, "收藏成功");
    }

    private JsonObject removeFavourite(Map<String, String> p) {
        if (!favs(p).remove(s(section(p, "jid")[2], "id"))) throw new Fail("未收藏该课程");
        return ok("flag", null, "取消收藏");
    }

    private JsonObject addNote(Map<String, String> p, Map<String, byte[]> up, String base) {
        JsonObject u = user(p);
        JsonObject[] sec = section(p, "jid");
        if (!s(sec[0], "id").equals(req(p, "kid")) || !s(sec[1], "id").equals(req(p, "zid"))) throw new Fail("课程小节不存在");
        String content = p.getOrDefault("note", "").trim();
        byte[] picture = null;
        String name = null;
        for (Map.Entry<String, byte[]> e : up.entrySet()) {
            if (e.getKey().startsWith("thumbnail/")) {
                name = "note-" + (notes.size() + 1) + "-" + e.getKey().substring(10);
                picture = e.getValue();
            }
        }
        if (content.isEmpty() && picture == null) throw new Fail("笔记内容不能为空");
        if (picture != null) files.put(name, picture);
        JsonObject n = new JsonObject();
        n.addProperty("id", notes.size() + 1);
        n.addProperty("uid", uid(u));
        n.addProperty("uname", s(u, "uname"));
        n.addProperty("jid", s(sec[2], "id"));
        n.addProperty("content", content);
        n.addProperty("image", picture == null ? "" : base + "files/" + name);
        n.addProperty("is_open", "1".equals(p.get("is_open")) ? 1 : 0);
        n.addProperty("video_time_sec", p.getOrDefault("video_time_sec", "0"));
        n.addProperty("time", now());
        notes.add(n);
        return ok("flag", n, "保存成功");
    }

    /** The user's own notes on a section and the others' public ones, newest first. */
    private JsonObject noteList(Map<String, String> p) {
        int uid = uid(user(p));
        String jid = s(section(p, "jid")[2], "id");
        JsonArray list = new JsonArray();
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonObject n = notes.get(i);
            if (s(n, "jid").equals(jid) && (n.get("uid").getAsInt() == uid || n.get("is_open").getAsInt() == 1)) list.add(n);
        }
        return ok("flag", list, null);
    }

    /** goods is {"course":[section ids],...}: a zero total marks the sections bought at once, else the order waits unpaid. */
    private JsonObject createOrder(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray ids;
        try {
            ids = new JsonParser().parse(req(p, "goods")).getAsJsonObject().getAsJsonArray("course");
        } catch (RuntimeException e) {
            throw new Fail("订单内容错误");
        }
        if (ids == null || ids.size() == 0) throw new Fail("订单为空");
        double total = 0;
        for (JsonElement id : ids) {
            JsonObject[] sec = sections.get(id.getAsString());
            if (sec == null) throw new Fail("课程小节不存在");
            total += Double.parseDouble(s(sec[2], "price"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "o" + (orders.size() + 1));
        order.addProperty("uid", uid(u));
        order.add("course", ids);
        order.addProperty("total", total);
        order.addProperty("status", total == 0 ? "paid" : "unpaid");
        orders.add(order);
        if (total > 0) {
            JsonObject o = fail("订单待支付", 2);
            o.add("data", order);
            return o;
        }
        for (JsonElement id : ids) set(bought, uid(u)).add(id.getAsString());
        return ok("flag", order, "购买成功");
    }

    private JsonObject payChange(Map<String, String> p) {
        JsonObject u = user(p);
        String id = req(p, "rechargeid");
        for (JsonObject o : orders) {
            if (s(o, "order_id").equals(id) && o.get("uid").getAsInt() == uid(u)) {
                o.addProperty("pay_type", req(p, "pay_type"));
                return ok("flag", o, null);
            }
        }
        throw new Fail("订单不存在");
    }

    /** flag 0: the video comes from the CC server, 1: from the course's own server. */
    private JsonObject download(Map<String, String> p) {
        JsonObject c = courses.get(p.getOrDefault("course_id", ""));
        String vid = p.getOrDefault("video_id", "");
        for (JsonObject[] sec : sections.values()) {
            if (sec[0] == c && s(sec[2], "video_id").equals(vid)) {
                JsonObject o = ok("flag", sec[2], null);
                o.addProperty("flag", "cc".equals(s(c, "download")) ? 0 : 1);
                return o;
            }
        }
        throw new Fail("课程错误", -1);
    }

    /** records: Base64 of a JSON list of {jid, zid, kid, studytime, endtime, videoFrom, videoTo}. */
    private JsonObject watchRecords(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray records;
        try {
            records = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(req(p, "records")), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("学习记录格式错误");
        }
        Map<String, JsonObject> mine = watched.computeIfAbsent(uid(u), k -> new HashMap<>());
        int stored = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            long end, secs;
            try {
                end = Long.parseLong(s(r, "endtime"));
                secs = Math.max(0, end - Long.parseLong(s(r, "studytime")));
            } catch (NumberFormatException bad) {
                continue;
            }
            if (!sections.containsKey(s(r, "jid"))) continue;
            JsonObject w = mine.computeIfAbsent(s(r, "jid"), k -> new JsonObject());
            w.addProperty("video_to", s(r, "videoTo"));
            w.addProperty("seconds", (w.has("seconds") ? w.get("seconds").getAsLong() : 0) + secs);
            w.addProperty("last", end);
            stored++;
        }
        if (stored == 0) throw new Fail("没有有效的学习记录");
        JsonObject d = new JsonObject();
        d.addProperty("count", stored);
        return ok("flag", d, null);
    }

    private JsonObject paperList() {
        JsonArray list = new JsonArray();
        for (JsonObject paper : papers.values()) {
            JsonObject o = new JsonObject(), served = served(paper);
            o.addProperty("id", s(paper, "id"));
            o.addProperty("title", s(paper, "paper"));
            o.addProperty("question_count", Integer.parseInt(s(served, "child_question_count")));
            o.addProperty("duration", Integer.parseInt(s(paper, "duration")));
            list.add(o);
        }
        return ok("state", list, null);
    }

    /** The paper as the app reads it: counts, template sections, each question with its section's type. */
    private static JsonObject served(JsonObject paper) {
        JsonObject o = new JsonObject(), template = new JsonObject();
        JsonArray sections = paper.getAsJsonArray("sections"), questions = paper.getAsJsonArray("questions").deepCopy();
        int top = 0, units = 0;
        for (int i = 0; i < questions.size(); i++) {
            for (JsonElement q : questions.get(i).getAsJsonArray()) {
                q.getAsJsonObject().add("question_type", sections.get(i).getAsJsonObject().get("question_type"));
                top++;
                units += q.getAsJsonObject().has("questions") ? q.getAsJsonObject().getAsJsonArray("questions").size() : 1;
            }
        }
        template.add("sections", sections);
        for (String k : new String[]{"id", "paper", "duration"}) o.addProperty(k, s(paper, k));
        o.addProperty("question_count", top);
        o.addProperty("child_question_count", units + "");
        o.add("paper_template", template);
        o.add("questions", questions);
        return o;
    }

    private JsonObject paper(Map<String, String> p) {
        JsonObject paper = paperOf(p), d = new JsonObject();
        d.add("paper", served(paper));
        JsonElement last = JsonNull.INSTANCE;
        if (p.get("uid") != null) {
            int uid = uid(user(p));
            for (JsonObject sub : submissions) if (sub.get("uid").getAsInt() == uid && s(sub, "paper_id").equals(s(paper, "id"))) last = sub;
        }
        d.add("last_submit", last);
        return ok("state", d, null);
    }

    private static boolean empty(String answer) {
        return answer.isEmpty() || "-1".equals(answer);
    }

    /**
     * record mirrors the paper: per section a list, per question {answer,time}, or a list of them for a
     * question with child questions. Objective answers are option indexes graded against answers[0] or the
     * child's answer; each section's total_score is shared evenly by its answer slots; subjective ones are
     * counted as answered but not graded.
     */
    private JsonObject submit(Map<String, String> p) {
        JsonObject u = user(p), paper = paperOf(p), served = served(paper);
        int t = num(p, "t");
        JsonArray record, sectionList = paper.getAsJsonArray("sections"), questions = served.getAsJsonArray("questions");
        int correct = 0, wrong = 0, empty = 0, objective = 0, answered = 0;
        double score = 0;
        List<JsonObject> wrongs = new ArrayList<>();
        try {
            record = new JsonParser().parse(req(p, "record")).getAsJsonArray();
            if (record.size() != questions.size()) throw new IllegalArgumentException();
            for (int i = 0; i < questions.size(); i++) {
                JsonObject section = sectionList.get(i).getAsJsonObject();
                boolean subjective = "主观题".equals(s(section.getAsJsonObject("question_type"), "question_type"));
                JsonArray qs = questions.get(i).getAsJsonArray(), rs = record.get(i).getAsJsonArray();
                if (rs.size() != qs.size()) throw new IllegalArgumentException();
                int slots = 0;
                for (JsonElement q : qs) slots += q.getAsJsonObject().has("questions") ? q.getAsJsonObject().getAsJsonArray("questions").size() : 1;
                double each = Double.parseDouble(s(section, "total_score")) / slots;
                for (int j = 0; j < qs.size(); j++) {
                    JsonObject q = qs.get(j).getAsJsonObject();
                    JsonArray children = q.getAsJsonArray("questions"), rec = children == null ? null : rs.get(j).getAsJsonArray();
                    if (rec != null && rec.size() != children.size()) throw new IllegalArgumentException();
                    boolean bad = false;
                    for (int k = 0; k < (children == null ? 1 : children.size()); k++) {
                        String answer = s(children == null ? rs.get(j).getAsJsonObject() : rec.get(k).getAsJsonObject(), "answer");
                        if (!empty(answer)) answered++;
                        if (subjective) continue;
                        objective++;
                        String right = children == null ? (q.getAsJsonArray("answers").size() == 0 ? "-1" : q.getAsJsonArray("answers").get(0).getAsString())
                                : s(children.get(k).getAsJsonObject(), "answer");
                        if (empty(answer)) empty++;
                        else if (answer.equals(right)) {
                            correct++;
                            score += each;
                        } else {
                            wrong++;
                            bad = true;
                        }
                    }
                    if (bad) {
                        JsonObject e = new JsonObject(), id = new JsonObject();
                        id.addProperty("$id", s(q, "id"));
                        e.add("_id", id);
                        e.addProperty("paper_id", s(paper, "id"));
                        e.addProperty("paper", s(paper, "paper"));
                        e.addProperty("time", now());
                        e.add("question", q);
                        e.add("record", rs.get(j));
                        wrongs.add(e);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new Fail("答题记录与试卷不符");
        }
        JsonObject result = new JsonObject(), sub = new JsonObject(), id = new JsonObject(), d = new JsonObject();
        result.addProperty("total_score", (int) Math.round(score));
        result.addProperty("total_correct_count", correct);
        result.addProperty("total_wrong_count", wrong);
        result.addProperty("total_empty_count", empty);
        result.addProperty("total_question_count", objective);
        result.addProperty("answered_count", answered);
        result.addProperty("study_time", Math.max(0, Integer.parseInt(s(paper, "duration")) * 60 - Math.max(0, t)));
        id.addProperty("$id", "s" + (submissions.size() + 1));
        sub.add("_id", id);
        sub.addProperty("uid", uid(u));
        sub.addProperty("paper_id", s(paper, "id"));
        sub.addProperty("last_submit_id", p.getOrDefault("last_submit_id", ""));
        sub.addProperty("date", LocalDate.now().toString());
        sub.addProperty("time", now());
        sub.add("examine_result", result);
        submissions.add(sub);
        LinkedHashMap<String, JsonObject> book = errors.computeIfAbsent(uid(u), k -> new LinkedHashMap<>());
        for (JsonObject e : wrongs) {
            book.remove(s(e.getAsJsonObject("_id"), "$id"));
            book.put(s(e.getAsJsonObject("_id"), "$id"), e);
        }
        d.add("_id", id);
        d.add("examine_result", result);
        return ok("state", d, "提交成功");
    }

    /** Photos of subjective answers, one part per question, named by the part's file name. */
    private JsonObject images(Map<String, byte[]> up) {
        if (up.isEmpty()) throw new Fail("没有上传图片");
        JsonArray names = new JsonArray();
        for (Map.Entry<String, byte[]> e : up.entrySet()) {
            String name = "exam-" + (files.size() + 1) + "-" + e.getKey().substring(e.getKey().indexOf('/') + 1);
            files.put(name, e.getValue());
            names.add(name);
        }
        return ok("state", names, "上传成功");
    }

    private JsonObject studyInfo(Map<String, String> p) {
        int uid = uid(user(p)), count = 0, time = 0, faults = 0;
        Map<String, Integer> perDay = new HashMap<>();
        for (JsonObject sub : submissions) {
            if (sub.get("uid").getAsInt() != uid) continue;
            JsonObject r = sub.getAsJsonObject("examine_result");
            count += r.get("answered_count").getAsInt();
            time += r.get("study_time").getAsInt();
            faults += r.get("total_wrong_count").getAsInt();
            perDay.merge(s(sub, "date"), r.get("answered_count").getAsInt(), Integer::sum);
        }
        JsonArray graph = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            JsonObject g = new JsonObject();
            g.addProperty("date", day.format(DateTimeFormatter.ofPattern("MM-dd")));
            g.addProperty("count", perDay.getOrDefault(day.toString(), 0));
            graph.add(g);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_study_question_count", count);
        d.addProperty("total_study_time", time);
        d.addProperty("fault_count", faults);
        d.add("graph_data", graph);
        return ok("state", d, null);
    }

    private JsonObject errorList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject e : errors.getOrDefault(uid(user(p)), new LinkedHashMap<>()).values()) list.add(e);
        return ok("state", list, null);
    }

    private JsonObject removeError(Map<String, String> p) {
        LinkedHashMap<String, JsonObject> book = errors.get(uid(user(p)));
        if (book == null || book.remove(req(p, "id")) == null) throw new Fail("错题不存在");
        return ok("state", null, "移除成功");
    }
}
