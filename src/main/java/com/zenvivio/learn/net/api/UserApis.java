/*
 * Retrofit interface for the signed-in user's account and profile. Every call is a POST under the
 * sign/ or my/ path and returns an ImCall, which sends nothing until enqueue is called on it. All
 * calls except the avatar upload are form-encoded, and every request names the user through
 * FuserID. setArea takes its fields as a map, so the caller must put FuserID and the three AreaID
 * keys in it. setImage is multipart: FuserID goes as a RequestBody part and the picture as a part
 * built by prepareFilePart. getScoreRecord pages by a string index.
 */
package com.zenvivio.learn.net.api;

import com.zenvivio.learn.model.ScoreRecordModel;
import com.zenvivio.learn.net.callback.BeingCallAdapterFactory;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.net.response.LoginResult;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The signed-in user's profile. Field names are the wire names.
 */
public interface UserApis {

    /**
     * 获取个人信息
     */
    @POST("sign/GetUserDetail")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> getLoginUserInfo(@Field("FuserID") String FuserID);

    /**
     * 修改密码
     */
    @POST("sign/ChangePassword")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> changePwd(@Field("FuserID") String FuserID,
                                                          @Field("OldPassword") String OldPassword,
                                                          @Field("NewPassword") String NewPassword);

    /**
     * 设置密码
     */
    @POST("sign/SetPassword")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setPwd(@Field("FuserID") String FuserID,
                                                       @Field("Password") String Password);

    /**
     * 设置用户身份
     */
    @POST("sign/SetFuserIdentity")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setType(@Field("FuserID") String FuserID,
                                                        @Field("FuserIdentity") String FuserIdentity);

    /**
     * 设置用户名
     */
    @POST("sign/SetFuserName")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setName(@Field("FuserID") String FuserID,
                                                        @Field("FuserName") String FuserName);

    /**
     * 完善用户详细信息
     */
    @POST("sign/SetFuserProfile")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setProfile(@Field("FuserID") String FuserID,
                                                           @Field("FuserProfile") String FuserProfile);

    /**
     * 设置用户的生日信息
     */
    @POST("sign/SetFuserBirthday")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setBirthday(@Field("FuserID") String FuserID,
                                                            @Field("FuserBirthday") String FuserBirthday);

    /**
     * 设置用户性别
     */
    @POST("sign/SetFuserSex")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setSex(@Field("FuserID") String FuserID,
                                                       @Field("FuserSex") String FuserSex);

    /**
     * 设置地区：FuserID, AreaID1, AreaID2, AreaID3
     */
    @POST("sign/SetFuserArea")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> setArea(@FieldMap Map<String, String> map);

    /**
     * 设置用户头像，回复头像地址
     */
    @POST("sign/SetFuserImage")
    @Multipart
    BeingCallAdapterFactory.ImCall<BaseDataResponse<String>> setImage(@Part("FuserID") RequestBody FuserID,
                                                                      @Part MultipartBody.Part image);

    /**
     * 获取用户积分列表
     */
    @POST("my/GetUserIntegralList")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseDataResponse<DataListModel<ScoreRecordModel>>> getScoreRecord(@Field("FuserID") String FuserID,
                                                                                                      @Field("pageIndex") String pageIndex);

    /**
     * The file at path as the multipart part partName.
     */
    static MultipartBody.Part prepareFilePart(String partName, String path) {
        // The path is not checked here. A missing file only shows up when OkHttp writes the body
        // during the request.
        File file = new File(path);
        // The part's file name is the last segment of the path, and its type is always image/jpeg
        // whatever the file holds. For example, '/x/a.png' is sent as 'a.png' with type
        // image/jpeg.
        return MultipartBody.Part.createFormData(partName, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }
}
