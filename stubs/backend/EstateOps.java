package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the estate's own ops: cells and their auth state, the door, the home page and the app version.
 */
class EstateOps implements EstateServer.Ops {

    private final EstateServer server;

    EstateOps(EstateServer server) {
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
