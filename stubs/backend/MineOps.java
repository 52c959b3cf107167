package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the person's own things: profile changes, password and phone changes, messages, points, and their own posts and comments.
 */
class MineOps implements EstateServer.Ops {

    private final EstateServer server;

    MineOps(EstateServer server) {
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
