/*
 * Response carrying a Qiniu upload token under a lowercase data key.
 */
package com.zenvivio.learn.net.response;

import com.zenvivio.learn.net.model.BaseObject;
import com.zenvivio.learn.net.model.BaseResponse;

public class QiniuTokenResult extends BaseResponse {


    /**
     * code : 0
     * message : 获取token成功！
     * data : {"token":"<QINIU_UPLOAD_TOKEN>"}
     */

    public DataEntity data;

    /**
     * Holds only the token string from the data object.
     */
    public static class DataEntity implements BaseObject {
        /**
         * token : <QINIU_UPLOAD_TOKEN>
         */

        public String token;
    }
}
