package com.zenvivio.learn.net.command;

/**
 * Request parameter keys. Values are sent exactly as written, mixed case included (e.g. the
 * lowercase type), so changing a value changes the key the server receives.
 */
public interface RequestKeyInterface {
    // 版本号
    String Version = "TextbookVersion";
    //版本id
    String VersionID = "VersionID";
    // 学科
    String Subject = "Subject";
    //学科ID
    String SubjectID = "SubjectID";
    //书籍详情查找
    String SeriesBook = "SeriesBook";
    //层次的查找条件
    String MainTitleID = "MainTitleID";
    //学期
    String GradeTerm = "GradeTerm";
    //学期id
    String GradeTermID = "GradeTermID";
    //课本id
    String SeriesBookID = "SeriesBookID";
    //类型
    String type="type";
    // 提交订单所需eq参数设置
    // 课本id
    String BuyObjID = "BuyObjID";
    //学习卡金额
    String IntegralPayment="IntegralPayment";
    // 提交订单所需eq参数设置
    // 支付方式(1微信，2支付宝，3余额，4(余额+微信)(余额+支付宝)
    String CashPayment = "CashPayment";
    // 用户id
    String FuserID = "FuserID";
    // 订单价格
    String UserOrderPrice = "UserOrderPrice";
    //拼团必须
    String UserOrderTogetherID = "UserOrderTogetherID";
    //订单进来的拼团id
    String BookBuyTogetherPriceID = "BookBuyTogetherPriceID";
    //代金券金额
    String GiftCardPayment = "GiftCardPayment";

}
