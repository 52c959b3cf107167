package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the community's ops: services and shops, the neighbours' notices and posts with their likes, comments and shares, the person's profile and counts.
 */
class CommunityOps implements EstateServer.Ops {

    private final EstateServer server;

    CommunityOps(EstateServer server) {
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
