/*
 * Lets the user search businesses by keyword. initLayout injects the annotated views through
 * xUtils ViewUtils, wires the clicks and adds a text watcher that shows a "search for" row while
 * the input is non-empty. onResume reloads the history from mCache through StringUtils2, and when
 * any exists showHistory builds a flow layout of coloured keyword chips. Submitting a keyword or
 * tapping a chip opens the business list with the keyword under "sh_name" and method_type 1, then
 * finishes this screen; only submitted keywords are added to the history.
 */
package com.garlebex.qysmartcity.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.FlowLayout;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.DensityUtils;
import com.garlebex.qysmartcity.util.DrawableFactory;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * @ 描述	：微商务，商家搜索界面
 */
public class BusinessSearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回
	 */
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	/**
	 * 搜索按钮
	 */
	@ViewInject(R.id.ibtn_businesssearch_search)
	private ImageButton searchButton;
	/**
	 * 商家输入区域
	 */
	@ViewInject(R.id.et_businesssearch_businesskey)
	private EditText keywordInput;
	/**
	 * 搜索图标
	 */
	@ViewInject(R.id.ll_businesssearch_search)
	private LinearLayout searchLayout;
	/**
	 * 搜索按钮文字
	 */
	@ViewInject(R.id.tv_businesssearch_search)
	private TextView searchText;
	/**
	 * 语音识别
	 */
	@ViewInject(R.id.ll_businesssearch_speechrecognizer)
	private LinearLayout speechLayout;
	/**
	 * 显示搜索记录列表
	 */
	@ViewInject(R.id.sv_businesssearch_searchHistory)
	private ScrollView historyScroll;
	/**
	 * 清空搜索记录按钮
	 */
	@ViewInject(R.id.tv_businesssearch_clearSearchHistory)
	private TextView clearHistoryText;
	/**
	 * 搜索记录列表
	 */
	private List<String> historyList;

	@Override
	public void initData() {

	}

	@Override
	public String initTitle() {
		return "商家搜索";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_businesssearch);

		// 初始化IOC
		ViewUtils.inject(this);
		// These listener calls rely on the injected fields, so inject must run after
		// setContentView and before them, or the fields stay null.
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
		speechLayout.setOnClickListener(this);

		keywordInput.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the whole box again rather than using s; the label shows the untrimmed text,
			// e.g. typing ab gives 搜索  "ab", and an empty box hides the row.
			String key = keywordInput.getText().toString();
			if (StringUtils.isNotEmpty(key)) {
				searchLayout.setVisibility(View.VISIBLE);
				searchText.setText("搜索  " + "\"" + key + "\"");
			} else {
				searchLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading here rather than in initData refreshes the chips each time the screen returns
		// to the front; a null or empty list leaves the scroll view as it was.
		historyList = StringUtils2.getSearchHistory(mCache);
		if (historyList != null && historyList.size() > 0) {
			// 展示历史记录
			showHistory();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_businesssearch_speechrecognizer:
			startActivity(QY_SpeechRecognizerActivity.class);
			break;
		case R.id.ibtn_businesssearch_search:
		case R.id.ll_businesssearch_search:
			// Trimming makes whitespace-only input count as empty, so it gets the prompt and is
			// never saved.
			String stringName = keywordInput.getText().toString().trim();
			if (StringUtils.isEmpty(stringName)) {
				showToast("请输入您要搜索的商家名称");
			} else {
				// 保存搜索数据
				StringUtils2.addSearchHistory(mCache, stringName);
				// 跳转至[商家列表]
				Bundle b = new Bundle();
				b.putString("sh_name", stringName);
				b.putInt("method_type", 1);
				startActivity(QY_Shop_BusinessList_Activity.class, b);
				// Finishing removes the search screen, so going back from the list skips it.
				finish();
			}
			break;
		case R.id.tv_businesssearch_clearSearchHistory:
			// Clears the stored history and the chips; historyList keeps its old entries until the
			// next onResume reloads it.
			StringUtils2.clearSearchHistory(mCache);
			historyScroll.removeAllViews();
			break;
		default:
			break;
		}
	}

	/**
	 * 展示搜索记录
	 */
	private void showHistory() {

		FlowLayout layout = new FlowLayout(this);

		// Padding and spacing are 5 dp, converted to pixels for the current screen density.
		int dp5 = DensityUtils.dip2px(5);
		layout.setPadding(dp5, dp5, dp5, dp5);
		layout.setHorizontalSpacing(dp5);
		layout.setVerticalSpacing(dp5);

		int dp3 = DensityUtils.dip2px(3);

		// d1 is the grey pressed background shared by every chip; n1 and n2 are then reused per
		// chip as its random fill colour.
		int n1 = 0xFFCECECE, n2 = 0xFFCECECE;
		GradientDrawable d1 = DrawableFactory.createRoundedDrawable(n1, n2, dp3);

		Random r = new Random();

		for (int i = 0; i < historyList.size(); i++) {

			View v = AppUtils.inflateView(R.layout.qy_businesssearch_historyitem);
			RelativeLayout rlItem = (RelativeLayout) v
					.findViewById(R.id.rl_businesssearch_historyitem);
			TextView tvItem = (TextView) v.findViewById(R.id.tv_businesssearch_historyitem);

			// Each channel is nextInt(208)+32, so it lies in 32 to 239, avoiding near-black and
			// near-white; e.g. draws 0, 100, 207 give rgb(32, 132, 239).
			n1 = Color.rgb(r.nextInt(208) + 32, r.nextInt(208) + 32,
					r.nextInt(208) + 32);
			n2 = n1;

			GradientDrawable dNormal = DrawableFactory.createRoundedDrawable(n1, n2,
					dp3);
			GradientDrawable dPressed = d1;

			Drawable selector = DrawableFactory.createPressedSelector(
					dNormal, dPressed);
			rlItem.setBackgroundDrawable(selector);

			// Held in a final local so the anonymous listener captures this chip's own keyword.
			final String keyword = historyList.get(i);
			tvItem.setText(keyword);

			rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转至[商家列表]
					Bundle b = new Bundle();
					b.putString("sh_name", keyword);
					b.putInt("method_type", 1);
					startActivity(QY_Shop_BusinessList_Activity.class, b);
					finish();
				}
			});
			layout.addView(v);
		}

		// Old views are removed first because a ScrollView takes only one child, and onResume may
		// rebuild the chips many times.
		historyScroll.removeAllViews();
		historyScroll.addView(layout);

	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

	@Override
	public void clearData() {
		
	}
}
