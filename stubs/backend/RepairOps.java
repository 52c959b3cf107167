package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): repairs, complaints and feedback: repair types, submitting and listing repairs, complaints, feedback.
 */
class RepairOps implements EstateServer.Ops {

    private final EstateServer server;

    RepairOps(EstateServer server) {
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
