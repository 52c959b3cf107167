/*
 * Holds the app's shared values: string keys, most built by putting one base prefix in front, and
 * int codes for cell roles, share sources, payment methods and content types. Every field is a
 * static final compile-time constant, so code that uses one compiles the value into itself and
 * must be rebuilt after a value changes.
 */
package com.cysanix.fd_estate;

public class Constants {

    /**
     * Prefix put in front of most string keys below, so changing it changes all of them at once;
     * for example OPEN_LOCK_MAIN becomes this prefix followed by "openLock".
     */
    public static final String BASE_CONSTANTS = "com.qiao.";

    public static final String OPEN_LOCK_MAIN = BASE_CONSTANTS + "openLock";

    public static final String CELL_DEFAULT = BASE_CONSTANTS + "cellDefault";

    public static final String CELL_REFRESH = BASE_CONSTANTS + "refreshList";

    public static final String CELL_AUTH_FINISH = BASE_CONSTANTS + "authFinish";

    public static final String LOGIN_FINISH = BASE_CONSTANTS + "loginFinish";

    public static final String MODIFY_HEADER = BASE_CONSTANTS + "header";   //change the header

    public static final String MODIFY_NICK = BASE_CONSTANTS + "nick";        //change the nickname

    public static final String MODIFY_DATE = BASE_CONSTANTS + "date";       //change the birthday

    public static final String MODIFY_SEX = BASE_CONSTANTS + "sex";         //  change the sex

    public static final String MODIFY_NAME = BASE_CONSTANTS + "name";       //change real name

    public static final String MODIFY_TEL = BASE_CONSTANTS + "tel";         //change  phone

    /**
     * Unlike the keys around it, this value takes no prefix and is used exactly as written.
     */
    public static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";

    public static final String SHARE_DETAIL_WECHAT = BASE_CONSTANTS + "share.wechat.detail.refresh";

    public static final String SHARE_SECOND_WECHAT = BASE_CONSTANTS + "share.wechat.second.refresh";

    public static final String SHARE_CIRCLE_WECHAT = BASE_CONSTANTS + "share.wechat.circle.refresh";

    public static final String SHARE_COMMUNITY_WECHAT = BASE_CONSTANTS + "share.wechat.community.refresh";

    public static final String REPAIR_WATER = BASE_CONSTANTS + "repair.water";

    public static final String REPAIR_HOUSE = BASE_CONSTANTS + "repair.house";

    public static final String REPAIR_COMMONALITY = BASE_CONSTANTS + "repair.commonality";

    public static final String COMMUNITY_LIKE = BASE_CONSTANTS + "community.like.pos";

    public static final String COMMUNITY_COMMENT = BASE_CONSTANTS + "community.comment.pos";

    public static final String COMMUNITY_SHARE = BASE_CONSTANTS + "community.share.pos";

    public static final String LIST_FLAG = BASE_CONSTANTS + "list.flag";

    public static final String REFRESH_COMMUNITY = BASE_CONSTANTS + "community.refresh";

    public static final String CIRCLE_LIKE = BASE_CONSTANTS + "circle.like.pos";

    public static final String CIRCLE_COMMENT = BASE_CONSTANTS + "circle.comment.pos";

    public static final String CIRCLE_SHARE = BASE_CONSTANTS + "circle.share.pos";
    /**
     * Not the same key as CIRCLE_REFRESH further down: after the prefix one reads "circle.refresh"
     * and the other "circleRefresh", so the two never match.
     */
    public static final String REFRESH_CIRCLE = BASE_CONSTANTS + "circle.refresh";

    public static final String CIRCLE_SECOND_REFRESH = BASE_CONSTANTS + "circle.second.refresh";

    public static final String MINE_COMMENT_REFRESH = BASE_CONSTANTS + "mine.comment.refresh";

    /**
     * Roles are numbered 0 for owner, 1 for family and 2 for tenant; the declaration order does
     * not follow the numbers.
     */
    public static final int CELL_FAMLIY = 1;

    public static final int CELL_OWNER = 0;

    public static final int CELL_TENANT = 2;

    public static final String CIRCLE_REFRESH = BASE_CONSTANTS + "circleRefresh";

    /**
     * Has no prefix, like REFRESH below, so it never equals REPAIR_WATER or the other prefixed
     * repair keys.
     */
    public static final String REPAIR = "repair.";

    /**
     * Five consecutive codes, 1111 to 1115, one for each share source, all distinct.
     */
    public static final int SHARE_DETAIL = 1111;

    public static final int SHARE_COMMUNTIY = 1112;

    public static final int SHARE_CIRCLE = 1113;

    public static final int SHARE_SECOND = 1114;

    public static final int SHARE_MINE_NUM = 1115;

    /**
     * The payment codes 10002 and 10003 and the type codes 10000 and 10001 further down fill 10000
     * to 10003 with no repeats.
     */
    public static final int PAY_WECHAT = 10002;

    public static final int PAY_ALI = 10003;

    public static final String PAY_FINISH = BASE_CONSTANTS + "payFinish";

    public static final String PAY_ALI_FINISH = BASE_CONSTANTS + "ali.payFinish";

    public static final String PAY_WECHAT_FINISH = BASE_CONSTANTS + "wechat.payFinish";

    public static final String REFRESH = "REFRESH";

    public static final int TYPE_COMMUNITY = 10000;

    public static final int TYPE_CIRCLE = 10001;

}
