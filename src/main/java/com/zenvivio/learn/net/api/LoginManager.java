/*
 * Keeps the signed-in user and token as a process-wide singleton and mirrors them into a
 * content-provider table. The first getInstance builds the manager and synchronously loads the
 * first stored row. setLoginResult or setCurrentUser then update memory and queue a write on the
 * database thread pool. clear empties memory and the table under the same lock the write task
 * takes, and drops the singleton, so the next getInstance starts from an empty table.
 * updateUserInfo refreshes the user from the network and routes the result back through
 * setCurrentUser.
 */
package com.zenvivio.learn.net.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenvivio.learn.base.AppConstant;
import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.base.http.HttpManager;
import com.zenvivio.learn.base.http.callback.ICallback;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.job.JobManager;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.contentprovider.UserInfoContentProvider;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.LogoutEvent;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.thread.DbThreadPool;

/**
 * 只负责对外（外界）接口，
 * 自己的代码（LoginManager内部的方法），只保存用户信息（本地+内存）
 */

public class LoginManager {
    public static final String PRE_USERINFO = "userinfo";
    public static final String PRE_ISLOGIN = "isLogin";
    public static final String PRE_TOKEN = "token";

    /**
     * Starts as "" and is reset to "" on clear rather than to null, so the token check in isLogin
     * passes even when no token was ever set.
     */
    private String mToken = "";
    private BaseUser mCurrentUser;
    private ContentResolver mContentResolver;

    private UserApis mUserApis;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LoginManager mInstance;

    private LoginManager() {
        mContentResolver = AppConstant.getApp().getContentResolver();
        initLoginResult();
    }

    public static LoginManager getInstance() {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Login state therefore hinges on the user id: after clear mCurrentUser is null and this
        // returns false, while an empty "" token still counts as present.
        return getCurrentUserId() != null
                && getToken() != null;
    }

    /**
     * 保存用户，仅在已登录时生效
     */
    public void setCurrentUser(BaseUser user) {
        // isLogin needs a current user, so this can only replace an existing user. A first sign-in
        // from the logged-out state must go through setLoginResult.
        if (!isLogin()) {//游客模式，不需要保存用户
            return;
        }
        if (user == null) {
            return;
        }
        mCurrentUser = user;
        saveUser();
    }

    /**
     * 获取当前用户
     */
    public BaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public String getCurrentUserId() {
        if (mCurrentUser == null) {
            return null;
        }
        return mCurrentUser.getFuserID();
    }

    public boolean isCurrentUser(BaseUser user) {
        // Matches by FuserID, not by object identity, so a freshly parsed copy of the same account
        // counts as current.
        return user != null
                && mCurrentUser != null
                && user.getFuserID().equals(mCurrentUser.getFuserID());
    }

    /**
     * 存储或者更新
     */
    private void saveAll() {
        // The task reads mCurrentUser and mToken when it runs, not when it is submitted, and holds
        // this instance's lock as clear() does, so a clear() that happens first skips the write
        // and one that comes during it waits and then empties the table.
        DbThreadPool.getInstance().submitUserTask(() -> {
            synchronized (this) {
                if (mCurrentUser == null) {//用户已退出、关闭应用
                    return;
                }
                if (mToken == null) {
                    return;
                }
                // Each save writes the full row: the id, the whole user serialised as JSON and the
                // token.
                ContentValues values = new ContentValues();
                values.put(UserInfoContentProvider.COLLUM_UID, mCurrentUser.getFuserID());
                values.put(UserInfoContentProvider.COLLUM_USER, GsonManager.getGson().toJson(mCurrentUser));
                values.put(UserInfoContentProvider.COLLUM_TOKEN, mToken);
                mContentResolver.insert(UserInfoContentProvider.CONTENT_URI, values);
            }
        });
    }

    private void saveUser() {
        saveAll();
    }

    /**
     * 保存登录信息
     */
    public void setLoginResult(LoginResult loginResult) {
        // loginResult and its Data are dereferenced without checks, so both must be non-null.
        mCurrentUser = loginResult.Data;
        mToken = loginResult.Data.getToken();
        saveAll();
    }

    /**
     * 清空登录信息
     */
    public void clear() {
        // Memory is cleared and the table emptied under the lock that saveAll's task holds, so a
        // pending save finds a null user and writes nothing.
        synchronized (this) {
            clearMemory();
            //清空用户表
            mContentResolver.delete(UserInfoContentProvider.CONTENT_URI, null, null);
        }
        //清空网络请求
        HttpManager.getInstance().cancelAll();
        //清空定时后台任务
        JobManager.getInstance().stop();
    }

    /**
     * Besides dropping the singleton, this also resets the old object's fields, so code still
     * holding the old reference sees a logged-out state too.
     */
    private void clearMemory() {
        //销毁当前单例，不保存任何信息
        //必须销毁：退出登录后---》又重新登录---》mCurrentUser==null
        //不销毁：脏数据
        mInstance = null;
        mCurrentUser = null;
        mToken = "";
    }

    /*------------------------网络-----------------------*/

    /**
     * 更新个人信息
     */
    public void updateUserInfo(ICallback<LoginResult> callback) {
        // Guests return here without any callback, not even onFinish.
        if (!isLogin()) {
            return;
        }
        // Built lazily and once per instance, so a manager recreated after clear creates its own.
        if (mUserApis == null) {
            mUserApis = RetrofitManager.get().create(UserApis.class);
        }
        mUserApis.getLoginUserInfo(mCurrentUser.getFuserID()).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                // Goes through getInstance rather than this. If clear ran while the request was in
                // flight, the new, empty instance receives the user and ignores it because it is
                // not logged in.
                LoginManager.getInstance().setCurrentUser(baseData.Data);
                if (callback != null) {
                    callback.onSuccess(baseData);
                }
            }

            @Override
            public boolean onFail(int statusCode, LoginResult failDate, Throwable error) {
                if (callback != null) {
                    callback.onFail(statusCode, failDate, error);
                }
                return false;
            }

            @Override
            public void onFinish() {
                // The base class's finish handling runs before the caller's onFinish.
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /*----------------------------数据库----------------------------*/

    //从数据库加载用户，失败时清空登录信息
    private void initLoginResult() {
        // Runs inside the constructor. A failed query or a malformed JSON row wipes memory and the
        // table, so the app starts logged out.
        try {
            getUserInfoFromDb();
        } catch (Exception e) {
            clear();
            e.printStackTrace();
        }
    }

    /**
     * 读取第一条用户记录及其token
     */
    private void getUserInfoFromDb() {
        // Only the first row is examined, because the loop breaks after one pass. If that row's
        // user column is empty, nothing is loaded even if later rows exist.
        Cursor cursor = mContentResolver.query(UserInfoContentProvider.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String user = cursor.getString(cursor.getColumnIndex(UserInfoContentProvider.COLLUM_USER));
                if (!TextUtils.isEmpty(user)) {
                    mCurrentUser = GsonManager.getGson().fromJson(user, BaseUser.class);
                    mToken = cursor.getString(cursor.getColumnIndex(UserInfoContentProvider.COLLUM_TOKEN));
                }
                break;
            }
            cursor.close();
        }
    }

    /**
     * Posts LogoutEvent before clearing. If the singleton was already dropped, getInstance first
     * builds a fresh instance from the now-empty table, and that instance is what gets cleared.
     */
    public static void clearOnLogout() {
        EventBusManager.getInstance().post(new LogoutEvent());
        getInstance().clear();
    }
}
