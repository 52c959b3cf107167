package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see EstateServer): the shops of a service type and a shop's detail.
 * The shops are the estate's fixed records under "shops" in estate.json; their types are the ids of
 * the service tab's typeList ("service").
 */
class ShopOps implements EstateServer.Ops {

    private final EstateServer server;

    ShopOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 50003:
                server.user(m);
                return shops(m, u);
            case 50004:
                server.user(m);
                return detail(m);
            default:
                return NOT_MINE;
        }
    }

    /** One page of the shops of the type EQ_typeId: {datas:[{id, shopName, shopMainPic, shopAddress}], isLastPage}. */
    private JSONObject shops(JSONObject m, JSONObject u) throws EstateServer.Fail {
        String typeId = EstateServer.need(m, "EQ_typeId", "请选择服务类别");
        if (!isType(typeId))
            throw new EstateServer.Fail(EstateServer.FAIL, "该服务类别不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : server.data.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) item;
            if (typeId.equals(shop.getString("typeId"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", shop.getIntValue("id"));
                row.put("shopName", shop.getString("shopName"));
                row.put("shopMainPic", shop.getString("shopMainPic"));
                row.put("shopAddress", shop.getString("shopAddress"));
                rows.add(row);
            }
        }
        return EstateServer.page(rows, u);
    }

    /**
     * The shop EQ_shopId with its distance: from the person (EQ_latitude, EQ_longitude) when the
     * app knows where the person is, else from the person's village (EQ_villageId), else none.
     */
    private JSONObject detail(JSONObject m) throws EstateServer.Fail {
        JSONObject shop = shop(m.getString("EQ_shopId"));
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"shopName", "shopMainPic", "shopAddress", "shopTel", "shopIntro", "businessDateStr", "evaluateStar"})
            detail.put(key, shop.getString(key));
        detail.put("latitude", shop.getDoubleValue("latitude"));
        detail.put("longitude", shop.getDoubleValue("longitude"));
        JSONObject from = null;
        if (m.getString("EQ_latitude") != null && m.getString("EQ_longitude") != null) {
            from = new JSONObject();
            from.put("latitude", m.getDoubleValue("EQ_latitude"));
            from.put("longitude", m.getDoubleValue("EQ_longitude"));
        } else if (m.getString("EQ_villageId") != null && !server.village(m.getString("EQ_villageId")).isEmpty()) {
            from = server.village(m.getString("EQ_villageId"));
        }
        if (from != null)
            detail.put("distanceStr", distance(from.getDoubleValue("latitude"), from.getDoubleValue("longitude"),
                    shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")));
        return detail;
    }

    private JSONObject shop(String id) throws EstateServer.Fail {
        for (Object shop : server.data.getJSONArray("shops"))
            if (String.valueOf(((JSONObject) shop).get("id")).equals(id))
                return (JSONObject) shop;
        throw new EstateServer.Fail(EstateServer.FAIL, "该商家不存在");
    }

    /** True when the id is one of the service tab's shop types. */
    private boolean isType(String typeId) {
        for (Object group : server.data.getJSONObject("service").getJSONArray("shopTypeList"))
            for (Object type : ((JSONObject) group).getJSONArray("typeList"))
                if (typeId.equals(((JSONObject) type).getString("id")))
                    return true;
        return false;
    }

    /** The distance along the earth between two points, as the app shows it: "350m" or "1.2km". */
    static String distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        long metres = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        return metres < 1000 ? metres + "m" : String.format(java.util.Locale.US, "%.1fkm", metres / 1000.0);
    }
}
