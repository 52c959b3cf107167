package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see EstateServer): the property fees: unpaid bills, bill details, orders and their payment through Alipay or WeChat, payment records and the person's orders.
 */
class PayOps implements EstateServer.Ops {

    private final EstateServer server;

    PayOps(EstateServer server) {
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
