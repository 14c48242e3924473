/*
 * Response for the version check, carrying an UpdateModel in Data.
 */
package com.zenvivio.learn.net.response;

import com.zenvivio.learn.model.UpdateModel;
import com.zenvivio.learn.net.model.BaseResponse;

public class CheckUpdateResponse  extends BaseResponse{
    public UpdateModel Data;
}
