package com.zenvivio.learn.net.response;

import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.model.BaseResponse;

public class LoginResult extends BaseResponse {

    /**
     * Capitalised Data, unlike BaseUserResult's data; the key's case must match the JSON.
     */
    public BaseUser Data;

}
