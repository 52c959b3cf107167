package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see EstateServer): the community's ops: services and shops, the neighbours' notices and posts with their likes, comments and shares, the person's profile and counts.
 */
class CommunityOps implements EstateServer.Ops {


    private final EstateServer server;
    /** The residents' circle posts, oldest first. */
    final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    private final AtomicInteger postIds = new AtomicInteger();

    CommunityOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 50002:
                server.user(m);
                return server.data.getJSONObject("service");
            case 40001:
                server.user(m);
                return server.data.getJSONArray("1".equals(m.getString("EQ_type")) ? "circleTypes" : "noticeTypes");
            case 40002:
                return notices(server.user(m), m, u);
            case 40009:
                return publish(server.user(m), m);
            case 40010:
                return posts(server.user(m), m, u);
            case 40003:
                return like(server.user(m), "notice:" + notice(m.getString("EQ_noticeId")).getString("id"));
            case 40013:
                return like(server.user(m), "article:" + post(m.getString("EQ_articleId")).getString("id"));
            case 10006:
                return profile(server.user(m));
            case 10011:
                return counts(server.user(m));
            case 10016:
                server.user(m).token = null;
                return null;
            default:
                return NOT_MINE;
        }
    }

    // ---- notices ----

    /** One page of the notices, newest first, of a category (EQ_type) and a village (EQ_villageId) when given. */
    private JSONObject notices(EstateServer.Account account, JSONObject m, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : server.data.getJSONArray("notices")) {
            JSONObject notice = (JSONObject) item;
            if (EstateServer.matches(m, "EQ_type", notice.get("type")) && EstateServer.matches(m, "EQ_villageId", notice.get("villageId")))
                rows.add(row(account, notice, "notice:" + notice.get("id")));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        return EstateServer.page(rows, u);
    }

    private JSONObject notice(String id) throws EstateServer.Fail {
        for (Object notice : server.data.getJSONArray("notices"))
            if (String.valueOf(((JSONObject) notice).get("id")).equals(id))
                return (JSONObject) notice;
        throw new EstateServer.Fail(EstateServer.FAIL, "该内容不存在");
    }

    // ---- circle posts ----

    /** A resident's new circle post in a category (EQ_type) of a village (EQ_villageId), with its pictures (EQ_picUrl, "#" between them). */
    private Object publish(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String content = EstateServer.need(m, "EQ_content", "请输入内容");
        String type = EstateServer.need(m, "EQ_type", "请选择类别");
        String villageId = EstateServer.need(m, "EQ_villageId", "请先认证小区");
        if (server.village(villageId).isEmpty())
            throw new EstateServer.Fail(EstateServer.FAIL, "小区不存在");
        JSONObject post = new JSONObject(true);
        post.put("id", postIds.incrementAndGet());
        post.put("type", type);
        post.put("villageId", villageId);
        post.put("tel", account.tel);
        post.put("nickName", account.nickName);
        post.put("headPic", account.headPic);
        post.put("content", content);
        String pictures = m.getString("EQ_picUrl");
        if (pictures != null && !pictures.isEmpty())
            post.put("picUrlList", Arrays.asList(pictures.split("#")));
        post.put("createTime", LocalDateTime.now().format(EstateServer.TIME));
        posts.add(post);
        EstateServer.award(account, 5, "发布帖子");
        return null;
    }

    /** One page of the circle posts, newest first, of a category and a village when given; status 4 when there are none. */
    private JSONObject posts(EstateServer.Account account, JSONObject m, JSONObject u) throws EstateServer.Fail {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject post = posts.get(i);
            if (EstateServer.matches(m, "EQ_type", post.get("type")) && EstateServer.matches(m, "EQ_villageId", post.get("villageId")))
                rows.add(postRow(account, post));
        }
        if (rows.isEmpty())
            throw new EstateServer.Fail(EstateServer.NO_DATA, "暂无帖子");
        return EstateServer.page(rows, u);
    }

    private JSONObject post(String id) throws EstateServer.Fail {
        for (JSONObject post : posts)
            if (post.getString("id").equals(id))
                return post;
        throw new EstateServer.Fail(EstateServer.FAIL, "该帖子不存在");
    }

    // ---- likes ----

    /** Likes the notice or post for this person, or takes the like back. */
    private Object like(EstateServer.Account account, String key) {
        server.likes.putIfAbsent(account.tel, ConcurrentHashMap.<String>newKeySet());
        Set<String> liked = server.likes.get(account.tel);
        if (!liked.remove(key))
            liked.add(key);
        return null;
    }

    // ---- the person ----

    private JSONObject profile(EstateServer.Account account) {
        JSONObject profile = new JSONObject(true);
        profile.put("headPic", account.headPic);
        profile.put("nickName", account.nickName);
        profile.put("tel", account.tel);
        profile.put("sex", account.sex);
        profile.put("birthday", account.birthday);
        return profile;
    }

    /** Points, the person's posts, the person's visitors. */
    private JSONObject counts(EstateServer.Account account) {
        int mine = 0;
        for (JSONObject post : posts)
            if (account.tel.equals(post.getString("tel")))
                mine++;
        JSONObject counts = new JSONObject(true);
        counts.put("myPointCount", account.points);
        counts.put("interactionCount", mine);
        counts.put("myVisitorCount", account.visitors.size());
        return counts;
    }

    // ---- rows and pages ----

    /** A list row: the record with this person's like, the counts of likes, shares and comments, and its age. */
    private JSONObject row(EstateServer.Account account, JSONObject record, String key) {
        JSONObject row = new JSONObject(true);
        row.putAll(record);
        row.put("type", String.valueOf(record.get("type")));
        server.part(ArticleOps.class).counts(account, key, row);
        row.put("timeAgo", EstateServer.timeAgo(record.getString("createTime")));
        return row;
    }

    /** The post as a row of the circle list, without the poster's phone. */
    JSONObject postRow(EstateServer.Account account, JSONObject post) {
        JSONObject row = row(account, post, "article:" + post.get("id"));
        row.remove("tel");
        return row;
    }
}
