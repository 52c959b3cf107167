package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (see EstateServer): the estate's own ops: cells and their auth state, the door, the home page and the app version.
 */
class EstateOps implements EstateServer.Ops {

    /** How many news items the home page shows; the rest are behind its "more" link. */
    private static final int HOME_NEWS = 5;

    private final EstateServer server;

    EstateOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 20010:
                return authState(m);
            case 50001:
                return home(m);
            case 70001:
                return version();
            case 80001:
                return openDoor(m);
            default:
                return NOT_MINE;
        }
    }

    /** The person's approved role at the door EQ_doorId: {type}; pending or none is a failure. */
    private Object authState(JSONObject m) throws EstateServer.Fail {
        EstateServer.Account account = server.user(m);
        JSONObject member = approvedMember(m.getString("EQ_doorId"), account.tel);
        JSONObject data = new JSONObject();
        data.put("type", member.getString("type"));
        return data;
    }

    /** Opens the person's bound door when they hold an approved role there, and records it. */
    private Object openDoor(JSONObject m) throws EstateServer.Fail {
        EstateServer.Account account = server.user(m);
        approvedMember(account.doorId, account.tel);
        server.openings.add(account.tel + "@" + account.doorId);
        // The app shows the answer's message a: a success with a message of its own is answered
        // the way a failure's message is, with g 1.
        throw new EstateServer.Fail(EstateServer.OK, "开门成功");
    }

    /** The member record of tel at the door, or the failure that says why there is no approved one. */
    private JSONObject approvedMember(String doorId, String tel) throws EstateServer.Fail {
        if (doorId == null || doorId.isEmpty())
            throw new EstateServer.Fail(EstateServer.FAIL, "请先认证小区");
        JSONObject[] place = server.place(doorId);
        if (place == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "该房屋不存在");
        JSONObject record = EstateServer.member(place[3], tel);
        if (record == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "您不是该房屋的认证住户，请先认证");
        if ("pending".equals(record.getString("state")))
            throw new EstateServer.Fail(EstateServer.FAIL, "您的认证正在审核中，请等待物业审核");
        return record;
    }

    /** The home page: banners, the activities and the news of the person's village (all when none). */
    private Object home(JSONObject m) throws EstateServer.Fail {
        server.user(m);
        String villageId = m.getString("EQ_villageId");
        List<JSONObject> notices = new ArrayList<>();
        for (Object notice : server.data.getJSONArray("notices"))
            if (villageId == null || villageId.equals(((JSONObject) notice).getString("villageId")))
                notices.add((JSONObject) notice);
        Collections.sort(notices, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        JSONArray activeList = new JSONArray();
        JSONArray newsList = new JSONArray();
        for (JSONObject notice : notices) {
            JSONArray pictures = notice.getJSONArray("picUrlList");
            if (notice.getIntValue("type") == 2) {
                JSONObject active = new JSONObject(true);
                active.put("id", notice.getIntValue("id"));
                active.put("picUrl", pictures == null || pictures.isEmpty() ? "" : pictures.getString(0));
                active.put("title", notice.getString("title"));
                active.put("content", notice.getString("content"));
                active.put("stateStr", notice.getString("stateStr"));
                activeList.add(active);
            } else if (notice.getIntValue("type") == 3 && newsList.size() < HOME_NEWS) {
                JSONObject news = new JSONObject(true);
                news.put("id", notice.getIntValue("id"));
                news.put("picUrlList", pictures);
                JSONObject sources = server.data.getJSONObject("sources");
                news.put("headPic", sources == null ? null : sources.getString(notice.getString("source")));
                news.put("timeAgo", EstateServer.timeAgo(notice.getString("createTime")));
                news.put("content", notice.getString("content"));
                List<JSONObject> comments = server.comments.get("notice:" + notice.getIntValue("id"));
                news.put("commentCount", comments == null ? 0 : comments.size());
                newsList.add(news);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("bannerList", server.data.getJSONArray("banners"));
        data.put("activeList", activeList);
        data.put("newsList", newsList);
        return data;
    }

    /** The newest version: {version, isForce, downloadUrl, intro}; the package is held at the URL's path. */
    private Object version() {
        JSONObject version = server.data.getJSONObject("version");
        String url = version.getString("downloadUrl");
        server.files.putIfAbsent(URI.create(url).getPath(),
                ("fd_estate " + version.getString("version")).getBytes(StandardCharsets.UTF_8));
        return version;
    }

    /**
     * Binds an account that has no cell yet to the first door that lists its phone, an approved
     * membership before a pending one (whose auth state stays "" until approved).
     */
    static void bind(EstateServer server, EstateServer.Account account) {
        if (!"0".equals(account.villageId))
            return;
        for (boolean approved : new boolean[]{true, false})
            for (JSONObject[] place : server.places()) {
                JSONObject record = EstateServer.member(place[3], account.tel);
                boolean pending = record != null && "pending".equals(record.getString("state"));
                if (record != null && pending != approved) {
                    account.villageId = place[0].getString("id");
                    account.doorId = place[3].getString("id");
                    account.authState = pending ? "" : record.getString("type");
                    return;
                }
            }
    }
}
