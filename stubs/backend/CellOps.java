package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the cells: villages down to doors, the residency application, a person's villages and houses with their members, the property company, switching the current village.
 */
class CellOps implements EstateServer.Ops {

    private final EstateServer server;

    CellOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            default:
                return NOT_MINE;
        }
    }
}
