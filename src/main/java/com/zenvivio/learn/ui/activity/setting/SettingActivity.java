/*
 * Shows and edits the logged-in user's profile: onResume reloads the user from LoginManager and
 * initView fills the rows, while onClick sends each row to an editor screen, a picker dialog, the
 * photo flow or logout. Avatar changes run as a chain: takePhoto or choosePhoto sets mSelFile and
 * starts another activity, onActivityResult passes the image to startPhotoZoom, and the cropped
 * file in mOutFile is scaled and uploaded. Each successful UserApis call re-reads the current
 * user, changes one field and stores it back through LoginManager. mSelFile and mOutFile survive
 * recreation through the saved-instance Bundle.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.dialog.DialogUtils;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.utils.AndroidUtils;
import com.zenvivio.learn.base.utils.ImageUtils;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.LogoutEvent;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.api.UserApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.activity.login.ResetPwdActivity;
import com.zenvivio.learn.ui.activity.login.SelectTypeActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.MediaFilesUtils;
import com.zenvivio.learn.utils.ToastUtils;

import java.io.File;

import okhttp3.RequestBody;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SettingActivity extends BaseActivity {
    /**
     * Snapshot of the logged-in user, replaced on every onResume and in each success callback;
     * initView and the request builders read their IDs and values from it.
     */
    private BaseUser mBaseUser;
    private UserApis mUserApis;
    private static final String[] PERMISSION_INIT = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Only request code that onRequestPermissionsResult in this activity reacts to.
     */
    private final static int REQUEST_INIT = 11;
    /**
     * Image file for the current photo step: first the target the camera or album writes to, then
     * the parsed result, then the crop target set by startPhotoZoom.
     */
    private File mSelFile;
    /**
     * Crop output that the REQUEST_CODE_CROP_PHOTO result scales and uploads; null until
     * startPhotoZoom runs.
     */
    private File mOutFile;

    /**
     * Plain launcher; no extras are passed, since the screen loads everything from LoginManager.
     */
    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    @BindView(R.id.header)
    WebImageView mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // Restores the photo-flow files before onActivityResult can run, so a crop or camera
        // result still finds its file after the activity was recreated while the other app was in
        // front.
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString("mSelFile");
            if (filePath != null) {
                mSelFile = new File(filePath);
            }
            filePath = savedInstanceState.getString("mOutFile");
            if (filePath != null) {
                mOutFile = new File(filePath);
            }
        }
        ButterKnife.bind(this);
        mUserApis = RetrofitManager.get().create(UserApis.class);
        // The title bar's left button behaves like the system back button.
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSelFile != null) {
            outState.putString("mSelFile", mSelFile.getPath());
        }
        if (mOutFile != null) {
            outState.putString("mOutFile", mOutFile.getPath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes values changed by SelectTypeActivity, SelectAreaAcitvity
        // or ResetPwdActivity show up when the user comes back.
        this.mBaseUser = LoginManager.getInstance().getCurrentUser();
        initView();
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void initView() {
        // Fills every row from mBaseUser, so onResume must set mBaseUser before this runs.
        mHeader.setImageUrl(mBaseUser.getFuserImageUrl());

        if (TextUtils.isEmpty(mBaseUser.getFuserName()))
            mName.setText(getString(R.string.un_set));
        else
            mName.setText(mBaseUser.getFuserName());

        if (TextUtils.isEmpty(mBaseUser.getFuserProfile()))
            mDesc.setText(getString(R.string.un_set_desc));
        else
            mDesc.setText(mBaseUser.getFuserProfile());

        // The null check must come first, because a switch on a null enum throws
        // NullPointerException; an identity with no case below leaves the row text as it was.
        if (mBaseUser.getFuserIdentity() == null
                || mBaseUser.getFuserIdentity() == BaseUser.UserType.unknown) {
            mType.setText(getString(R.string.un_set_type));
        } else {
            switch (mBaseUser.getFuserIdentity()) {
                case student:
                    mType.setText(getString(R.string.student));
                    break;
                case teacher:
                    mType.setText(getString(R.string.teacher));
                    break;
            }
        }

        // A true sex flag shows R.string.male, anything else R.string.female; genderSelection
        // stores true only for list position 1.
        mSex.setText(getString(mBaseUser.isFuserSex() ? R.string.male : R.string.female));

        if (TextUtils.isEmpty(mBaseUser.getFuserBirthday()))
            mBirthday.setText(getString(R.string.un_set));
        else
            mBirthday.setText(mBaseUser.getFuserBirthday());

        // Shows only whether a phone number exists, not the number itself.
        if (TextUtils.isEmpty(mBaseUser.getFuserPhone()))
            mMobile.setText(getString(R.string.un_bind));
        else
            mMobile.setText(getString(R.string.binded));
        mArea.setText(mBaseUser.getArea());
    }

    @OnClick({R.id.logout, R.id.headerLay, R.id.nameLay, R.id.descLay, R.id.typeLay, R.id.sexLay,
            R.id.birthdayLay, R.id.updatePwdLay, R.id.areaLay, R.id.schoolAuth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headerLay:
                // List index 0 starts the camera and index 1 the album; both paths end in
                // onActivityResult.
                DialogUtils.showListDialogBottom(this, null, new String[]{getString(R.string.camera), getString(R.string.album)}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == 0)
                            takePhoto();
                        else if (i == 1)
                            choosePhoto();
                    }
                });
                break;
            case R.id.nameLay:
                // These request codes must match the cases in onActivityResult, which read the
                // edited text from the "info" extra.
                InfoEditActivity.intentTo(this, getString(R.string.user_name), mBaseUser.getFuserName(), Constants.REQUEST_CODE_NICKNAME);
                break;
            case R.id.descLay:
                InfoEditActivity.intentTo(this, getString(R.string.user_desc), mBaseUser.getFuserProfile(), Constants.REQUEST_CODE_DESC);
                break;
            case R.id.typeLay:
                SelectTypeActivity.intentTo(this, true);
                break;
            case R.id.sexLay:
                genderSelection();
                break;
            case R.id.birthdayLay:
                birthdaySelection();
                break;
            case R.id.updatePwdLay:
                ResetPwdActivity.intentTo(this);
                break;
            case R.id.areaLay:
                SelectAreaAcitvity.intentTo(this);
                break;
            case R.id.logout:
                logoutApp(this);
                break;
        }
    }

    private void takePhoto() {
        // A fresh file is made per attempt and kept in mSelFile so the camera result can be read
        // from it later.
        mSelFile = MediaFilesUtils.getImageFile(this);
        AndroidUtils.openCamera(this, mSelFile, Constants.REQUEST_CODE_TAKE_PHOTO, Constants.FILE_PROVIDER);
    }

    private void choosePhoto() {
        mSelFile = MediaFilesUtils.getImageFile(this);
        AndroidUtils.openAlbum(this, mSelFile, false, 0, 0, Constants.REQUEST_CODE_OPEN_ALBUM, Constants.FILE_PROVIDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current avatar and fields
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_OPEN_ALBUM: {
                    // parseActivityMediaResult gives back a file path for the picked image, or
                    // null, in which case no crop starts.
                    String name = AndroidUtils.parseActivityMediaResult(this, mSelFile, requestCode, resultCode, data, Constants.REQUEST_CODE_TAKE_PHOTO, Constants.REQUEST_CODE_OPEN_ALBUM);
                    if (name != null) {
                        mSelFile = new File(name);
                        startPhotoZoom(getUriForFile(this, mSelFile, Constants.FILE_PROVIDER));
                    }
                    break;
                }
                case Constants.REQUEST_CODE_TAKE_PHOTO:
                    // mSelFile can be null if the activity was rebuilt without it; then the camera
                    // result is dropped.
                    if (mSelFile != null) {
                        String name = AndroidUtils.parseActivityMediaResult(this, mSelFile, requestCode, resultCode, data, Constants.REQUEST_CODE_TAKE_PHOTO, Constants.REQUEST_CODE_OPEN_ALBUM);
                        if (name != null) {
                            mSelFile = new File(name);
                            startPhotoZoom(getUriForFile(this, mSelFile, Constants.FILE_PROVIDER));
                        }
                    }
                    break;
                case Constants.REQUEST_CODE_CROP_PHOTO:
                    if (mOutFile != null) {
                        // Bounds the cropped image before upload to IMAGE_SCALE_SIZE pixels per side.
                        mOutFile = ImageUtils.scaleImageFile(this, mOutFile, Constants.IMAGE_SCALE_SIZE, Constants.IMAGE_SCALE_SIZE);
                        // The user ID goes as a text part with no media type, and the scaled file
                        // as the "ImageDataStream" part.
                        mUserApis.setImage(RequestBody.create(null, mBaseUser.getFuserID()), UserApis.prepareFilePart("ImageDataStream", mOutFile.getPath()))
                                .enqueue(new ResponseCallbackImpl<BaseDataResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseDataResponse<String> baseData) {
                                        // Re-reads the stored user instead of reusing mBaseUser,
                                        // then writes back only the new image URL and shows it.
                                        mBaseUser = LoginManager.getInstance().getCurrentUser();
                                        mBaseUser.setFuserImageUrl(baseData.Data);
                                        LoginManager.getInstance().setCurrentUser(mBaseUser);
                                        mHeader.setImageUrl(baseData.Data);
                                    }

                                    @Override
                                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<String> failDate, @Nullable Throwable error) {
                                        return false;
                                    }
                                }, getLifecycle());
                    }
                    break;
                case Constants.REQUEST_CODE_NICKNAME:
                    if (data != null) {
                        final String nickname = data.getStringExtra("info");
                        // Unlike birthday and sex, the nickname row changes only after the server
                        // accepts it, so a failed call leaves the old name on screen.
                        mUserApis.setName(mBaseUser.getFuserID(), nickname).enqueue(new ResponseCallbackImpl<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult baseData) {
                                mBaseUser = LoginManager.getInstance().getCurrentUser();
                                mBaseUser.setFuserName(nickname);
                                LoginManager.getInstance().setCurrentUser(mBaseUser);
                                mName.setText(nickname);
                            }

                            @Override
                            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                                return false;
                            }
                        }, getLifecycle());
                    }
                    break;
                case Constants.REQUEST_CODE_DESC:
                    if (data != null) {
                        final String desc = data.getStringExtra("info");
                        // Same pattern as the nickname: send, then on success update the stored
                        // user and the row with the returned text.
                        mUserApis.setProfile(mBaseUser.getFuserID(), desc).enqueue(new ResponseCallbackImpl<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult baseData) {
                                mBaseUser = LoginManager.getInstance().getCurrentUser();
                                mBaseUser.setFuserProfile(desc);
                                LoginManager.getInstance().setCurrentUser(mBaseUser);
                                mDesc.setText(desc);
                            }

                            @Override
                            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                                return false;
                            }
                        }, getLifecycle());
                    }
                    break;
            }
        }
    }

    private Uri getUriForFile(Context context, File file, String fileProviderName) {
        // Both arguments are required; null throws at once instead of failing inside FileProvider.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), fileProviderName, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Opens the system crop screen on inputUri with a 1:1 aspect at 320x320 JPEG. The result comes
     * back as REQUEST_CODE_CROP_PHOTO. A null URI does nothing.
     */
    public void startPhotoZoom(Uri inputUri) {
        if (inputUri == null) {
            return;
        }
        // A new file becomes the crop target; pointing mSelFile and mOutFile at it means
        // onSaveInstanceState keeps it and the crop result uploads it.
        mSelFile = MediaFilesUtils.getImageFile(this);
        mOutFile = mSelFile;
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24+ the input is a content URI, so the crop app needs read and write grants; the
        // output stays a file URI in both branches.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri outPutUri = Uri.fromFile(mOutFile);
            intent.setDataAndType(inputUri, "image/*");
            intent.putExtra("scale", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri outPutUri = Uri.fromFile(mOutFile);
            intent.setDataAndType(inputUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // With return-data false the cropped image is expected in the EXTRA_OUTPUT file rather
        // than as a Bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.REQUEST_CODE_CROP_PHOTO);
    }

    private void logoutApp(Context context) {
        final String logout = context.getString(R.string.logout);
        String cancel = context.getString(R.string.cancel);
        // The cancel button only closes the dialog; the confirm button carries the logout.
        DialogUtils.showDialog(context, logout, "是否确定退出登录", cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, logout,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored login first, then posts LogoutEvent so subscribers
                        // elsewhere can react, and closes this screen last.
                        LoginManager.clearOnLogout();
                        EventBusManager.getInstance().post(new LogoutEvent());
                        finish();
                    }
                });
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result with even one denied permission shows the denied toast; granted results
        // change nothing here.
        if (requestCode == REQUEST_INIT) {
            if (!PermissionUtils.verifyPermissions(grantResults))
                ShowStoragePermissionDeniedToast();
        }
    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void ShowStoragePermissionDeniedToast() {
        ToastUtils.showLongToast(R.string.permission_error_unable_to_use_feature);
    }

    /**
     * Made on the first birthday tap and reused afterwards, so the start date is fixed when it is
     * first built.
     */
    private DatePickerDialog dateDialog;
    /**
     * Last formatted birthday; the success callback reads this field when it runs, so it stores
     * the latest chosen value.
     */
    private String mBirth;

    /**
     * Takes a 1-based month and pads month and day to two digits, for example (2005, 3, 7) gives
     * "2005-03-07", the same yyyy-MM-dd form birthdaySelection parses. The row shows the new date
     * before the server answers.
     */
    private void updateBirth(int year, final int month, int day) {
        String m = (month < 10) ? ("0" + month) : (month + "");
        String d = (day < 10) ? ("0" + day) : (day + "");
        mBirth = year + "-" + m + "-" + d;
        mBirthday.setText(mBirth);
        mUserApis.setBirthday(mBaseUser.getFuserID(), mBirth).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                mBaseUser = LoginManager.getInstance().getCurrentUser();
                mBaseUser.setFuserBirthday(mBirth);
                LoginManager.getInstance().setCurrentUser(mBaseUser);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    private void birthdaySelection() {
        LocalDateTime dateTimeStart;
        // An empty birthday or "0000-00-00" counts as unset and the picker opens on today instead
        // of parsing.
        if (!TextUtils.isEmpty(mBaseUser.getFuserBirthday()) && !TextUtils.equals(mBaseUser.getFuserBirthday(), "0000-00-00")) {
            dateTimeStart = LocalDateTime.from(LocalDate.parse(
                    mBaseUser.getFuserBirthday(),
                    DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            .withZone(ZoneId.systemDefault()))
                    .atStartOfDay());
        } else {
            dateTimeStart = LocalDateTime.now();
        }
        if (dateDialog == null) {
            dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                    // DatePicker months run from 0, so m + 1 converts to calendar months: March
                    // arrives as 2 and is passed as 3.
                    updateBirth(y, m + 1, d);
                }
            }, dateTimeStart.getYear(), dateTimeStart.getMonthValue() - 1, dateTimeStart.getDayOfMonth());

            DatePicker picker = dateDialog.getDatePicker();
            // Caps the picker at the current moment, so future birthdays cannot be chosen.
            picker.setMaxDate(System.currentTimeMillis());
        }
        dateDialog.show();
    }

    private void genderSelection() {
        // The row text is set right away from the tapped item; the server gets the position as "0"
        // or "1".
        DialogUtils.showListDialogBottom(this, null, new String[]{"女", "男"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0)
                    mSex.setText("女");
                else if (position == 1)
                    mSex.setText("男");
                mUserApis.setSex(mBaseUser.getFuserID(), position + "").enqueue(new ResponseCallbackImpl<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult baseData) {
                        mBaseUser = LoginManager.getInstance().getCurrentUser();
                        // Position 1 is stored as a true sex flag, which initView later shows as
                        // R.string.male.
                        mBaseUser.setFuserSex(position == 1);
                        LoginManager.getInstance().setCurrentUser(mBaseUser);
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                        return false;
                    }
                }, getLifecycle());
            }
        });
    }
}
