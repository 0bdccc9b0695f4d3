/*
 * Shared constants: integer codes whose names and notes tie each one to a request or action, plus
 * string keys, labels and sizes used across the app.
 */
package com.project.shuzihulian.lezhanggui;

public class Constant {

    /**
     * This block counts down from 16 to 1, with UPDATE set apart at 9999, and the later blocks
     * continue upward from 17; no two int constants here share a value, so a new code should take
     * an unused number.
     */
    public static final int GOOUT_REQUEST = 16;
    public static final int GET_USERINFOMATION_REQUEST = 15;
    public static final int GET_ORDER_REFUND_REQUEST = 14;
    public static final int ORDER_REFUND_REQUEST = 13;
    public static final int GETORDERDETILS_REQUEST = 12;
    public static final int GET_TODAT_BILL_REQUEST = 11;
    public static final int GET_TODAT_CASHIER_REQUEST = 10;
    public static final int UPDATE = 9999;
    public static final int GET_TODAY_STORE_REQUEST = 9;
    public static final int GET_TODAY_REQUEST = 8;
    public static final int PAYCASH_REQUEST = 7;
    public static final int GETMYPAGE_REQUEST = 6;
    public static final int GETINDEXPAGE_REQUEST = 5;
    public static final int GETBILL_REQUEST = 4;
    public static final int GETCASHIER_REQUEST = 3;
    public static final int GETSTORE_REQUEST = 2;
    public static final int LOGIN_REQUEST = 1;

    /**
     * Numbering resumes at 17, directly after the largest value in the first block.
     */
    public static final int GET_USERBOOK_REQUEST = 17;
    public static final int GET_SOTRE_REQUEST = 18;
    public static final int GET_SEARCH_SOTRE_REQUEST = 19;
    public static final int GET_CHANGE_PSW_REQUEST = 20;
    public static final int GET_CHOOSE_CASHIER_REQUEST = 21;
    public static final int GET_SERCH_CASHIER_REQUEST = 22;
    public static final int GET_SOTRE_MESSAGE_REQUEST = 23;
    public static final int GET_SERCHER_SOTRE_NAME_REQUEST = 24;
    public static final int ADDSTAFF_REQUEST = 25;//添加员工
    public static final int CHANGE_STAFF_REQUEST = 26;//修改员工信息
    public static final int DELETA_STAFF_REQUEST = 27;//删除员工
    public static final int GET_STAFF_CASHIER_REQUEST = 28;//获取员工诸台号
    public static final int GET_STAFF_STORE_REQUEST = 29;//获取员工门店
    public static final int GET_RECODE_REQUEST = 30;//员工流水记录
    public static final int GET_RECODE_DETAILS_REQUEST = 31;//员工每一条流水记录详情
    public static final int GET_GROUP_REQUEST = 32;//获取集团详情
    public static final int GET_SEARCH_GROUP_REQUEST = 33;//搜索集团内门店
    public static final int GET_OERDER_DETAILS_REQUEST = 34;//根据订单号是取用户信息
    public static final int CREATE_PAY_CODE_REQUEST = 35;//生成渠道二维码的subject
    public static final int GET_ACCOUNT_REQUEST = 36;//账户信息
    public static final int GET_ACCOUNT_STORE_REQUEST = 37;//账户信息
    public static final int GET_ACCOUNT_SACHIER_REQUEST = 38;//账户信息
    public static final int GET_FORGET_CODE_REQUEST = 39;//忘记密码获取验证码
    public static final int GET_FORGET_CHECEKCODE_REQUEST = 40;//忘记密码校验验证码
    public static final int GET_FORGET_CHANGE_PSW_REQUEST = 41;//忘记密码修改密码
    public static final int GET_SAOMA_REQUEST = 42;//扫码充值扫描成功
    public static final int OPEN_TIXIAN_REQUEST = 43;//开启提现前获取验证码
    public static final int OPEN_TIXIAN_AGAIN_REQUEST = 44;//开启提现再次获取验证码
    public static final int TIXIAN_REQUEST = 45;//提现
    public static final int GIVE_DETAILS = 46;//赠送详情
    /**
     * Numbering jumps from 46 to 54 here, so no constant in this class uses 47 to 53.
     */
    public static final int YUN_SING = 54;//提交签名
    public static final int YUN_LIST = 55;//商户资料列表
    public static final int YUN_BIND = 56;//申请绑定
    public static final int YUN_BIND_MY = 57;//绑定商家列表
    public static final int ALLOW_SCANNING = 58;//是否允许扫描
    public static final int GET_LAST_TIME = 59;//读取最近一天登录的时间
    public static final int GET_CHECK_ACCOUNT = 60;//对账
    public static final int GET_RED_PACKET_STATUS = 61;//检查红包功能状态
    /**
     * 62, 63 and 65 carry no note, so their meaning rests on their names alone.
     */
    public static final int GET_OPEN_ON_OFF_STATUS = 62;
    public static final int GET_SEND_SMS = 63;
    public static final int GET_WITHDRAW_RED = 64;//红包推送列表
    public static final int GET_WITHDRAW_ACCOUNT = 65;
    public static final int GET_RED_PACKET_RULE = 66;//发红包规则账户
    public static final int GET_RED_PACKET_ACCOUNT = 67;//发红包规则账户
    public static final int GET_RED_PACKET_DETAIL = 68;
    public static final int GET_RED_PACKET_DETAIL_LIST = 69;
    /**
     * GET_REQUIRESIGN and GET_REQUIRESIGN1 are separate codes, 70 and 71, under the same base
     * name.
     */
    public static final int GET_REQUIRESIGN = 70;
    public static final int GET_REQUIRESIGN1 = 71;
    public static final int GET_SHOP_LIST = 72;//商家列表
    public static final int GET_SHOP_ORDER_DETAIL = 73;//商家待处理订单详情
    public static final int GET_SHOP_ORDER_DETAIL_OVER = 74;//商家已处理订单详情
    public static final int GET_SHOP_REFUND = 75;
    public static final int GET_CAPTURE_SHOP_ORDER_DETAIL = 76;//扫码开台
    public static final int GET_ORDER_SUB_TABLE_RECORD_SELECT_LIST = 77;//有子订单台账
    public static final int POST_FEN_COLLECTION = 78;//餐饮扫码收款


    /**
     * CODE_TYPE is a key whose value is its own name; the values after it mix one numeric string,
     * 101, with Chinese text labels for scan, print and payment actions.
     */
    public static final String CODE_TYPE = "CODE_TYPE";
    public static final String CODE_SCANNING_ORDER = "101";
    public static final String CODE_SCANNING_LOGIN = "扫码登录";
    public static final String CODE_RECEIVABLES = "扫码收款";
    public static final String CODE_RECHARGE = "扫码充值";
    public static final String CODE_SCANNING_FEN = "FEN消费";
    public static final String CODE_MEMBER_RECEIVABLES = "会员收款";
    public static final String PRINT_ORDER = "订单打印";
    public static final String PRINT_RECONCILIATION = "打印对账";
    public static final String REFUND_PEINT = "退款打印";
    public static final String ZIDONGLIANJIE_PEINT = "自动连接打印机";

    /**
     * Lower-case identifier, unlike the Chinese text values around it.
     */
    public static final String REDPACKET_SPEEK = "red_speek";

    /**
     * These values are the Chinese text itself, so any code matching on them depends on the exact
     * characters.
     */
    public static final String SHOWPOPU = "显示收款成功提示";
    public static final String HAVA_NEW_SHOUKUAN_MESSAGE = "有收款新消息";//收款错误处理机制
    public static final String TO_BILL_PAGE = "切换到账单界面";
    public static final String RECEIVABLES_SUCCESS = "收款成功";
    public static final String PUSH_ORDER_SUCCESS = "推送订单收款成功";

    public static final String REFUND = "退款";
    public static final String APPLY_FAIL = "申请失败";
    public static final String SUCCESS = "提现申请成功";

    public static final String FAIL = "提交失败";
    public static final String WATING = "等待处理";
    /**
     * Its value is the camelCase word requireSign, while the GET_REQUIRESIGN codes above are ints.
     */
    public static final String REQUIRESIGN = "requireSign";

    public static final String PAY_PRICE = "payPrice";

    public static final String app_cust_id = "YOUR_APP_CUST_ID";
    public static final String app_cust_pwd = "YOUR_APP_CUST_PWD";

    /**
     * Both sizes are strings, not ints: 20 and 5 must be parsed before any arithmetic.
     */
    public static final String SIZE = "20";
    public static final String ALL_STORE_SIZE = "5";

    public static final String SHOP_TRADEID = "shop_tradeId";//商家的tradeId


}
