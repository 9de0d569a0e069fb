/*
 * Central set of String constants: keys for stored settings and for values passed between screens,
 * followed by two groups of Chinese text used as event and page labels. Every key before the
 * event_ group holds its own name as its value, except MASTERADDR and Exchange. Code passes the
 * string value, not the Java name: UseConstant, for example, reads the mnemonic with
 * SpUtil.get(AppConstant.USER_MNEMONIC, ""). The static final String fields are compile-time
 * constants that get inlined into the classes using them, so after changing a value, those classes
 * must be recompiled too.
 */
package com.pellenex.easypay.constant;

/**
 * 添加activity资源常量
 */
public class AppConstant {

    //数据中心的账号信息相关
    public static final String USER_WID = "USER_WID";
    public static final String USER_AID = "USER_AID";
    public static final String HEADER_AID = "HEADER_AID";
    public static final String HEADER_TOKEN = "HEADER_TOKEN";

    public static final String IS_PHONE = "IS_PHONE";
    public static final String SEND_TYPE = "SEND_TYPE";
    //个人中心类型
    public static final String USER_FRAG_TYPE = "USER_FRAG_TYPE";
    public static final String WALLET_NAME = "WALLET_NAME";
    /**
     * Key under which UseConstant.setDeterministicKey reads the space-separated mnemonic words;
     * when the stored value is empty, no master key is built.
     */
    public static final String USER_MNEMONIC = "USER_MNEMONIC";
    public static final String DATA_MNEMONIC = "DATA_MNEMONIC";

    //项目中资源ID类常量
    public static final String IS_ClOUD_LOGIN = "IS_ClOUD_LOGIN";
    public static final String IS_LOCAL_LOGIN = "IS_LOCAL_LOGIN";
    public static final String MESSAGE_READ = "MESSAGE_READ";
    public static final String UN_REGISTER_RETURN = "UN_REGISTER_RETURN";
    //常用地址
    public static final String SEND_ADDRESS_IN = "SEND_ADDRESS_IN";
    public static final String USER_ADDRESS = "USER_ADDRESS";

    /**
     * Mixed-case values such as SEND_abifile are matched exactly, so a lookup using the text
     * SEND_ABIFILE would not find the same entry.
     */
    public static final String SEND_abifile = "SEND_abifile";
    public static final String SEND_contract_address = "SEND_contract_address";
    public static final String SEND_market = "SEND_market";
    public static final String SEND_market_value = "SEND_market_value";

    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String CURRENCY_SERIES = "CURRENCY_SERIES";
    public static final String CURRENCY_CHAIN_ID = "CURRENCY_CHAIN_ID";
    public static final String CHOICE_VALUE="CHOICE_VALUE";
    public static final String SEND_PAGE_SOURCE = "SEND_PAGE_SOURCE";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String TO_CONTACT_SOURCE = "TO_CONTACT_SOURCE";
    public static final String CONTACT_ITEM_DATA = "CONTACT_ITEM_DATA";
    public static final String CONTACT_ITEM_DATA_ID = "CONTACT_ITEM_DATA_ID";
    public static final String CONTACT_ADD_ADDRESS = "CONTACT_ADD_ADDRESS";
    public static final String CONTACT_ADD_CURRENCY = "CONTACT_ADD_CURRENCY";
    public static final String CONTACT_ADD_NAME = "CONTACT_ADD_NAME";
    public static final String SEND_ADDRESS = "SEND_ADDRESS";
    public static final String SEND_ID = "SEND_ID";
    public static final String SEND_AMOUNT = "SEND_AMOUNT";
    public static final String SEND_HASH = "SEND_HASH";
    public static final String SEND_TRANLIST_LOCK_AMOUNT = "SEND_TRANLIST_LOCK_AMOUNT";

    //用于搜索地址
    public static final String SEND_ISCONTACTS = "SEND_ISCONTACTS";
    public static final String SEND_PAGE = "SEND_PAGE";

    public static final String IS_HOME_TOP = "IS_HOME_TOP";
    public static final String APP_CURRENCY = "APP_CURRENCY";
    //主页当前tab位置
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    public static final String CURRENCYID = "CURRENCYID";
    public static final String FACE_PWD_COUNT = "FACE_PWD_COUNT";
    public static final String FACE_SET = "FACE_SET";
    //手势密码
    public static final String GESTURE_PWD_COUNT = "GESTURE_PWD_COUNT";
    public static final String GESTURE_SET = "GESTURE_SET";
    //密码设定
    public static final String SETTING_PWD_TYPE = "SETTING_PWD_TYPE";

    //用于记录公共传info
    public static final String MARKET_INFO = "MARKET_INFO";

    //消息详情
    public static final String NOTICE_ID = "NOTICE_ID";

    //交易金额
    public static final String USER_Amount = "USER_Amount";
    public static final String USER_TYPE_ETH = "USER_TYPE_ETH";

    //自己的公钥地址
    public static final String USER_MYADDRESS = "USER_MYADDRESS";

    /**
     * The value is camel-case masterAddr, not the constant's own name, so lookups must use this
     * constant rather than the literal text MASTERADDR.
     */
    public final static String MASTERADDR = "masterAddr";

    /**
     * The value has a trailing 1 that the constant's name lacks; use the constant, not its name as
     * literal text.
     */
    public final static String Exchange = "Exchange1";

    /**
     * Unlike the keys above, this field, the next three and MARKLINE_MIN are static but not final.
     * They are not inlined into other classes, and any code can reassign them, which changes the
     * key every later read uses.
     */
    public static String WEBVIEW_NEWSDETAIL = "WEBVIEW_NEWSDETAIL";
    public static String CONSULTATION_ID = "CONSULTATION_ID";
    public static String MY_ACCOUNT_NAME = "MY_ACCOUNT_NAME";
    public static String MY_ACCOUNT_ICON = "MY_ACCOUNT_ICON";

    /**
     * 市值走势折线图点
     */
    public static String MARKLINE_MIN = "MARKLINE_MIN";

    /**
     * 事件统计常量（Action）
     */
    public static final String event_1="服务及隐私条款";
    /**
     * The event_ values are Chinese action labels. event_2 has the same text as page_wallet_start,
     * event_31 as page_setting_s and event_33 as page_feedback, so the text alone cannot tell an
     * action label from a page label.
     */
    public static final String event_2="创建钱包";
    public static final String event_3="导入钱包";
    public static final String event_4="提示确认";
    public static final String event_5="勾选";
    public static final String event_6="下一步";
    public static final String event_7="返回";
    public static final String event_8="确定";
    public static final String event_9="去设置";
    public static final String event_10="跳过";
    public static final String event_11="转出";
    public static final String event_12="转入";
    public static final String event_13="复制二维码";
    public static final String event_14="扫码";
    public static final String event_15="矿工费调节";

    public static final String event_16="记录详情";
    public static final String event_17="hash复制";
    public static final String event_18="接收地址复制";
    public static final String event_19="发送地址复制";
    public static final String event_20="搜索";
    public static final String event_21="超过可添加币种数量（5）";
    public static final String event_22="查看详情";
    public static final String event_23="添加联系人";
    public static final String event_24="币种选择";
    public static final String event_25="保存";
    public static final String event_26="详情";
    public static final String event_27="删除";
    public static final String event_28="确认删除";
    public static final String event_29="修改";
    public static final String event_30="语言切换";
    public static final String event_31="安全设置";
    public static final String event_32="服务协议";
    public static final String event_33="意见反馈";
    public static final String event_34="关于我们";
    public static final String event_35="注销钱包";
    public static final String event_36="手势密码操作";
    public static final String event_37="交易密码操作";
    public static final String event_38="备份助记词";
    public static final String event_39="提交";
    public static final String event_40="人脸识别";
    public static final String event_41="资讯";

    /**
     * 页面统计常量（Label）
     */
    public static final String page_home="钱包首页";
    /**
     * The page_ values are Chinese page labels, kept separate from the event_ group only by
     * constant name.
     */
    public static final String page_wallet_start="创建钱包";
    public static final String page_menmonic="确认助记词";
    public static final String page_wallet_im="创建导入";
    public static final String page_in="转入页面";
    public static final String page_out="转出页面";
    public static final String page_tran_list="交易记录页面";
    public static final String page_contract="联系人";
    public static final String page_contract_d="联系人详情";
    public static final String page_message="消息";
    public static final String page_add_curr="添加币种页面";
    public static final String page_feedback="意见反馈";
    /**
     * This label's text ends with the digit 1, unlike the other page labels, so matching must use
     * the exact text.
     */
    public static final String page_guesture="设置手势密码1";
    public static final String page_setting="设置";
    public static final String page_setting_s="安全设置";

}
