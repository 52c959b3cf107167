package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see EstateServer): the person's own things: profile changes, password and phone changes, messages, points, and their own posts and comments.
 */
class MineOps implements EstateServer.Ops {

    /** The comment type of a comment on a circle post; a notice's comments carry the notice's category. */
    static final String POST_COMMENT = "4";

    private final EstateServer server;

    MineOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 10007:
                return modify(server.user(m), m);
            case 10009:
                return password(server.user(m), m);
            case 10013:
                return EstateServer.page(server.user(m).messages, u);
            case 10014:
                return total(server.user(m));
            case 10015:
                return EstateServer.page(server.user(m).pointRecords, u);
            case 10017:
                return myPosts(server.user(m), m, u);
            case 10018:
                return myComments(server.user(m), m, u);
            case 10019:
                return deletePost(server.user(m), m);
            case 10020:
                return deleteComment(server.user(m), m);
            default:
                return NOT_MINE;
        }
    }

    // ---- the profile ----

    /** Saves the fields of the profile that the request holds (the app sends one at a time). */
    private Object modify(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        if (m.containsKey("EQ_nickName"))
            account.nickName = EstateServer.need(m, "EQ_nickName", "请输入昵称").trim();
        if (m.containsKey("EQ_sex")) {
            String sex = m.getString("EQ_sex");
            if (!"0".equals(sex) && !"1".equals(sex) && !"2".equals(sex))
                throw new EstateServer.Fail(EstateServer.FAIL, "请选择性别");
            account.sex = sex;
        }
        if (m.containsKey("EQ_birthday"))
            account.birthday = EstateServer.need(m, "EQ_birthday", "请选择生日");
        if (m.containsKey("EQ_headPic"))
            account.headPic = EstateServer.need(m, "EQ_headPic", "请上传头像");
        return null;
    }

    /** A new password, given the old one, twice. */
    private Object password(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        if (!account.password.equals(m.getString("EQ_oldPassword")))
            throw new EstateServer.Fail(EstateServer.FAIL, "旧密码错误");
        String password = EstateServer.need(m, "EQ_newPassword", "请输入新密码");
        if (!password.equals(m.getString("EQ_newConfirmPassword")))
            throw new EstateServer.Fail(EstateServer.FAIL, "两次密码输入不一致");
        account.password = password;
        return null;
    }

    // ---- points ----

    private JSONObject total(EstateServer.Account account) {
        JSONObject total = new JSONObject(true);
        total.put("totalPoint", account.points);
        return total;
    }

    // ---- the person's posts ----

    /** One page of the person's circle posts, newest first, of a village when given, as the circle list gives them. */
    private JSONObject myPosts(EstateServer.Account account, JSONObject m, JSONObject u) {
        List<JSONObject> posts = server.part(CommunityOps.class).posts;
        List<JSONObject> rows = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject post = posts.get(i);
            if (account.tel.equals(post.getString("tel")) && EstateServer.matches(m, "EQ_villageId", post.get("villageId")))
                rows.add(server.part(CommunityOps.class).postRow(account, post));
        }
        return EstateServer.page(rows, u);
    }

    /** Deletes the person's own post (EQ_articleId) with its comments, likes and shares. */
    private Object deletePost(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String id = EstateServer.need(m, "EQ_articleId", "请选择帖子");
        List<JSONObject> posts = server.part(CommunityOps.class).posts;
        for (JSONObject post : posts)
            if (post.getString("id").equals(id)) {
                if (!account.tel.equals(post.getString("tel")))
                    throw new EstateServer.Fail(EstateServer.FAIL, "只能删除自己的帖子");
                posts.remove(post);
                String key = "article:" + id;
                server.comments.remove(key);
                server.shares.remove(key);
                for (Set<String> liked : server.likes.values())
                    liked.remove(key);
                return null;
            }
        throw new EstateServer.Fail(EstateServer.FAIL, "该帖子不存在");
    }

    // ---- the person's comments ----

    /**
     * One page of the person's comments on notices and posts, newest first, of a village when
     * given: {id, type (the notice's category, or "4" on a post), articleId, content, createTime,
     * title (the notice's title, or the post's text)}.
     */
    private JSONObject myComments(EstateServer.Account account, JSONObject m, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : server.comments.entrySet()) {
            JSONObject subject = subject(entry.getKey());
            if (subject == null || !EstateServer.matches(m, "EQ_villageId", subject.get("villageId")))
                continue;
            boolean post = entry.getKey().startsWith("article:");
            for (JSONObject comment : entry.getValue()) {
                if (!account.tel.equals(comment.getString("tel")))
                    continue;
                JSONObject row = new JSONObject(true);
                row.put("id", comment.getIntValue("id"));
                row.put("type", post ? POST_COMMENT : String.valueOf(subject.get("type")));
                row.put("articleId", subject.getIntValue("id"));
                row.put("content", comment.getString("content"));
                row.put("createTime", comment.getString("createTime"));
                row.put("title", subject.getString(post ? "content" : "title"));
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int time = b.getString("createTime").compareTo(a.getString("createTime"));
                return time != 0 ? time : b.getIntValue("id") - a.getIntValue("id");
            }
        });
        return EstateServer.page(rows, u);
    }

    /** Deletes the person's own comment EQ_commentId, on a post when EQ_type is "4", else on a notice. */
    private Object deleteComment(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String id = EstateServer.need(m, "EQ_commentId", "请选择评论");
        String kind = POST_COMMENT.equals(m.getString("EQ_type")) ? "article:" : "notice:";
        for (Map.Entry<String, List<JSONObject>> entry : server.comments.entrySet()) {
            if (!entry.getKey().startsWith(kind))
                continue;
            for (JSONObject comment : entry.getValue())
                if (comment.getString("id").equals(id)) {
                    if (!account.tel.equals(comment.getString("tel")))
                        throw new EstateServer.Fail(EstateServer.FAIL, "只能删除自己的评论");
                    entry.getValue().remove(comment);
                    return null;
                }
        }
        throw new EstateServer.Fail(EstateServer.FAIL, "该评论不存在");
    }

    /** The notice or post that a comment list's key ("notice:3", "article:5") names; null when it is gone. */
    private JSONObject subject(String key) {
        String id = key.substring(key.indexOf(':') + 1);
        if (key.startsWith("notice:")) {
            for (Object notice : server.data.getJSONArray("notices"))
                if (String.valueOf(((JSONObject) notice).get("id")).equals(id))
                    return (JSONObject) notice;
        } else {
            for (JSONObject post : server.part(CommunityOps.class).posts)
                if (post.getString("id").equals(id))
                    return post;
        }
        return null;
    }
}
