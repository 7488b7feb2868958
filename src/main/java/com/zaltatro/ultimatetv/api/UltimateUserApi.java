/*
 * Static facade for account and purchase calls. Login, authorization, QR codes, token exchange,
 * binding, protocols and user info are forwarded to KgUserApi. Buy pages, goods, orders, purchase
 * history and contract signing are forwarded to VipOrderApi. Overloads fill omitted arguments with
 * defaults before delegating, and the only value converted on the way is the boolean in
 * signContract.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BindInfo;
import com.zaltatro.ultimatetv.entity.BuyInfo;
import com.zaltatro.ultimatetv.entity.BuyPage;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.ExchangeTokenData;
import com.zaltatro.ultimatetv.entity.GoodBugInfo;
import com.zaltatro.ultimatetv.entity.GoodInfo;
import com.zaltatro.ultimatetv.entity.H5QRCodeUrl;
import com.zaltatro.ultimatetv.entity.JoinOrderList;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.MallGoodsInfo;
import com.zaltatro.ultimatetv.entity.PartnerInfo;
import com.zaltatro.ultimatetv.entity.ProtocolData;
import com.zaltatro.ultimatetv.entity.ProtocolVersion;
import com.zaltatro.ultimatetv.entity.PurchaseSummary;
import com.zaltatro.ultimatetv.entity.SaleVipInfo;
import com.zaltatro.ultimatetv.entity.SignContractResult;
import com.zaltatro.ultimatetv.entity.SignInfo;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.entity.UserInfoV2;

import java.util.List;

import io.reactivex.Observable;

/**
 * UltimateUserApi
 * .errcode
 * errcode=-1,服务异常，系统异常
 * errcode	 ==0	 用户登录成功，返回当前用户最新信息
 * errcode	 ==1	 接口参数错误
 * errcode	 ==2	 token,userid 不能为空
 * errcode	 ==3	 userid格式错误
 * errcode	 ==4	 saas_apps_id不存在
 * errcode	 ==5	 saas_apps_id不存在
 * errcode	 ==6	 mac错误
 * errcode	 ==7	 ip错误
 * errcode==8	token和用户存在不匹配
 * errcode(用户类型)=1001	没有购买会员
 * errcode(用户类型)=2001	普通包月过期空会员
 * errcode(用户类型)=3001	连续包月过期
 * errcode(用户类型)=4001	绿钻会员
 * errcode(用户类型)=5001	megajoy会员
 * errcode(用户类型)=6001	meejoy 续费会员
 * errcode(用户类型)=7001	福利会员
 */
@Keep
public class UltimateUserApi {

    public static final String SCENE_CAR = "car";
    private static final String TAG = "UltimateUserApi";

    /**
     * UIP专享会员设备自动登录
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int time_key) {
        // An omitted scene is sent as 0.
        return KgUserApi.activeOrQueryDeviceFreeLogin(time_key, 0);
    }

    /**
     * UIP专享会员设备自动登录
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int time_key, int scene) {
        // time_key and scene are forwarded unchanged to KgUserApi.
        return KgUserApi.activeOrQueryDeviceFreeLogin(time_key, scene);
    }

    @Deprecated
    public static Observable<Response<BuyPage>> getBuyPage(String presaleBatchId) {
        // Equivalent to getBuyPage(presaleBatchId, "", ""), with an empty chargeType and skuId.
        return getBuyPage(presaleBatchId, "");
    }

    /**
     * @param presaleBatchId 获取buy页的商品大类，0电影1轮播(生活场景)3 整屏5悬浮球电影6音乐，不填默认0。
     * @param chargeType     计价策略 VIP 会员：1 绿钻：2 播币：3 不传或传0时购买页所有价格
     */
    public static Observable<Response<BuyPage>> getBuyPage(String presaleBatchId, String chargeType) {
        // Adds an empty skuId and goes through the three-argument overload, so every getBuyPage
        // variant ends in VipOrderApi.getBuyPage.
        return getBuyPage(presaleBatchId, chargeType, "");
    }

    /**
     * @param presaleBatchId 获取buy页的商品大类，0电影1轮播(生活场景)3 整屏5悬浮球电影6音乐，不填默认0。
     * @param chargeType     计价策略 VIP 会员：1 绿钻：2 播币：3 不传或传0时购买页所有价格
     * @param skuId          多个SKU包的商品sku_id和非SKU包的预售商品ID可传入，用于提供对应显示商品
     */
    public static Observable<Response<BuyPage>> getBuyPage(String presaleBatchId, String chargeType, String skuId) {
        return VipOrderApi.getBuyPage(presaleBatchId, chargeType, skuId);
    }

    /**
     * 商品购买
     *
     * @param presaleBatchId 预售批次号
     * @param price          确定价格
     * @param payType        支付平台类型 kgcode，商城、酷狗平台支持
     */
    public static Observable<Response<GoodBugInfo>> BuyGood(String presaleBatchId,
            String price, int payType, String payCardType, String payCardValue) {
        // Forwards all five arguments in order to VipOrderApi.buyGood, including payCardType and
        // payCardValue, which are passed through unchanged.
        return VipOrderApi.buyGood(presaleBatchId, price, payType, payCardType, payCardValue);
    }

    /**
     * 绑定Token
     */
    public static Observable<Response> bindToken(int time_key, String userid, long token_kugou_id) {
        // Returns an untyped Response; all three arguments are forwarded unchanged.
        return KgUserApi.bindToken(time_key, userid, token_kugou_id);
    }

    /**
     * H5方案下的授权结果回调API
     */
    public static Observable<Response> callbackWhenH5Login(String platform, String authCode) {
        // platform and authCode go to KgUserApi as given, and as with bindToken the result is an
        // untyped Response.
        return KgUserApi.callbackWhenH5Login(platform, authCode);
    }

    /**
     * H5 embed方案中，通过轮询方式查询授权结果
     */
    public static Observable<Response<UserAuth>> checkH5Auth(String authKey) {
        // One call is one check; polling means calling this again with the same authKey.
        return KgUserApi.checkH5Auth(authKey);

    }

    /**
     * KG扫码方案下，通过轮询方式查询授权结果
     */
    public static Observable<Response<UserAuth>> checkKgAuth(String authKey) {
        // Same polling pattern as checkH5Auth, but for the KG scan flow's authKey.
        return KgUserApi.checkKgAuth(authKey);

    }

    /**
     * 微信扫码方案下，通过轮询方式查询授权结果
     */
    public static Observable<Response<UserAuth>> checkWxoaAuth(String authKey) {
        // Same pattern for the authKey of the Wxoa flow, whose QR code comes from getWxoaQRCode.
        return KgUserApi.checkWxoaAuth(authKey);

    }

    /**
     * token换取
     */
    public static Observable<Response<ExchangeTokenData>> exchangeToken(String token,
            String appId, String clientId, String partner, String userId, String goods,
            String terminalType) {
        // All seven strings are forwarded by position, so the compiler would not catch two of them
        // being swapped.
        return KgUserApi.exchangeToken(token, appId, clientId, partner, userId, goods, terminalType);
    }

    /**
     * 查询已绑定的凭证信息
     */
    public static Observable<Response<BindInfo>> getBindInfo(String thirdBindId) {
        // Looks up the binding by the third-party bind id.
        return KgUserApi.getBindInfo(thirdBindId);
    }

    /**
     * 获取商品信息
     */
    public static Observable<Response<GoodInfo>> getGoodInfo() {
        return VipOrderApi.getGoodInfo();
    }

    public static Observable<Response<H5QRCodeUrl>> getH5QRCode(int time_key) {
        // H5 counterpart of getKgQRCodeUrl and getWxoaQRCode, but this one takes a time_key.
        return KgUserApi.getH5QRCode(time_key);

    }

    /**
     * 多人购买列表
     */
    public static Observable<Response<JoinOrderList>> getJoinBuy(String activityId
            , int pageNo, int activityStatus) {
        // Forwards to VipOrderApi.getJoinOrderList with the activity id, page number and status
        // unchanged.
        return VipOrderApi.getJoinOrderList(activityId, pageNo, activityStatus);
    }

    /**
     * kg方案下，获取授权二维码链接
     */
    public static Observable<Response<KgQRCodeUrl>> getKgQRCodeUrl() {
        return KgUserApi.getKgQRCodeUrl();

    }

    /**
     * KG方案下，获取token刷新使用的refreshToken
     */
    public static Observable<Response<UserAuth>> getKgRefreshToken(String token,
            String userId, long tokenKugouId) {
        return KgUserApi.refreshKgToken(token, userId);
    }

    /**
     * 获取账号的商品信息，需要token登录
     */
    public static Observable<Response<MallGoodsInfo>> getMallGoodsInfo(String sourceId) {
        // sourceId is forwarded to VipOrderApi.getMallGoodsInfo.
        return VipOrderApi.getMallGoodsInfo(sourceId);
    }

    /**
     * 设备上获取多用户信息
     */
    public static Observable<Response<List<UserInfo>>> getMultiUserInfo() {
        return KgUserApi.getMultiUserInfo();
    }

    /**
     * 获取渠道信息
     */
    public static Observable<Response<PartnerInfo>> getPartner(String partnerId) {
        // Forwards the partner id to VipOrderApi.getPartnerInfo.
        return VipOrderApi.getPartnerInfo(partnerId);
    }

    /**
     * 查询协议内容
     */
    public static Observable<Response<ProtocolData>> getProtocolContent(String protocolKeyId) {
        // protocolKeyId selects which protocol text KgUserApi returns.
        return KgUserApi.getProtocolContent(protocolKeyId);
    }

    /**
     * RH设备上获取协议版本信息
     */
    public static Observable<Response<List<ProtocolVersion>>> getProtocolVersion() {
        return KgUserApi.getProtocolVersion();
    }

    /**
     * 查询订单购买概要, 目前只支持IPTV、酷狗音乐、SAAS通道可用
     */
    public static Observable<Response<PurchaseSummary>> getPurchasedSummary() {
        return VipOrderApi.getPurchaseSummary();
    }

    /**
     * 近期已购买物品
     */
    public static Observable<Response<BuyInfo>> getRecentBuyInfo() {
        return VipOrderApi.getRecentBuyInfo();
    }

    /**
     * 获得用户会员列表
     */
    public static Observable<Response<SaleVipInfo>> getSaleVips() {
        // Forwards to VipOrderApi.getSaleVipInfo.
        return VipOrderApi.getSaleVipInfo();
    }

    public static Observable<Response<SignInfo>> getSignsStatus() {
        // Queries contract status through VipOrderApi.getSignStatus; signContract and
        // unSignContract change it.
        return VipOrderApi.getSignStatus();
    }

    /**
     * 获取用户信息
     */
    public static Observable<Response<UserInfo>> getUserInfo() {
        return KgUserApi.getUserInfo();
    }

    /**
     * 获取用户信息
     */
    @Deprecated
    public static Observable<Response<UserInfoV2>> getUserVipInfo() {
        // Unlike getUserInfo, which goes to KgUserApi, this reads UserInfoV2 from VipOrderApi.
        return VipOrderApi.getUserInfoV2();
    }

    /**
     * 获取微信方案二维码链接
     */
    public static Observable<Response<KgQRCodeUrl>> getWxoaQRCode() {
        // Takes no time_key, unlike getH5QRCode.
        return KgUserApi.getWxoaQRCode();

    }

    /**
     * 使用默认的IPTV获取曲库的pid
     */
    public static Observable<Response<UserAuth>> iptvAuth(String code, String extend_params) {
        // code and extend_params are forwarded unchanged to KgUserApi.iptvAuth.
        return KgUserApi.iptvAuth(code, extend_params);

    }

    /**
     * 签约
     */
    public static Observable<Response<SignContractResult>> signContract(String activityId,
            int activityStatus, boolean continueSign) {
        // continueSign is sent as 1 for true and 0 for false.
        return VipOrderApi.signContract(activityId, activityStatus, continueSign ? 1 : 0);
    }

    /**
     * 解约
     */
    public static Observable<Response<Object>> unSignContract() {
        // The response payload is an untyped Object.
        return VipOrderApi.unsignContract();
    }
}
