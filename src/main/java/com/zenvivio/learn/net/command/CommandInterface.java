/*
 * Holds the server's endpoint paths as string constants, so request code names a route by constant
 * instead of repeating the text. MAIN is a shared path prefix. Every other constant is a relative
 * path in Controller/Action form, grouped by its first segment: sign-in and profile (sign), lookup
 * data (DataItem), books and orders (Book), payment (Pay), account extras (my) and the version
 * check (AppVersion). The values are route text the server matches, so they must keep their exact
 * spelling and case.
 */
package com.zenvivio.learn.net.command;

/**
 * Interface fields are implicitly public static final, so each value is a compile-time constant
 * that callers may inline; changing one means rebuilding its callers.
 */
public interface CommandInterface {


    /**
     * Ends with a slash while no relative path starts with one, so putting MAIN directly in front
     * of, say, LOGIN gives one separator: /webapi/sign/Login.
     */
    String MAIN = "/webapi/";
    // 检查更新
    String VERSION = "AppVersion/CheckVersion";
    //登录
    String LOGIN = "sign/Login";
    //验证码
    String CODE = "sign/GetVerificationCode";
    //修改密码
    String ChangePassword = "sign/ChangePassword";
    //第一步功能。获取主页菜单
    String MAIN_TITLE = "DataItem/GetPageClassify";
    //搜索筛选条件
    String SEARCH_CONDITION = "DataItem/GetCommonDiceList";
    //图书列表
    String BOOK_LIST = "Book/GetBookList";
    //图书列表推荐
    String BOOK_RECOMMEND = "Book/GetBookRecommendationList";
    //图书详情
    String BOOK_DETAIL = "Book/GetBookDetailAll";
    //图书目录
    String BOOK_CATALOG = "Book/GetBookForderAndFile";
    //提交订单
    String SubmitOrder = "Book/SubmitOrder";
    //获取个人账户余额
    String USER_ACCOUNT_LEFT = "Book/GetUserAccountLeft";
    //阿里支付接口
    String AliPay = "Pay/AliPay";
    //微信支付接口
    String WeChatPay = "Pay/WeChatPay";
    //提交的订单确认没有第三方支付
    String ConfirmationOrderNoThirdParty = "Pay/ConfirmationOrderNoThirdParty";
    //获取评论列表
    String BOOK_EVALUATE = "Book/GetBookEvaluateList";
    //提交评论接口
    String BOOK_ADD_EVALUATE = "Book/GetBookEvaluate";
    //提交订单必用方法
    String LearningMoneySubmitOrder = "Book/LearningMoneySubmitOrder";
    //获取我的图书列表接口
    String GetMyBookList = "Book/GetMyBookList";
    //获取我的是否添加评论接口
    String BOOK_IS_EVALUATE = "Book/IsEvaluate";
    //获取拼团支付信息
    String GetBookTogetherPaid = "Book/GetBookTogetherPaid";
    //获取拼团订单支付状态信息
    String GetBookTogetherPrice = "Book/GetBookTogetherPrice";
    //获取个人信息
    String GetUserDetail = "sign/GetUserDetail";
    //设置地区用户信息
    String SetFuserArea = "sign/SetFuserArea";
    //设置用户的生日信息
    String SetFuserBirthday = "sign/SetFuserBirthday";
    //设置用户身份
    String SetFuserIdentity = "sign/SetFuserIdentity";
    //设置用户头像
    String SetFuserImage = "sign/SetFuserImage";
    //设置用户名
    String SetFuserName = "sign/SetFuserName";
    //设置手机号码
    String SetFuserPhone = "sign/SetFuserPhone";
    //完善用户详细信息
    String SetFuserProfile = "sign/SetFuserProfile";
    //设置用户性别
    String SetFuserSex = "sign/SetFuserSex";
    //设置密码
    String SetPassword = "sign/SetPassword";
    //获取用户订单
    String GetUserOrderList = "Book/GetUserOrderList";
    //获取简短的订单详情
    String GetUserOrderDetailSimple = "Book/GetUserOrderDetailSimple";
    //删除用户订单
    String DeleteUserOrder = "Book/DeleteUserOrder";
    //获取用户订单详情
    String GetUserOrderDetail = "Book/GetUserOrderDetail";
    //微信支付接口
    String UserRechargeWeChatPay = "Pay/UserRechargeWeChatPay";
    //支付宝支付接口
    String UserRechargeAliPay = "Pay/UserRechargeAliPay";
    //设置用户订单支付状态
    String SetUserOrderStatus = "Book/SetUserOrderStatus";
    //激活码绑定接口
    String BindGiftCard = "my/BindGiftCard";
    //获取用户所有的代金券
    String GetUserGiftList = "my/GetUserGiftList";
    //气泡里面的跳转地址
    String PlayUrl = "my/PlayUrl";
    //获取用户积分列表
    String GetUserIntegralList = "my/GetUserIntegralList";
    // "行政区划代码查省市区"
    String GetAreaList = "DataItem/GetAreaList";
    //获取热门城市 市级别地址
    String GetHotCityList = "DataItem/GetHotCityList";
}
