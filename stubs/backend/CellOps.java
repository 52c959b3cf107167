package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see EstateServer): the cells: villages down to doors, the residency application, a person's villages and houses with their members, the property company, switching the current village.
 * A door's members are its residents: {id, tel, name, type ("0" owner, "1" family, "2" tenant), and
 * "state":"pending" until the property company approves them}; the companies are under "companies",
 * each with the ids of the villages it serves.
 */
class CellOps implements EstateServer.Ops {

    /** How far (km) from the person a village may be to count among the nearest. */
    private static final double NEAR_KM = 3;
    private static final String[] LEVELS = {"buildings", "units", "doors"};

    private final EstateServer server;
    /** The last membership id given (a member's id, the proprietorId of the person's villages). */
    private final AtomicInteger memberIds = new AtomicInteger();

    CellOps(EstateServer server) {
        this.server = server;
        for (JSONObject[] place : server.places())
            for (Object member : place[3].getJSONArray("members"))
                memberIds.set(Math.max(memberIds.get(), ((JSONObject) member).getIntValue("id")));
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 20001:
                server.user(m);
                return villages(m, u);
            case 20002:
                server.user(m);
                return children(0, m.getString("EQ_villageId"), u);
            case 20003:
                server.user(m);
                return children(1, m.getString("EQ_buildingId"), u);
            case 20004:
                server.user(m);
                return children(2, m.getString("EQ_unitId"), u);
            case 20005:
                return apply(server.user(m), m);
            case 20006:
                return myVillages(server.user(m), u);
            case 10010:
                return switchCell(server.user(m), m);
            case 20007:
                return members(server.user(m), m, u);
            case 20008:
                return remove(server.user(m), m);
            case 20009:
                return company(server.user(m));
            default:
                return NOT_MINE;
        }
    }

    // ---- choosing a door ----

    /** One page of the villages (whose name holds EQ_villageName, when given), with the nearest ones to EQ_latitude/EQ_longitude, nearest first. */
    private JSONObject villages(JSONObject m, JSONObject u) {
        String name = m.getString("EQ_villageName");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject village : level(0))
            if (name == null || village.getString("name").contains(name))
                rows.add(row(village));
        JSONObject data = new JSONObject(true);
        data.put("result", EstateServer.page(rows, u));
        data.put("nearestList", nearest(m.getString("EQ_latitude"), m.getString("EQ_longitude")));
        return data;
    }

    private List<JSONObject> nearest(String latitude, String longitude) {
        final List<JSONObject> near = new ArrayList<>();
        if (latitude == null || longitude == null)
            return near;
        final double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
        for (JSONObject village : level(0))
            if (km(lat, lng, village) <= NEAR_KM)
                near.add(village);
        Collections.sort(near, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(km(lat, lng, a), km(lat, lng, b));
            }
        });
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject village : near)
            rows.add(row(village));
        return rows;
    }

    private static double km(double lat, double lng, JSONObject village) {
        double dLat = Math.toRadians(village.getDoubleValue("latitude") - lat);
        double dLng = Math.toRadians(village.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** One page of the buildings of a village (depth 0), the units of a building (1) or the doors of a unit (2). */
    private JSONObject children(int depth, String id, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject parent : level(depth))
            if (parent.getString("id").equals(id))
                for (Object child : parent.getJSONArray(LEVELS[depth]))
                    rows.add(row((JSONObject) child));
        return EstateServer.page(rows, u);
    }

    /** The person applies to live at the door EQ_doorId as EQ_type: a pending member, bound to it when the account has no cell yet. */
    private Object apply(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String name = EstateServer.need(m, "EQ_name", "请输入姓名");
        String idCard = EstateServer.need(m, "EQ_idCard", "请输入身份证号");
        String type = EstateServer.need(m, "EQ_type", "请选择身份");
        JSONObject[] place = place(EstateServer.need(m, "EQ_doorId", "请选择房屋"));
        if (EstateServer.member(place[3], account.tel) != null)
            throw new EstateServer.Fail(EstateServer.FAIL, "您已提交过该房屋的认证");
        JSONObject member = new JSONObject(true);
        member.put("id", memberIds.incrementAndGet());
        member.put("tel", account.tel);
        member.put("name", name);
        member.put("type", type);
        member.put("idCard", idCard);
        member.put("state", "pending");
        place[3].getJSONArray("members").add(member);
        if ("0".equals(account.villageId))
            bind(account, place, member);
        return village(place[0]);
    }

    // ---- the person's villages ----

    /** The person's houses, one row each with the audit state ("0" pending, "1" approved) and, when approved, how many live there. */
    private JSONObject myVillages(EstateServer.Account account, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject[] place : server.places()) {
            JSONObject member = EstateServer.member(place[3], account.tel);
            if (member == null)
                continue;
            JSONObject row = new JSONObject(true);
            row.put("audit", pending(member) ? "0" : "1");
            row.put("type", member.getString("type"));
            row.put("typeName", EstateServer.authStateStr(member.getString("type")));
            row.put("proprietorId", member.getIntValue("id"));
            row.put("villageId", place[0].getIntValue("id"));
            row.put("villageName", place[0].getString("name"));
            row.put("buildingName", place[1].getString("name"));
            row.put("unitName", place[2].getString("name"));
            row.put("doorName", place[3].getString("name"));
            row.put("doorId", place[3].getString("id"));
            row.put("count", pending(member) ? null : approved(place[3]).size());
            rows.add(row);
        }
        return EstateServer.page(rows, u);
    }

    /** Makes the person's house at EQ_doorId, or the person's house in the village EQ_villageId (approved before pending), the current one. */
    private Object switchCell(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String doorId = m.getString("EQ_doorId");
        String villageId = m.getString("EQ_villageId");
        for (boolean approved : new boolean[]{true, false})
            for (JSONObject[] place : server.places()) {
                JSONObject member = EstateServer.member(place[3], account.tel);
                boolean chosen = doorId != null ? doorId.equals(place[3].getString("id")) : place[0].getString("id").equals(villageId);
                if (chosen && member != null && pending(member) != approved) {
                    bind(account, place, member);
                    return village(place[0]);
                }
            }
        throw new EstateServer.Fail(EstateServer.FAIL, "您不是该小区的住户");
    }

    // ---- a house and its members ----

    /** The approved members of the door EQ_doorId, for one of them. */
    private JSONObject members(EstateServer.Account account, JSONObject m, JSONObject u) throws EstateServer.Fail {
        JSONObject[] place = place(EstateServer.need(m, "EQ_doorId", "请选择房屋"));
        JSONObject mine = EstateServer.member(place[3], account.tel);
        if (mine == null || pending(mine))
            throw new EstateServer.Fail(EstateServer.FAIL, "您不是该房屋的认证住户");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : approved(place[3])) {
            JSONObject row = new JSONObject(true);
            // the member's id, which MyHouseActivity's removal sends back as EQ_id
            row.put("doorId", member.getString("id"));
            row.put("name", member.getString("name"));
            row.put("tel", member.getString("tel"));
            row.put("typeName", EstateServer.authStateStr(member.getString("type")));
            rows.add(row);
        }
        return EstateServer.page(rows, u);
    }

    /**
     * The owner removes a member of the house: EQ_doorId is the owner's own membership (the id
     * MyHouseActivity was opened with), EQ_id the member's id (the row's doorId). That person's
     * account, if bound there, is bound afresh.
     */
    private Object remove(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String mineId = EstateServer.need(m, "EQ_doorId", "请选择房屋");
        JSONObject[] place = null;
        JSONObject mine = null;
        for (JSONObject[] each : server.places())
            for (Object item : each[3].getJSONArray("members"))
                if (mineId.equals(((JSONObject) item).getString("id")) && account.tel.equals(((JSONObject) item).getString("tel"))) {
                    place = each;
                    mine = (JSONObject) item;
                }
        if (mine == null || pending(mine) || !"0".equals(mine.getString("type")))
            throw new EstateServer.Fail(EstateServer.FAIL, "只有业主可以移除住户");
        String memberId = EstateServer.need(m, "EQ_id", "请选择住户");
        JSONObject member = null;
        for (Object item : place[3].getJSONArray("members"))
            if (memberId.equals(((JSONObject) item).getString("id")))
                member = (JSONObject) item;
        if (member == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "该住户不存在");
        place[3].getJSONArray("members").remove(member);
        EstateServer.Account removed = server.accounts.get(member.getString("tel"));
        if (removed != null && place[3].getString("id").equals(removed.doorId)) {
            removed.villageId = "0";
            removed.doorId = "";
            removed.authState = "";
            EstateOps.bind(server, removed);
        }
        return null;
    }

    /** The property company of the person's current village; none (null) when it has none. */
    private Object company(EstateServer.Account account) {
        JSONArray companies = server.data.getJSONArray("companies");
        for (Object item : companies) {
            JSONObject company = (JSONObject) item;
            if (company.getJSONArray("villageIds").contains(account.villageId)) {
                JSONObject data = new JSONObject(true);
                data.putAll(company);
                data.remove("villageIds");
                return data;
            }
        }
        return null;
    }

    // ---- the estate's records ----

    /** Makes this house the account's current one; a pending member has no auth state yet. */
    private static void bind(EstateServer.Account account, JSONObject[] place, JSONObject member) {
        account.villageId = place[0].getString("id");
        account.doorId = place[3].getString("id");
        account.authState = pending(member) ? "" : member.getString("type");
    }

    /** The villages (depth 0), all buildings (1), units (2) or doors (3). */
    private List<JSONObject> level(int depth) {
        List<JSONObject> items = new ArrayList<>();
        for (Object village : server.data.getJSONArray("villages"))
            items.add((JSONObject) village);
        for (int i = 0; i < depth; i++) {
            List<JSONObject> children = new ArrayList<>();
            for (JSONObject item : items)
                for (Object child : item.getJSONArray(LEVELS[i]))
                    children.add((JSONObject) child);
            items = children;
        }
        return items;
    }

    /** The door with this id with its village, building and unit: {village, building, unit, door}. */
    private JSONObject[] place(String doorId) throws EstateServer.Fail {
        JSONObject[] place = server.place(doorId);
        if (place == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "该房屋不存在");
        return place;
    }

    private static List<JSONObject> approved(JSONObject door) {
        List<JSONObject> members = new ArrayList<>();
        for (Object member : door.getJSONArray("members"))
            if (!pending((JSONObject) member))
                members.add((JSONObject) member);
        return members;
    }

    private static boolean pending(JSONObject member) {
        return "pending".equals(member.getString("state"));
    }

    /** A list row: {id, name}, the id an int. */
    private static JSONObject row(JSONObject record) {
        JSONObject row = new JSONObject(true);
        row.put("id", record.getIntValue("id"));
        row.put("name", record.getString("name"));
        return row;
    }

    /** The answer naming a village: {villageId, villageName}. */
    private static JSONObject village(JSONObject village) {
        JSONObject data = new JSONObject(true);
        data.put("villageId", village.getIntValue("id"));
        data.put("villageName", village.getString("name"));
        return data;
    }
}
