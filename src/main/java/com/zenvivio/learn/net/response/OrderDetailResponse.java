/*
 * Order-detail response that returns everything needed to show an order in one reply: the order
 * itself, its book, the user's account balance and any group-buy payment state.
 */
package com.zenvivio.learn.net.response;

import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.MoneyModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.model.TogetherModel;
import com.zenvivio.learn.net.model.BaseObject;
import com.zenvivio.learn.net.model.BaseResponse;

public class OrderDetailResponse extends BaseResponse {

    public Entity Data;

    /**
     * Each field is filled from the JSON key of the same name, and any of them can be absent from
     * a reply.
     */
    public static class Entity implements BaseObject {
        public OrderModel UserOrderDetail;
        public BookModel BookDetail;
        public MoneyModel UserAccountLeft;
        /**
         * 拼团详情
         */
        public TogetherModel BookTogetherPaidDetail;

    }
}
