/*
 * Response telling whether the current user has already reviewed an item.
 */
package com.zenvivio.learn.net.response;

import com.zenvivio.learn.net.model.BaseObject;
import com.zenvivio.learn.net.model.BaseResponse;

public class IsEvaluateResponse extends BaseResponse {

    public Entity Data;

    public static class Entity implements BaseObject {
        /**
         * True when a review already exists.
         */
        public boolean IsEvaluate;
    }
}
