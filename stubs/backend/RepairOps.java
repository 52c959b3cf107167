package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see EstateServer): repairs, complaints and feedback: repair types, submitting and listing repairs, complaints, feedback.
 */
class RepairOps implements EstateServer.Ops {

    /** The state a new repair starts in; the property company moves it on outside the app. */
    static final String NEW_STATE = "待处理";

    private final EstateServer server;
    /** The residents' repairs, oldest first. */
    private final List<JSONObject> repairs = new CopyOnWriteArrayList<>();
    private final AtomicInteger repairIds = new AtomicInteger();

    RepairOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 30001:
                server.user(m);
                return server.data.getJSONArray("repairTypes");
            case 30002:
                return repair(server.user(m), m);
            case 30003:
                return repairs(server.user(m), u);
            case 30004:
                return complain(server.user(m), m);
            case 10012:
                return feedback(server.user(m), m);
            default:
                return NOT_MINE;
        }
    }

    /**
     * A resident's new repair of a type (EQ_repairType) in the village (EQ_villageId) where the
     * person holds an approved role, with its pictures (EQ_picUrl, "#" between the uploaded paths).
     */
    private Object repair(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String content = EstateServer.need(m, "EQ_content", "请输入报修内容");
        JSONObject type = repairType(EstateServer.need(m, "EQ_repairType", "请选择报修类型"));
        String villageId = EstateServer.need(m, "EQ_villageId", "请先认证小区");
        resident(account, villageId);
        JSONObject repair = new JSONObject(true);
        repair.put("id", repairIds.incrementAndGet());
        repair.put("tel", account.tel);
        repair.put("villageId", villageId);
        repair.put("repairType", type.getIntValue("id"));
        repair.put("repairTypeName", type.getString("name"));
        repair.put("content", content);
        String pictures = m.getString("EQ_picUrl");
        repair.put("picUrl", pictures == null || pictures.isEmpty() ? null : pictures);
        repair.put("createTime", LocalDateTime.now().format(EstateServer.TIME));
        repair.put("stateStr", NEW_STATE);
        repairs.add(repair);
        return null;
    }

    /** One page of the person's repairs, newest first. */
    private JSONObject repairs(EstateServer.Account account, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = repairs.size() - 1; i >= 0; i--)
            if (account.tel.equals(repairs.get(i).getString("tel")))
                rows.add(repairs.get(i));
        return EstateServer.page(rows, u);
    }

    /** A complaint, of the person's village (EQ_villageId) when given. */
    private Object complain(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String content = EstateServer.need(m, "EQ_content", "请输入投诉内容");
        String villageId = m.getString("EQ_villageId");
        if (villageId != null && !villageId.isEmpty())
            resident(account, villageId);
        server.complaints.add(note(account, content, villageId));
        return null;
    }

    /** The person's feedback on the app. */
    private Object feedback(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        server.feedback.add(note(account, EstateServer.need(m, "EQ_content", "请输入反馈内容"), null));
        return null;
    }

    private static JSONObject note(EstateServer.Account account, String content, String villageId) {
        JSONObject note = new JSONObject(true);
        note.put("tel", account.tel);
        note.put("villageId", villageId);
        note.put("content", content);
        note.put("createTime", LocalDateTime.now().format(EstateServer.TIME));
        return note;
    }

    private JSONObject repairType(String id) throws EstateServer.Fail {
        for (Object type : server.data.getJSONArray("repairTypes"))
            if (String.valueOf(((JSONObject) type).get("id")).equals(id))
                return (JSONObject) type;
        throw new EstateServer.Fail(EstateServer.FAIL, "报修类型不存在");
    }

    /** Fails unless the person holds an approved role at a door of the village. */
    private void resident(EstateServer.Account account, String villageId) throws EstateServer.Fail {
        JSONObject village = server.village(villageId);
        if (village.isEmpty())
            throw new EstateServer.Fail(EstateServer.FAIL, "小区不存在");
        boolean pending = false;
        for (JSONObject[] place : server.places()) {
            JSONObject record = EstateServer.member(place[3], account.tel);
            if (record != null && village == place[0]) {
                if (!"pending".equals(record.getString("state")))
                    return;
                pending = true;
            }
        }
        throw new EstateServer.Fail(EstateServer.FAIL, pending ? "您的认证正在审核中，请等待物业审核" : "您不是该小区的认证住户，请先认证");
    }
}
