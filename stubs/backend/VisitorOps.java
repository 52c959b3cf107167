package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the backend stand-in (see EstateServer): visitor passes: making one and listing the person's visitors.
 * A pass is made for the person's bound door, where the person must hold an approved role; its
 * picture (a code pattern drawn for the pass, as a PNG) is held among the server's files.
 */
class VisitorOps implements EstateServer.Ops {

    /** Where the passes' pictures are served; the path is the key in server.files. */
    static final String PICTURES = "https://api.estate.example";

    private final EstateServer server;

    VisitorOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 80002:
                return pass(server.user(m), m);
            case 80003:
                return visitors(server.user(m), u);
            default:
                return NOT_MINE;
        }
    }

    /** A new pass for a visitor to the person's door until EQ_invalidTime: {address, qrCodeUrl}. */
    private JSONObject pass(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String address = approvedAddress(account);
        String phone = EstateServer.need(m, "EQ_phone", "请输入手机号");
        if (!phone.matches("1\\d{10}"))
            throw new EstateServer.Fail(EstateServer.FAIL, "请输入合法的手机号");
        String name = EstateServer.need(m, "EQ_name", "请输入访客姓名");
        String sex = EstateServer.need(m, "EQ_sex", "请先选择访客性别");
        if (!"1".equals(sex) && !"2".equals(sex))
            throw new EstateServer.Fail(EstateServer.FAIL, "请先选择访客性别");
        String invalidTime = EstateServer.need(m, "EQ_invalidTime", "请先选择失效时间");
        try {
            if (!LocalDateTime.parse(invalidTime, EstateServer.TIME).isAfter(LocalDateTime.now()))
                throw new EstateServer.Fail(EstateServer.FAIL, "请选择合适的时间");
        } catch (DateTimeParseException e) {
            throw new EstateServer.Fail(EstateServer.FAIL, "请选择合适的时间");
        }
        String count = EstateServer.need(m, "EQ_visitorCount", "请输入来访人数");
        if (!count.matches("0*[1-9]\\d{0,2}"))
            throw new EstateServer.Fail(EstateServer.FAIL, "请输入合法的来访人数");
        String carNo = m.getString("EQ_carNo");

        String code = UUID.randomUUID().toString().replace("-", "");
        String path = "/visitor/" + code + ".png";
        server.files.put(path, picture(code));
        JSONObject visitor = new JSONObject(true);
        visitor.put("address", address);
        visitor.put("failTime", invalidTime);
        visitor.put("name", name);
        visitor.put("sex", sex);
        visitor.put("tel", phone);
        visitor.put("visitorCount", Integer.parseInt(count));
        visitor.put("carNo", carNo == null || carNo.isEmpty() ? null : carNo);
        visitor.put("qrCodeUrl", PICTURES + path);
        visitor.put("createTime", LocalDateTime.now().format(EstateServer.TIME));
        synchronized (account.visitors) {
            account.visitors.add(0, visitor);
        }
        JSONObject data = new JSONObject(true);
        data.put("address", address);
        data.put("qrCodeUrl", visitor.getString("qrCodeUrl"));
        return data;
    }

    /** One page of the person's visitors, newest first, each with overdueStr "0" while valid and "1" once expired. */
    private JSONObject visitors(EstateServer.Account account, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        synchronized (account.visitors) {
            for (JSONObject visitor : account.visitors) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"address", "failTime", "name", "tel", "qrCodeUrl", "carNo"})
                    row.put(key, visitor.getString(key));
                row.put("overdueStr", LocalDateTime.parse(visitor.getString("failTime"), EstateServer.TIME).isAfter(now) ? "0" : "1");
                rows.add(row);
            }
        }
        return EstateServer.page(rows, u);
    }

    /** The address of the person's bound door ("沣东翠园1号楼1单元101室"), or why no pass can be made there. */
    private String approvedAddress(EstateServer.Account account) throws EstateServer.Fail {
        if (account.doorId == null || account.doorId.isEmpty())
            throw new EstateServer.Fail(EstateServer.FAIL, "您的账号没有认证小区，请先认证小区");
        JSONObject[] place = server.place(account.doorId);
        JSONObject record = place == null ? null : EstateServer.member(place[3], account.tel);
        if (record == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "您不是该房屋的认证住户，请先认证");
        if ("pending".equals(record.getString("state")))
            throw new EstateServer.Fail(EstateServer.FAIL, "您的认证正在审核中，请等待物业审核");
        return place[0].getString("name") + place[1].getString("name") + place[2].getString("name") + place[3].getString("name");
    }

    // ---- the pass's picture ----

    private static final int MODULES = 25, QUIET = 2, SCALE = 8;

    /** A square code pattern drawn from the pass's code (three corner marks, the rest from its hash), as a grey PNG. */
    static byte[] picture(String code) {
        boolean[][] dark = new boolean[MODULES][MODULES];
        byte[] bits = hash(code);
        for (int y = 0; y < MODULES; y++)
            for (int x = 0; x < MODULES; x++) {
                int bit = y * MODULES + x;
                dark[y][x] = (bits[(bit / 8) % bits.length] >> (bit % 8) & 1) == 1;
            }
        int[][] corners = {{0, 0}, {0, MODULES - 7}, {MODULES - 7, 0}};
        for (int[] corner : corners)
            for (int y = -1; y <= 7; y++)
                for (int x = -1; x <= 7; x++) {
                    int row = corner[0] + y, column = corner[1] + x;
                    if (row < 0 || column < 0 || row >= MODULES || column >= MODULES)
                        continue;
                    int ring = Math.max(Math.abs(y - 3), Math.abs(x - 3));
                    dark[row][column] = ring != 2 && ring != 4;
                }
        int size = (MODULES + 2 * QUIET) * SCALE;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    int row = y / SCALE - QUIET, column = x / SCALE - QUIET;
                    boolean on = row >= 0 && column >= 0 && row < MODULES && column < MODULES && dark[row][column];
                    deflate.write(on ? 0 : 255);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(header);
            out.writeInt(size);
            out.writeInt(size);
            out.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    private static byte[] hash(String code) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] all = new byte[3 * 32];
            for (int i = 0; i < 3; i++)
                System.arraycopy(sha.digest((i + code).getBytes(StandardCharsets.UTF_8)), 0, all, i * 32, 32);
            return all;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
