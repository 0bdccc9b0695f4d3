/*
 * Holds server base addresses as constants; PATH starts as the release address and PATH_PAY is the
 * release payment address.
 */
package com.project.shuzihulian.lezhanggui.utils;

public class UrlUtils {

    /**
     * 设置登录地址
     */
    public static final String LOGIN_PATH = "https://sh.merchant.example/";
    /**
     * 正式地址
     */
    public static final String RELEASE_PATH = "https://app.merchant.example/";
    /**
     * 测试地址
     */
    public static final String TEST_PATH = "http://192.168.1.23:8006/";
    /** 另一测试地址 */
    public static final String FEN_PATH = "http://192.168.1.23:9033";
    /**
     * 灰度环境
     */
    public static final String GRAY_PATH = "https://app.gray.merchant.example/";

    /**
     * The only mutable address field; every other address is final.
     */
    public static String PATH=RELEASE_PATH;

    /**
     * 支付线上地址
     */
    public static final String PATH_PAY=UrlUtils.RELEASE_PATH_PAY;
    /**
     * 支付灰度地址
     */
    private static final String GRAY_PATH_PAY ="https://pay1.gray.merchant.example/";
    /**
     * 支付正式地址
     */
    private static final String RELEASE_PATH_PAY = "https://pay.merchant.example/";
    /** 正式云推送地址 */
    public static final String YUN_PATH = "https://api.iot.rtzltech.cn/gateway/api/";

}
