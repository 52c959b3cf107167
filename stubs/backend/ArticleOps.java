package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see EstateServer): the notices' and posts' details: category headers, details, comments and replies with their likes, and recorded shares.
 */
class ArticleOps implements EstateServer.Ops {

    private final EstateServer server;
    /** Comment ids, one series for the comments on notices and on posts ("comment:ID" likes). */
    private final AtomicInteger commentIds = new AtomicInteger();

    ArticleOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 40004:
                server.user(m);
                return category(m.getString("EQ_typeId"));
            case 40005:
                return noticeDetail(server.user(m), notice(m));
            case 40006:
                return comments(server.user(m), "notice:" + notice(m).get("id"), u);
            case 40007:
                return likeComment(server.user(m), "notice:", m.getString("EQ_commentId"));
            case 40008:
                return comment(server.user(m), "notice:" + notice(m).get("id"), m);
            case 40011:
                return postDetail(server.user(m), post(m));
            case 40012:
                return comments(server.user(m), "article:" + post(m).get("id"), u);
            case 40014:
                return likeComment(server.user(m), "article:", m.getString("EQ_commentId"));
            case 40015:
                return comment(server.user(m), "article:" + post(m).get("id"), m);
            case 40016:
                server.user(m);
                return share("notice:" + notice(m).get("id"));
            case 40017:
                server.user(m);
                return share("article:" + post(m).get("id"));
            default:
                return NOT_MINE;
        }
    }

    // ---- categories ----

    /**
     * The header of a category: {detial, iconUrl}. The request names only the id, so a notice
     * category is found before a circle category of the same id.
     */
    private JSONObject category(String typeId) throws EstateServer.Fail {
        for (String types : new String[]{"noticeTypes", "circleTypes"})
            for (Object item : server.data.getJSONArray(types)) {
                JSONObject type = (JSONObject) item;
                if (String.valueOf(type.get("id")).equals(typeId)) {
                    JSONObject header = new JSONObject(true);
                    header.put("detial", type.getString("detial"));
                    header.put("iconUrl", type.getString("iconUrl"));
                    return header;
                }
            }
        throw new EstateServer.Fail(EstateServer.FAIL, "该类别不存在");
    }

    // ---- the items: notices (EQ_noticeId) and circle posts (EQ_articleId) ----

    /** The notice EQ_noticeId, or the failure that it is not there. */
    private JSONObject notice(JSONObject m) throws EstateServer.Fail {
        for (Object notice : server.data.getJSONArray("notices"))
            if (String.valueOf(((JSONObject) notice).get("id")).equals(m.getString("EQ_noticeId")))
                return (JSONObject) notice;
        throw new EstateServer.Fail(EstateServer.FAIL, "该内容不存在");
    }

    /** The circle post EQ_articleId, or the failure that it is not there. */
    private JSONObject post(JSONObject m) throws EstateServer.Fail {
        for (JSONObject post : server.part(CommunityOps.class).posts)
            if (post.getString("id").equals(m.getString("EQ_articleId")))
                return post;
        throw new EstateServer.Fail(EstateServer.FAIL, "该帖子不存在");
    }

    /** A notice as its detail shows it: title, HTML content, state, source with its picture, pictures and counts. */
    private JSONObject noticeDetail(EstateServer.Account account, JSONObject notice) {
        JSONObject detail = new JSONObject(true);
        detail.put("title", notice.getString("title"));
        detail.put("content", notice.getString("content"));
        detail.put("stateStr", notice.getString("stateStr"));
        detail.put("source", notice.getString("source"));
        JSONObject sources = server.data.getJSONObject("sources");
        detail.put("headPic", sources == null ? null : sources.getString(notice.getString("source")));
        detail.put("timeAgo", EstateServer.timeAgo(notice.getString("createTime")));
        detail.put("picUrlList", notice.getJSONArray("picUrlList"));
        counts(account, "notice:" + notice.get("id"), detail);
        return detail;
    }

    /** A circle post as its detail shows it: the author, the text, its pictures and counts. */
    private JSONObject postDetail(EstateServer.Account account, JSONObject post) {
        JSONObject detail = new JSONObject(true);
        detail.put("content", post.getString("content"));
        detail.put("nickName", post.getString("nickName"));
        detail.put("headPic", post.getString("headPic"));
        detail.put("timeAgo", EstateServer.timeAgo(post.getString("createTime")));
        detail.put("picUrlList", post.get("picUrlList"));
        counts(account, "article:" + post.get("id"), detail);
        return detail;
    }

    /** The item's (key) likes, with this person's, and how often it was shared and commented on. */
    void counts(EstateServer.Account account, String key, JSONObject into) {
        likes(account, key, into);
        into.put("shareCount", server.shares.containsKey(key) ? server.shares.get(key) : 0);
        into.put("commentCount", server.comments.containsKey(key) ? server.comments.get(key).size() : 0);
    }

    /** Whether this person likes the item or comment (key), and how many people do. */
    private void likes(EstateServer.Account account, String key, JSONObject into) {
        Set<String> liked = server.likes.get(account.tel);
        into.put("isLike", liked != null && liked.contains(key) ? "1" : "0");
        int likes = 0;
        for (Set<String> set : server.likes.values())
            if (set.contains(key))
                likes++;
        into.put("likeCount", likes);
    }

    // ---- comments ----

    /** One page of the comments on the item, oldest first (a new one goes to the end). */
    private JSONObject comments(EstateServer.Account account, String key, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> comments = server.comments.get(key);
        if (comments != null)
            for (JSONObject comment : comments)
                rows.add(row(account, comment));
        return EstateServer.page(rows, u);
    }

    /**
     * The person's comment on the item (EQ_content), or a reply to one of its comments
     * (EQ_commentId). The commenter earns points; the person replied to gets a message.
     */
    private JSONObject comment(EstateServer.Account account, String key, JSONObject m) throws EstateServer.Fail {
        String content = EstateServer.need(m, "EQ_content", "请输入要评论的内容");
        server.comments.putIfAbsent(key, new CopyOnWriteArrayList<JSONObject>());
        List<JSONObject> comments = server.comments.get(key);
        JSONObject replied = null;
        String repliedId = m.getString("EQ_commentId");
        if (repliedId != null && !repliedId.isEmpty()) {
            for (JSONObject comment : comments)
                if (comment.getString("id").equals(repliedId))
                    replied = comment;
            if (replied == null)
                throw new EstateServer.Fail(EstateServer.FAIL, "该评论不存在");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", commentIds.incrementAndGet());
        comment.put("tel", account.tel);
        comment.put("nickName", account.nickName);
        comment.put("headPic", account.headPic);
        comment.put("content", content);
        if (replied != null)
            comment.put("commentId", replied.getIntValue("id"));
        comment.put("createTime", LocalDateTime.now().format(EstateServer.TIME));
        comments.add(comment);
        EstateServer.award(account, 2, "发表评论");
        if (replied != null)
            EstateServer.message(server.accounts.get(replied.getString("tel")), "评论回复",
                    account.nickName + "回复了您的评论：" + content);
        return row(account, comment);
    }

    /** A comment as the lists show it: who, when, what, and its likes. */
    private JSONObject row(EstateServer.Account account, JSONObject comment) {
        JSONObject row = new JSONObject(true);
        row.put("id", comment.getIntValue("id"));
        row.put("content", comment.getString("content"));
        row.put("nickName", comment.getString("nickName"));
        row.put("headPic", comment.getString("headPic"));
        row.put("timeAgo", EstateServer.timeAgo(comment.getString("createTime")));
        likes(account, "comment:" + comment.get("id"), row);
        return row;
    }

    /** Likes a comment on a notice or a post (prefix) for this person, or takes the like back. */
    private Object likeComment(EstateServer.Account account, String prefix, String commentId) throws EstateServer.Fail {
        for (Map.Entry<String, List<JSONObject>> item : server.comments.entrySet())
            if (item.getKey().startsWith(prefix))
                for (JSONObject comment : item.getValue())
                    if (comment.getString("id").equals(commentId)) {
                        String key = "comment:" + comment.get("id");
                        server.likes.putIfAbsent(account.tel, ConcurrentHashMap.<String>newKeySet());
                        Set<String> liked = server.likes.get(account.tel);
                        if (!liked.remove(key))
                            liked.add(key);
                        return null;
                    }
        throw new EstateServer.Fail(EstateServer.FAIL, "该评论不存在");
    }

    // ---- shares ----

    /** Counts one more share of the item, done through WeChat. */
    private Object share(String key) {
        synchronized (server.shares) {
            Integer count = server.shares.get(key);
            server.shares.put(key, count == null ? 1 : count + 1);
        }
        return null;
    }
}
