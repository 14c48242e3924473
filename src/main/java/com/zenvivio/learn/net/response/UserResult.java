/*
 * Response wrapping a user profile that adds a game-level link to the BaseUser fields.
 */
package com.zenvivio.learn.net.response;

import android.os.Parcel;

import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.model.BaseResponse;

public class UserResult extends BaseResponse {

    public Entity data;

    public static class Entity extends BaseUser {

        public String game_level_url;

        /**
         * Leaves all Parcel reading to BaseUser's constructor.
         */
        protected Entity(Parcel in) {
            super(in);
        }
    }
}
