package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the notices' and posts' details: category headers, details, comments and replies with their likes, and recorded shares.
 */
class ArticleOps implements EstateServer.Ops {

    private final EstateServer server;

    ArticleOps(EstateServer server) {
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
