/*
 * Holds every server endpoint as a static string built by appending a fixed route to SERVER_URL.
 * SERVER_URL is read once from the ychat.server system property when the class initializes.
 * Because it comes from a method call, none of the derived strings is a compile-time constant. All
 * of them are computed in declaration order during that initialization, and other classes read
 * them at run time rather than inlining them. The property therefore has to be set before Consts
 * is first touched, and later changes are not seen.
 */
package com.cy.ychat.android.common;

/**
 * 服务器地址与接口路径
 */
public class Consts {

    /**
     * 服务器地址：系统属性 ychat.server，默认本机
     */
    public static final String SERVER_URL = System.getProperty("ychat.server", "http://127.0.0.1:9000");

    // 账号
    public static final String REGISTER_PATH = SERVER_URL + "/account/register";
    /**
     * The property value is concatenated as is, so a value ending in a slash yields a double slash
     * in every route, e.g. S/ followed by /account/sendVerCode.
     */
    public static final String SEND_VER_CODE_PATH = SERVER_URL + "/account/sendVerCode";
    public static final String LOGIN_PWD_PATH = SERVER_URL + "/account/loginByPwd";
    public static final String LOGIN_CODE_PATH = SERVER_URL + "/account/loginByCode";
    public static final String MODIFY_LOING_PWD_PATH = SERVER_URL + "/account/modifyLoginPwd";
    public static final String SET_NEW_LOGIN_PWD_PATH = SERVER_URL + "/account/setNewLoginPwd";
    public static final String GET_SAFE_QUESTION_PATH = SERVER_URL + "/account/getSafeQuestion";
    public static final String CHECK_SAFE_QUESTION_PATH = SERVER_URL + "/account/checkSafeQuestion";
    public static final String SET_SAFE_QUESTION_PATH = SERVER_URL + "/account/setSafeQuestion";
    /**
     * This block mixes /account, /user and one /group route; only the suffix decides where a
     * request goes, not the block it sits in.
     */
    public static final String GET_USER_INFO_PATH = SERVER_URL + "/user/getUserInfo";
    public static final String GET_USER_INFO_BY_ID_PATH = SERVER_URL + "/user/getUserInfoById";
    public static final String MODIFY_USER_INFO_PATH = SERVER_URL + "/user/modifyUserInfo";
    public static final String SET_NEED_EVRIFY_PATH = SERVER_URL + "/user/setNeedVerify";
    public static final String SET_NEED_INVITE_PATH = SERVER_URL + "/group/setNeedInvite";

    // 好友
    public static final String GET_FRIEND_LIST_PATH = SERVER_URL + "/friend/getFriendList";
    /**
     * Friend routes all share the /friend prefix, and each constant is already a full URL, so
     * callers need no further joining.
     */
    public static final String GET_NEW_FRIEND_LIST_PATH = SERVER_URL + "/friend/getNewFriendList";
    public static final String CHECK_FRIEND_PATH = SERVER_URL + "/friend/checkFriend";
    public static final String CHECK_FRIEND_BY_MOBILE_PATH = SERVER_URL + "/friend/checkFriendByMobile";
    public static final String CHECK_FRIEND_BY_QR_PATH = SERVER_URL + "/friend/checkFriendByQr";
    public static final String MAKE_FRIEND_PATH = SERVER_URL + "/friend/makeFriend";
    public static final String ADD_FRIEND_PATH = SERVER_URL + "/friend/addFriend";
    public static final String REFUSE_FRIEND_PATH = SERVER_URL + "/friend/refuseFriend";
    public static final String DELETE_FRIEND_PATH = SERVER_URL + "/friend/deleteFriend";
    public static final String MODIFY_NOTE_NAME_PATH = SERVER_URL + "/friend/modifyNoteName";
    public static final String GET_BLACK_LIST_PATH = SERVER_URL + "/friend/getBlackList";
    public static final String ADD_TO_BLACK_PATH = SERVER_URL + "/friend/addToBlack";
    public static final String REMOVE_BLACK_PATH = SERVER_URL + "/friend/removeBlack";

    // 群组
    public static final String GET_GROUP_LIST_PATH = SERVER_URL + "/group/getGroupList";
    /**
     * Constant names and route names do not always match character for character;
     * JOIN_GROUP_BY_GROUP_QR_PATH maps to /group/joinGroupByQr, so search by route text when
     * tracing a request.
     */
    public static final String GET_GROUP_INFO_PATH = SERVER_URL + "/group/getGroupInfo";
    public static final String GET_GROUP_USER_INFO_PATH = SERVER_URL + "/group/getGroupUserInfo";
    public static final String CREATE_GROUP_PATH = SERVER_URL + "/group/createGroup";
    public static final String INVITE_USER_JOIN_GROUP_PATH = SERVER_URL + "/group/inviteUserJoinGroup";
    public static final String DELETE_GROUP_MEMBER_PATH = SERVER_URL + "/group/deleteGroupMember";
    public static final String LEAVE_GROUP_PATH = SERVER_URL + "/group/leaveGroup";
    public static final String MODIFY_GROUP_NAME_PATH = SERVER_URL + "/group/modifyGroupName";
    public static final String SET_MY_NICK_NAME_IN_GROUP_PATH = SERVER_URL + "/group/setMyNickNameInGroup";
    public static final String SEND_GROUP_NOTICE_PATH = SERVER_URL + "/group/sendGroupNotice";
    public static final String GET_GROUP_DES_BY_QR_PATH = SERVER_URL + "/group/getGroupDesByQr";
    public static final String JOIN_GROUP_BY_GROUP_QR_PATH = SERVER_URL + "/group/joinGroupByQr";

    // 收藏、反馈、更新
    public static final String GET_MY_COLLECTION_PATH = SERVER_URL + "/collection/getMyCollection";
    /**
     * DELETE_COLLECTION_IMAGE and UPDATE_APP drop the _PATH suffix yet are full URLs built the
     * same way.
     */
    public static final String DELETE_COLLECTION_IMAGE = SERVER_URL + "/collection/deleteCollectionImage";
    public static final String SUGGEST_PATH = SERVER_URL + "/feedback/suggest";
    public static final String COMPLAIN_PATH = SERVER_URL + "/feedback/complain";
    public static final String UPDATE_APP = SERVER_URL + "/app/update";

    // 钱包
    public static final String GET_SMALL_CHANGE_PATH = SERVER_URL + "/wallet/getSmallChange";
    public static final String SET_PAY_PWD_PATH = SERVER_URL + "/wallet/setPayPwd";
    public static final String CHECK_PAY_PWD_PATH = SERVER_URL + "/wallet/checkPayPwd";
    public static final String MODIFY_PAY_PWD_PATH = SERVER_URL + "/wallet/modifyPayPwd";
    public static final String SET_NEW_PAY_PWD_BEFORE_PATH = SERVER_URL + "/wallet/setNewPayPwdBefore";
    public static final String SET_NEW_PAY_PWD_PATH = SERVER_URL + "/wallet/setNewPayPwd";
    public static final String GET_PAY_ACCOUNT_PATH = SERVER_URL + "/wallet/getPayAccount";
    public static final String SET_ALIPAY_ACCOUNT_PATH = SERVER_URL + "/wallet/setAlipayAccount";
    public static final String SET_WX_ACCOUNT_PATH = SERVER_URL + "/wallet/setWxAccount";
    public static final String RECHARGE_PATH = SERVER_URL + "/wallet/recharge";
    public static final String WITHDRAW_CASH_PATH = SERVER_URL + "/wallet/withdrawCash";
    /**
     * GET_WHITHDRAW_CASH_FEE_RATE_PATH maps to /wallet/getWithdrawCashFeeRate; the constant name
     * and the route are spelled differently.
     */
    public static final String GET_WHITHDRAW_CASH_FEE_RATE_PATH = SERVER_URL + "/wallet/getWithdrawCashFeeRate";
    public static final String GET_TRADING_LIST_PATH = SERVER_URL + "/wallet/getTradingList";

    // 红包、转账、收钱
    public static final String SEND_SINGLE_RP_PATH = SERVER_URL + "/redpacket/sendSingle";
    public static final String SEND_GROUP_RP_PATH = SERVER_URL + "/redpacket/sendGroup";
    public static final String GET_RP_COVER_PATH = SERVER_URL + "/redpacket/getCover";
    /**
     * The GET_*_RP_PATH constants for single and group point at grab routes, not get routes.
     */
    public static final String GET_SINGLE_RP_PATH = SERVER_URL + "/redpacket/grabSingle";
    public static final String GET_GROUP_RP_PATH = SERVER_URL + "/redpacket/grabGroup";
    public static final String GET_RP_INFO_PATH = SERVER_URL + "/redpacket/getInfo";
    /**
     * Transfer and receipt routes live under /transfer and /receipt even though they share the
     * red-packet block.
     */
    public static final String TRANSFER_TO_USER_PATH = SERVER_URL + "/transfer/toUser";
    public static final String TRANSFER_TO_USER_QR_PATH = SERVER_URL + "/transfer/toUserByQr";
    public static final String SURE_TRANSFER_TO_USER_PATH = SERVER_URL + "/transfer/sure";
    public static final String GET_TRANSFER_COVER_PATH = SERVER_URL + "/transfer/getCover";
    public static final String CREATE_RECEIPTE_RQ_PATH = SERVER_URL + "/receipt/create";
    public static final String READ_RECEIPTE_RQ_PATH = SERVER_URL + "/receipt/read";

    // 第三方应用授权
    public static final String AUTH_CHECK_TOKEN = SERVER_URL + "/auth/checkToken";
    /**
     * Authorization routes follow the same prefixing, and the AUTH_ names carry no _PATH suffix.
     */
    public static final String AUTH_GET_CLIENT_INFO = SERVER_URL + "/auth/getClientInfo";
    public static final String AUTH_GET_APP_INFO = SERVER_URL + "/auth/getAppInfo";
    public static final String AUTH_GET_CODE = SERVER_URL + "/auth/getCode";
    public static final String AUTH_GET_ACCESS_TOKEN = SERVER_URL + "/auth/getAccessToken";
    public static final String AUTH_GET_USER_INFO = SERVER_URL + "/auth/getUserInfo";

    // 网页
    public static final String AGREEMENT_URL = SERVER_URL + "/web/agreement.html";
    /**
     * These three point at .html files under /web rather than at API routes.
     */
    public static final String HELP_URL = SERVER_URL + "/web/help.html";
    public static final String WITHDRAW_ARGEEMENT_URL = SERVER_URL + "/web/withdraw.html";

    // 对象存储
    public static final String OSS_END_POINT = SERVER_URL + "/oss";
    /**
     * A plain literal, so unlike its neighbours it is a compile-time constant and may be inlined
     * into classes that use it.
     */
    public static final String OSS_BUCKET_NAME = "ychat";
    /**
     * Must stay after OSS_END_POINT because static initializers run in textual order; with server
     * value S this yields S/oss/ychat.
     */
    public static final String OSS_SERVICE_PATH = OSS_END_POINT + "/" + OSS_BUCKET_NAME;
    // 上传用的临时凭证，登录后向服务器领取
    public static final String GET_OSS_TOKEN_PATH = SERVER_URL + "/app/getOssToken";
}
