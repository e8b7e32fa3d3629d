/*
 * Edits the signed-in user's profile and avatar. initLayout fills the name, nickname and sex
 * fields from the cached UserMode and copies its fields into an UpdateMemberInfoModel. The sex
 * radio group and the confirm button then change that model before submitProfile sends it through
 * MemberBLL. Tapping the avatar toggles a sliding menu for album or camera; the crop library comes
 * back through onActivityResult to onPhotoCropped, which compresses the cropped image, encodes it
 * as Base64 and uploads it. handleMsg acts on four message codes: one closes the screen, one
 * re-caches the user, and two report the avatar upload.
 */
package com.garlebex.qysmartcity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.CircleImageView;
import com.garlebex.qysmartcity.domain.UpdateMemberInfoModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.BitmapHelper2;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.zkw.photocropper.CropHelper;
import com.zkw.photocropper.CropListener;
import com.zkw.photocropper.CropParams;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人资料
 */
public class QY_UserData extends BaseActivity implements View.OnClickListener,
        CropListener {

    @ViewInject(R.id.qy_iv_menu_userdata_userImage)
    private CircleImageView avatarView;// 用户头像
    @ViewInject(R.id.rl_menu_userdata_userImg)
    private RelativeLayout avatarLayout;

    @ViewInject(R.id.qy_ll_plus_getphoto_menu_bar)
    private LinearLayout photoMenu;// 添加头像相关
    @ViewInject(R.id.qy_ll_plus_getphoto_menubar_album)
    private LinearLayout albumOption;
    @ViewInject(R.id.qy_ll_plus_getphoto_menubar_camera)
    private LinearLayout cameraOption;
    @ViewInject(R.id.qy_ll_plus_getphoto_menubar_cancel)
    private LinearLayout cancelOption;

    /**
     * Set in onPhotoCropped before the upload; it only reaches the avatar view when message 40037
     * is handled.
     */
    private Bitmap avatarBitmap;// 头像图片

    // 姓名
    @ViewInject(R.id.et_userdata_userName)
    private EditText userNameEdit;
    // 昵称
    @ViewInject(R.id.et_userdata_nickName)
    private EditText nickNameEdit;
    // 性别
    @ViewInject(R.id.rg_userdata_sex)
    private RadioGroup sexGroup;
    @ViewInject(R.id.rb_userdata_male)
    private RadioButton maleButton;
    @ViewInject(R.id.rb_userdata_female)
    private RadioButton femaleButton;

    @ViewInject(R.id.btn_userdata_confirm)
    private Button confirmButton;

    // 修改用户信息model
    private UpdateMemberInfoModel updateModel;

    private BitmapUtils bitmapUtils;

    // 会员请求
    private MemberBLL memberRequest;

    /**
     * One CropParams is shared by both pickers, the crop callbacks through getCropParams, and
     * onDestroy. Its uri is the file that is cleared before each pick and decoded after cropping.
     */
    private CropParams cropOptions = new CropParams();

    @Override
    public void initData() {
        // changeLoginState calls this again, and it only fetches the MemberBLL instance once more.
        memberRequest = MemberBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "个人资料";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qy_menu_userdata);
        ViewUtils.inject(this);

        bitmapUtils = BitmapHelper.getBitmapUtils(this,
                R.drawable.qy_default_userhead_icon);

        // 显示用户信息
        UserMode userMode = (UserMode) mCache.getAsObject("UserMode");
        // Starts empty. With no cached user, only sex, name and nickname are ever set before a
        // submit.
        updateModel = new UpdateMemberInfoModel();

        // 初始化图片截取设置
        cropOptions.aspectX = 1;
        cropOptions.aspectY = 1;
        cropOptions.outputX = 300;
        cropOptions.outputY = 300;

        avatarView.setOnClickListener(this);
        cameraOption.setOnClickListener(this);
        albumOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);

        if (userMode != null) {
            userNameEdit.setText(userMode.getMe_compellation());
            nickNameEdit.setText(userMode.getMe_nickname());

            // 1男，2女
            int sex = userMode.getMe_sex();
            // Any other sex value leaves both buttons unchecked.
            if (sex == 1) {
                maleButton.setChecked(true);
            } else if (sex == 2) {
                femaleButton.setChecked(true);
            }

        }

        // Registered after the initial setChecked, so the preset choice does not fire it. It
        // exists whether or not a cached user exists.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_userdata_male:
                        updateModel.setMe_sex(1);
                        break;
                    case R.id.rb_userdata_female:
                        updateModel.setMe_sex(2);
                        break;
                }
            }
        });

        // Copies the cached fields so a submit with no edits sends the user's existing values.
        // Setting sex here does not go through the radio listener.
        if (userMode != null) {

            updateModel.setMe_compellation(userMode.getMe_compellation());
            updateModel.setMe_nickname(userMode.getMe_nickname());
            updateModel.setMe_memo(userMode.getMe_memo());
            updateModel.setMe_area(userMode.getMe_area());
            updateModel.setMe_born(userMode.getMe_born());
            updateModel.setMe_sex(userMode.getMe_sex());

            String headImg = userMode.getMe_head();
            // The head image loads only when isImageUrl accepts the string; otherwise nothing is
            // loaded.
            if (StringUtils2.isImageUrl(headImg)) {
                bitmapUtils.display(avatarView, headImg);
            }
        }
    }

    private void submitProfile() {
        // A new HttpUtils for each request; the handler is set on memberRequest before the call so
        // the reply can come back to handleMsg. The session id comes from the application object.
        httpUtils = new HttpUtils();
        showProcessDialog("修改资料", dismiss);
        memberRequest.setHandler(mHandler);
        memberRequest.modifyMemberInfo(httpUtils, application.getSessionid(),
                updateModel);
    }

    // 上传头像
    private void uploadAvatar(String path) {
        // The argument is the Base64 text built in onPhotoCropped, and it is passed to updateHead
        // as is.
        httpUtils = new HttpUtils();
        showProcessDialog("头像上传...", dismiss);
        memberRequest.setHandler(mHandler);
        memberRequest.updateHead(httpUtils, application.getSessionid(), path);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 40023: {
                showToast("修改成功");
                // On this code the screen shows a toast and closes; the cached UserMode is not
                // changed in this branch.
                finish();
            }
            break;
            case 40033: {
                UserMode userMode = memberRequest.userMode;
                // Stored under "UserMode", the key initLayout reads, for mCache.saveTime.
                mCache.put("UserMode", userMode, mCache.saveTime);
            }
            break;
            case 40037:
                // Shows the bitmap kept before the upload and raises the shared
                // AppConfig.avatarNeedsLoad flag.
                avatarView.setImageBitmap(avatarBitmap);
                AppConfig.avatarNeedsLoad = true;
                break;
            case 40038:
                showToast("头像上传失败");
                break;
        }
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qy_iv_menu_userdata_userImage:
            case R.id.rl_menu_userdata_userImg:
                // The avatar and its surrounding layout both toggle the menu according to whether
                // it is currently shown.
                if (photoMenu.isShown()) {
                    hidePhotoMenu();
                } else {
                    showPhotoMenu();
                }
                break;
            case R.id.btn_userdata_confirm:
                String userName = userNameEdit.getText().toString();
                // Both names are required; an empty field stops the submit with a toast. isEmpty
                // does not trim, so text of only spaces passes.
                if (StringUtils.isEmpty(userName)) {
                    showToast("请输入姓名");
                    return;
                }

                String nickName = nickNameEdit.getText().toString();
                if (StringUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }

                // 修改用户信息
                updateModel.setMe_nickname(nickName);
                updateModel.setMe_compellation(userName);
                submitProfile();
                break;
            case R.id.qy_ll_plus_getphoto_menubar_album:
                cropOptions.returnData = true;// 是否返回bitmap
                // Clears any earlier file at cropOptions.uri before a new pick. Request codes 127
                // and 128 return through onActivityResult to CropHelper.handleResult.
                CropHelper.clearCachedCropFile(cropOptions.uri);
                startActivityForResult(CropHelper.buildCropFromGalleryIntent(cropOptions),
                        127);
                hidePhotoMenu();
                break;
            case R.id.qy_ll_plus_getphoto_menubar_camera:
                cropOptions.returnData = true;// 是否返回bitmap
                CropHelper.clearCachedCropFile(cropOptions.uri);
                // The camera intent gets only the uri, while the gallery intent gets the whole
                // CropParams.
                startActivityForResult(CropHelper.buildCaptureIntent(cropOptions.uri),
                        128);
                hidePhotoMenu();
                break;
            case R.id.qy_ll_plus_getphoto_menubar_cancel:
                if (photoMenu.isShown()) {
                    hidePhotoMenu();
                }
                break;
        }
    }

    @Override
    protected void changeLoginState() {
        super.changeLoginState();
        // Only the MemberBLL instance is fetched again; the form fields are not reloaded.
        initData();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open photo menu; only when it is closed does back leave
        // the screen.
        if (photoMenu.isShown()) {
            hidePhotoMenu();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    private void showPhotoMenu() {
        // The animation set here plays when the view next draws. hidePhotoMenu mirrors this with
        // an exit animation and an anticipate interpolator.
        photoMenu.setEnabled(true);
        Animation inAnimation = AnimationUtils.loadAnimation(this,
                R.anim.controller_enter);
        photoMenu.setAnimation(inAnimation);
        photoMenu.setVisibility(View.VISIBLE);
    }

    private void hidePhotoMenu() {
        photoMenu.setEnabled(false);
        Animation outAnimation = AnimationUtils.loadAnimation(this,
                R.anim.controller_exit);
        outAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.anticipate_interpolator));
        photoMenu.setAnimation(outAnimation);
        photoMenu.setVisibility(View.GONE);
    }

    @Override
    public void clearData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to CropHelper, which reports back through the CropListener
        // methods of this class.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPhotoCropped(Uri uri) {

        Log.d("QY_UserData", "Crop Uri in path: " + uri.getPath());

        // Decodes the image at cropOptions.uri, compresses it, keeps it in avatarBitmap for later
        // display, and uploads its Base64 text.
        avatarBitmap = BitmapHelper2.compressBitmap(CropHelper.decodeUriAsBitmap(this, cropOptions.uri));
        String image = BitmapHelper2.bitmapToBase64(avatarBitmap, "");
        uploadAvatar(image);

    }

    /**
     * A cancelled or failed crop starts no upload and leaves the avatar as it was.
     */
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String msg) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * CropHelper uses this and getActivity to reach the shared crop settings and this activity.
     */
    @Override
    public CropParams getCropParams() {
        return cropOptions;
    }

    @Override
    protected void onDestroy() {
        // Deletes the file at the crop uri when the screen is destroyed.
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        super.onDestroy();
    }

}
