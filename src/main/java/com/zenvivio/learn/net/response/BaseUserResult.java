/*
 * Response whose user payload sits under a lowercase data key.
 */
package com.zenvivio.learn.net.response;

import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.model.BaseResponse;

public class BaseUserResult extends BaseResponse {

    public BaseUser data;

}
