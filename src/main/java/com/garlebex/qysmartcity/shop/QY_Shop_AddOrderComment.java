/*
 * Screen where a user rates a shop order, writes a comment, can mark it anonymous and attaches
 * photos. initLayout reads sh_id, or_id and sh_name from the intent extras and builds an image
 * grid whose last cell opens a camera-or-gallery popup. The chosen image comes back in
 * onActivityResult, is encoded to Base64 and uploaded through ShopRequestBLL. Replies arrive in
 * handleMsg through the shared mHandler: 17086 adds the returned URL to the grid and 17035 closes
 * the screen. The confirm button gathers rating, text and checkbox, then posts the comment.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.ImageGridAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.popup.SelectImagePopup;
import com.garlebex.qysmartcity.util.KeyboardHelper;
import com.garlebex.qysmartcity.util.BitmapHelper2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_Shop_AddOrderComment extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.star_shop_addordercomment_score)
	private RatingBar ratingBar;
	
	@ViewInject(R.id.et_shop_addordercomment_content)
	private EditText contentInput;
	@ViewInject(R.id.cb_shop_addordercomment_isNemo)
	private CheckBox anonymousCheckBox;
	@ViewInject(R.id.btn_shop_addordercomment_confirm)
	private Button confirmButton;
	
	@ViewInject(R.id.gv_addshop_diannei)
	private GridView imageGridView;
	private ImageGridAdapter imageAdapter;
	/**
	 * The last entry is always addPicturePath, which onItemClick treats as the add button.
	 */
	private List<String> imagePathsList;
	/**
	 * Holds the Base64 text of the picked image, not a file path.
	 */
	private String uploadImagePath;
	
	private SelectImagePopup selectImagePopup;
	
	private Bundle bundle;
	
	
	private int AV_TpCms_ID = 1;
	private int sh_id = 0;
	private int ItemType = 0;
	private int AV_Table_ID = 0;
	private int OrSo_ID = 0;//订单ID
	private String AV_Contents = "";//评论内容
	/**
	 * Replaced in onClick by the rating bar value, so this default is only used if that step is
	 * skipped.
	 */
	private String AV_Score = "5";//评分
	private int AV_Anonymous = 0;
	
	private String sh_name;
	
	/**
	 * Placeholder entry for the add cell; handleMsg finds and moves it by string equality.
	 */
	private String addPicturePath = "assets/images/qy_ic_upload_image_icon.png";
	
	private ShopRequestBLL shopRequestBLL;
	@Override
	public void initData() {
		shopRequestBLL = new ShopRequestBLL();
	}

	@Override
	public String initTitle() {
		return sh_name;
	}

	@Override
	public void clearData() {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_addordercomment);
		ViewUtils.inject(this);
		bundle = this.getIntent().getExtras();
		KeyboardHelper.hideSoftInputOnStart(QY_Shop_AddOrderComment.this);
		selectImagePopup = new SelectImagePopup(this);
		sh_id = bundle.getInt("sh_id");
		OrSo_ID = bundle.getInt("or_id");
		sh_name = bundle.getString("sh_name");
		confirmButton.setOnClickListener(this);
		
		initGridView();
	}

	private void sendComment(){
		httpUtils = new HttpUtils();
		// The reply reaches handleMsg because the handler is set on shopRequestBLL before the
		// request starts.
		showProcessDialog(dismiss);
		shopRequestBLL.setHandler(mHandler);
		shopRequestBLL.addComment(httpUtils, application.getSessionid(), AV_TpCms_ID, sh_id, ItemType, AV_Table_ID, OrSo_ID, AV_Score, AV_Anonymous, AV_Contents);
	}
	
	private void uploadImageRequest(){
		httpUtils = new HttpUtils();
		showProcessDialog("上传图片", dismiss);
		shopRequestBLL.setHandler(mHandler);
		shopRequestBLL.uploadShopImage(httpUtils, application.getSessionid(), sh_id, uploadImagePath);
	}
	@Override
	public void httpUtilsOnDismiss() {
		
	}

	@Override
	public void handleMsg(Message msg) {
		// Runs the base class handling first, then the cases specific to this screen.
		super.handleMsg(msg);
		switch (msg.what) {
		case 17035:
			showToast("评论发表成功");
			finish();
			break;
		case 17086:
			String url = shopRequestBLL.commentImageUrl;
			// Removing the add cell and appending it again keeps it last: [add] becomes [url,
			// add], and a second upload gives [url, url2, add].
			imagePathsList.remove(addPicturePath);
			imagePathsList.add(url);
			imagePathsList.add(addPicturePath);
			// A new adapter is built from the updated list so that the grid redraws with the new
			// entry.
			imageAdapter = new ImageGridAdapter(QY_Shop_AddOrderComment.this, imagePathsList);
			imageGridView.setAdapter(imageAdapter);
			break;
		default:
			break;
		}
	}
	
	private void initGridView() {
		imagePathsList = new ArrayList<String>();
		imagePathsList.add(addPicturePath);
		imageAdapter = new ImageGridAdapter(this, imagePathsList);
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last cell is the "add picture" button
				if(position == (imagePathsList.size() - 1)){
					selectImagePopup.toggle(imageGridView);
					selectImagePopup.setSourceListener(new SelectImagePopup.OnSourceSelectedListener(){

						@Override
						public void onSourceSelected(int which) {
							// Choice 0 opens the camera; any other choice opens the gallery.
							if(which == 0) {
								BitmapHelper2.startCamera(QY_Shop_AddOrderComment.this);
							} else {
								BitmapHelper2.startGalleryPick(QY_Shop_AddOrderComment.this);
							}
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK) {
			// A result with requestCode 0 is read from BitmapHelper2.currentPhotoPath, and one with
			// requestCode 1 from the returned Uri. Any other result, or a result that is not
			// RESULT_OK, is ignored.
			if(requestCode == 0) {
				// The camera writes to BitmapHelper2.currentPhotoPath, so nothing is uploaded if
				// that path is empty.
				if(!StringUtils.isEmpty(BitmapHelper2.currentPhotoPath)){
					uploadImagePath = BitmapHelper2.bitmapToBase64(BitmapHelper2.decodeSampledFile(BitmapHelper2.currentPhotoPath), "");
					uploadImageRequest();
				}
			} else if(requestCode == 1) {
				// The gallery returns a content Uri, which is resolved to a file path before
				// decoding.
				String filePath = BitmapHelper2.getImagePathFromUri(this, data.getData());
				if(!StringUtils.isBlank(filePath)){
					uploadImagePath = BitmapHelper2.bitmapToBase64(BitmapHelper2.decodeSampledFile(filePath), "");
					uploadImageRequest();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shop_addordercomment_confirm:
			// The float rating is sent as text, so 4 stars becomes "4.0" and 3.5 stars becomes
			// "3.5".
			AV_Score = Float.toString(ratingBar.getRating());
			AV_Contents = contentInput.getText().toString();
			// isEmpty rejects only zero-length text, so whitespace-only content still passes.
			if(StringUtils.isEmpty(AV_Contents)){
				showToast("请输入评价内容");
				return;
			}
			// The server receives the anonymous flag as 1 when the box is checked and 0 otherwise.
			AV_Anonymous = anonymousCheckBox.isChecked() == true ? 1 : 0;
			sendComment();
			break;
		}
	}

}
