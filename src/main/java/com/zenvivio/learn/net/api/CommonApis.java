/*
 * Declares the Retrofit service for the app's catalogue, course, evaluation, order, payment,
 * learning-coin, region and gift-card endpoints, each a POST to a path relative to the Retrofit
 * base URL. Nearly every method is @FormUrlEncoded, so its arguments travel as form fields under
 * the key given in each @Field, and getBookList and submitOrder also merge caller-built pairs
 * through @FieldMap. Each call is returned as a BeingCallAdapterFactory.ImCall. Its payload type
 * is BaseResponse for plain acknowledgements, BaseDataResponse<T> for one object,
 * BaseDataResponse<DataListModel<T>> for lists, or a dedicated response class such as
 * CheckUpdateResponse or OrderDetailResponse.
 */
package com.zenvivio.learn.net.api;

import com.zenvivio.learn.model.AreaModel;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.model.CoinOrderModel;
import com.zenvivio.learn.model.CoinSubmitModel;
import com.zenvivio.learn.model.DictModel;
import com.zenvivio.learn.model.EvaluateModel;
import com.zenvivio.learn.model.GiftCardModel;
import com.zenvivio.learn.model.HotCityModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.model.PayInfoModel;
import com.zenvivio.learn.model.PlayUrlModel;
import com.zenvivio.learn.model.TitleModel;
import com.zenvivio.learn.model.TogetherModel;
import com.zenvivio.learn.net.callback.BeingCallAdapterFactory;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.net.response.CheckUpdateResponse;
import com.zenvivio.learn.net.response.IsEvaluateResponse;
import com.zenvivio.learn.net.response.OrderDetailResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonApis {
    /**
     * 绑定学习卡
     */
    @POST("my/BindGiftCard")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseResponse> bindCard(@Field("FuserID") String FuserID,
                                                          @Field("GiftCardPassword") String GiftCardPassword);

    /**
     * 版本更新
     */
    @POST("AppVersion/CheckVersion")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<CheckUpdateResponse> checkUpdate(@Field("AppVersion") String AppVersion);

    /**
     * 根据分组获取标题
     */

    @POST("DataItem/GetPageClassify")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<List<TitleModel>>> getTitle(@Field("pageType") String pageType);

    /**
     * 获取查询筛选条件
     */
    @POST("DataItem/GetCommonDiceList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<DictModel>>> getSearchCondition(@Field("DictTypeNuem") String DictTypeNuem);

    /**
     * 获取课程列表
     */

    @POST("Book/GetBookList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<BookModel>>> getBookList(@FieldMap Map<String, String> map,
                                                                                           @Field("pageIndex") String pageIndex);

    /**
     * 获取课程详情
     */

    @POST("Book/GetBookDetailAll")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<BookModel>> getBookDetail(@Field("FuserID") String FuserID,
                                                                              @Field("BookID") String BookID);

    /**
     * 获取课程目录
     */

    @POST("Book/GetBookForderAndFile")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<CatalogModel>>> getBookCatalog(@Field("BookID") String BookID);

    /**
     * 获取课程评价
     */

    @POST("Book/GetBookEvaluateList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<EvaluateModel>>> getBookEvaluate(@Field("BookID") String BookID);

    /**
     * 获取课程推荐
     */

    @POST("Book/GetBookRecommendationList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<BookModel>>> getBookRecommendList(@Field("BookID") String BookID);

    /**
     * 获取拼团信息
     */

    @POST("Book/GetBookTogetherPrice")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<TogetherModel>>> getTogetherInfo(@Field("BookID") String BookID);

    /**
     * 用户拼团信息
     */

    @POST("Book/GetBookTogetherPaid")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<TogetherModel>> getBookTogether(@Field("FuserID") String FuserID,
                                                                                    @Field("BookID") String BookID);

    /**
     * 获取是否评论
     */

    @POST("Book/IsEvaluate")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<IsEvaluateResponse> isEvaluate(@Field("BookID") String BookID,
                                                                  @Field("FuserID") String FuserID);

    /**
     * 文件播放URL
     */

    @POST("my/PlayUrl")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<PlayUrlModel>> getPlayUrl(@Field("FuserID") String FuserID,
                                                                              @Field("ID") String id,
                                                                              @Field("booktypeParent") String booktypeParent,
                                                                              @Field("type") String type);

    /**
     * 获取我的课程
     */

    @POST("Book/GetMyBookList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<BookModel>>> getMyCourse(@Field("FuserID") String FuserID,
                                                                                           @Field("pageIndex") String pageIndex);

    /**
     * 添加评论
     */

    @POST("Book/GetBookEvaluate")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseResponse> addEvaluate(@Field("BookID") String BookID,
                                                             @Field("FuserID") String FuserID,
                                                             @Field("BookEvaluateContent") String BookEvaluateContent,
                                                             @Field("BookEvaluateLevel") String BookEvaluateLevel);

    /**
     * 获取用户订单列表
     */

    @POST("Book/GetUserOrderList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<OrderModel>>> getMyOrderList(@Field("FuserID") String FuserID,
                                                                                                @Field("pageIndex") String pageIndex);

    /**
     * 用户订单详情
     */

    @POST("Book/GetUserOrderDetail")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<OrderDetailResponse> orderDetial(@Field("UserOrderID") String UserOrderID);

    /**
     * 用户订单详情（简要）
     */

    @POST("Book/GetUserOrderDetailSimple")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<OrderModel>> orderDetialSimple(@Field("UserOrderID") String UserOrderID);

    /**
     * 提交订单
     */

    @POST("Book/SubmitOrder")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<OrderModel>> submitOrder(@FieldMap Map<String, String> map);


    /**
     * 删除订单
     */

    @POST("Book/DeleteUserOrder")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseResponse> delOrder(@Field("UserOrderID") String UserOrderID);

    /**
     * 取消订单
     */

    @POST("Book/SetUserOrderStatus")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseResponse> cancelOrder(@Field("UserOrderID") String UserOrderID);

    /**
     * 支付宝支付
     */

    @POST("Pay/AliPay")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<PayInfoModel>> getPayAliInfo(@Field("OrderNumber") String OrderNumber);

    /**
     * 微信支付
     */

    @POST("Pay/WeChatPay")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<PayInfoModel>> getPayWXInfo(@Field("OrderNumber") String OrderNumber,
                                                                                @Field("type") String type);


    /**
     * 获取区域
     */

    @POST("DataItem/GetAreaList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<AreaModel>>> getAreaList(@Field("AreaLevel") String AreaLevel,
                                                                                           @Field("ParentID") String ParentID);

    /**
     * 确认学习币订单
     */

    @POST("Pay/ConfirmationOrderNoThirdParty")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<CoinSubmitModel>> confrimCoinOrder(@Field("FuserID") String FuserID,
                                                                                       @Field("OrderNumber") String OrderNumber,
                                                                                       @Field("LearningMoneyValue") String LearningMoneyValue,
                                                                                       @Field("type") String type);

    /**
     * 获取学习币账户余额
     */

    @POST("Book/GetUserAccountLeft")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<MoneyModel>> getAccountLeft(@Field("FuserID") String FuserID);

    /**
     * 提交学习币订单
     */

    @POST("Book/LearningMoneySubmitOrder")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<CoinOrderModel>> submitCoinOrder(@Field("FuserID") String FuserID,
                                                                                     @Field("PayAmount") String PayAmount);

    /**
     * 获取热门城市
     */

    @POST("DataItem/GetHotCityList")
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<HotCityModel>>> getHotCityList();

    /**
     * 获取我的学习卡
     */

    @POST("my/GetUserGiftList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<GiftCardModel>>> myGiftCard(@Field("FuserID") String FuserID,
                                                                                               @Field("pageIndex") String pageIndex);

    /**
     * 获取支付宝充值支付信息
     */
    @POST("Pay/UserRechargeAliPay")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<PayInfoModel>> getRechargeAliInfo(@Field("OrderNumber") String OrderNumber);

    /**
     * 获取微信充值支付信息
     */
    @POST("Pay/UserRechargeWeChatPay")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<PayInfoModel>> getRechargeWXInfo(@Field("OrderNumber") String OrderNumber,
                                                                                     @Field("type") String type);
}
