/*
 * Lets the user optionally pick a goods width and height with plus and minus steppers, type a
 * volume, and send all three back to the activity that started it. onCreate injects the views and
 * calls loadGoodsInfo, which reads earlier values and option lists from the launching Intent and
 * sets each stepper's visibility and enabled state; onClick then handles the toggles, steps and
 * submit. The width and height fields hold the current number, while the matching selected flag
 * decides whether it is returned. Stepper bounds come from index 0 and index 4 of each option
 * list, so each list needs at least five numeric strings; the views named weight drive the width
 * value.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.style.ToastHelper;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/*
 * 
 * 此Activity负责用户选择货物信息(宽，高，体积)
 */
public class GoodsInfoActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.tv_mine)
	private TextView tvMine;// 标题TextView
	@ViewInject(R.id.iv_back)
	private ImageView backImage;// 返回
	/**
	 * True while the width panel is open; only then is width put into the result Intent.
	 */
	private boolean widthSelected;// 那宽是否被选择的标志
	private boolean heightSelected;// 货物高度是否被选择的标志
	@ViewInject(R.id.iv_height)
	private ImageView heightIcon;// 货物高度图标
	@ViewInject(R.id.iv_weight)
	private ImageView weightIcon;// 货物宽度图标
	@ViewInject(R.id.ll_weight)
	private LinearLayout weightLayout;// 货物宽度布局
	@ViewInject(R.id.ll_height)
	private LinearLayout heightLayout;// 货物高度布局
	@ViewInject(R.id.tv_weight)
	private TextView weightLabel;// 货物宽度标题
	@ViewInject(R.id.tv_height)
	private TextView heightLabel;// 货物高度标题
	@ViewInject(R.id.edt_volume)
	private TextView volumeEdit;// 货物体积编辑框(TextView类型)
	@ViewInject(R.id.btn_weight_reduce)
	private Button weightReduceButton;// 货物宽度减号按钮
	@ViewInject(R.id.btn_weight_add)
	private Button weightAddButton;// 货物宽度加号按钮
	@ViewInject(R.id.tv_weight_num_edit)
	private TextView weightValue;// 货物宽度数值
	@ViewInject(R.id.btn_height_reduce)
	private Button heightReduceButton;// 货物高度减号按钮
	@ViewInject(R.id.btn_height_add)
	private Button heightAddButton;// 货物高度加号按钮
	@ViewInject(R.id.tv_height_num_edit)
	private TextView heightValue;// 货物高度数值
	@ViewInject(R.id.linearLayout2)
	private LinearLayout weightPanel;// 货物宽度布局
	@ViewInject(R.id.linearLayout1)
	private LinearLayout heightPanel;// 货物高度布局
	@ViewInject(R.id.btn_submit)
	private Button submitButton;// 提交货物数据按钮

	/**
	 * Option lists come from the launching Intent as strings; only index 0 (the minimum) and index
	 * 4 (the maximum) are read, each parsed to double on every comparison.
	 */
	private ArrayList<String> widthOptions;// 宽选项
	private ArrayList<String> heightOptions;// 高选项
	/**
	 * Loaded once in onCreate and applied to the volume field when submit is pressed while it is
	 * empty.
	 */
	private Animation shakeAnimation;// 抖动动画
	/**
	 * Set to 0 when the height option is switched off, and re-read from the shown stepper text
	 * when it is switched on or stepped.
	 */
	private double height;// 货物高度
	private double width;// 货物宽度
	/**
	 * Earlier values passed in by the caller as strings; an empty or absent value makes that
	 * option start unselected.
	 */
	private String goodsWidth;// 货物宽度
	private String goodsHeight;// 货物高度
	private String goodsVolume;// 货物体积

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);
		ViewUtils.inject(this);// 注入所有组件
		// 抖动动画
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Runs after ViewUtils.inject because loadGoodsInfo writes to the injected views;
		// listeners are bound last, once the initial state is in place.
		initEmptyState();
		loadGoodsInfo();// 加载货物信息
		bindClickListeners();// 绑定所有点击监听器
	}

	/*
	 * 绑定点击事件监听器
	 */
	private void bindClickListeners() {
		heightLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		weightAddButton.setOnClickListener(this);
		weightReduceButton.setOnClickListener(this);
		heightAddButton.setOnClickListener(this);
		heightReduceButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	/*
	 * 加载货物数据
	 */
	private void loadGoodsInfo() {
		// 标题设置
		tvMine.setText("");
		backImage.setOnClickListener(this);
		// 获取货物数据列表
		widthOptions = getIntent().getStringArrayListExtra("arr_width");
		heightOptions = getIntent().getStringArrayListExtra("arr_height");
		// 获取货物
		goodsHeight = getIntent().getStringExtra("goods_height");
		goodsWidth = getIntent().getStringExtra("goods_width");
		goodsVolume = getIntent().getStringExtra("goods_volume");
		System.out.println(goodsVolume+"---"+goodsHeight+"---"+goodsWidth);

		// The restored volume is shown and the cursor is moved after it, so further typing appends
		// to it.
		if (!TextUtils.isEmpty(goodsVolume)) {
			volumeEdit.setText(goodsVolume);
			Spannable spanText = volumeEdit.getEditableText();
			Selection.setSelection(spanText, spanText.length());
		}

		if (!TextUtils.isEmpty(goodsWidth)) {
			weightIcon.setBackgroundResource(R.drawable.goods_info_select);
			weightLabel.setVisibility(View.GONE);
			weightPanel.setVisibility(View.VISIBLE);
			// The passed width decides both buttons: minus is enabled above the minimum and
			// disabled at it, and plus is enabled below the maximum and disabled at it.
			width = Double.parseDouble(goodsWidth);
			if (width > Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(true);
			} else if (width == Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(false);
			}
			if (width < Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(true);
			} else if (width == Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(false);
			}
			weightValue.setText(width + "");
			widthSelected = true;
		} else {
			weightPanel.setVisibility(View.GONE);
			weightLabel.setVisibility(View.VISIBLE);
			weightIcon.setBackgroundResource(R.drawable.goods_info_nor);
			weightValue.setText(widthOptions.get(0));
			widthSelected = false;
			weightReduceButton.setEnabled(false);
		}
		if (!TextUtils.isEmpty(goodsHeight)) {
			heightPanel.setVisibility(View.VISIBLE);
			heightIcon.setBackgroundResource(R.drawable.goods_info_select);
			height = Double.parseDouble(goodsHeight);
			heightLabel.setVisibility(View.GONE);
			if (height > Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(true);
			} else if (height == Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(false);
			}
			if (height < Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(true);
			} else if (height == Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(false);
			}
			heightValue.setText(height + "");
			heightSelected = true;
		} else {
			heightPanel.setVisibility(View.GONE);
			heightLabel.setVisibility(View.VISIBLE);
			heightIcon.setBackgroundResource(R.drawable.goods_info_nor);
			heightValue.setText(heightOptions.get(0));
			heightSelected = false;
			heightReduceButton.setEnabled(false);
		}
		// Unselected values are seeded with the minimum so width and height hold a number before
		// the user opens them; opening an option later re-reads the shown text anyway.
		if (!heightSelected) height = Double.parseDouble(heightOptions.get(0));
		if (!widthSelected) width = Double.parseDouble(widthOptions.get(0));
	}

	private void initEmptyState() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit:// 提交货物信息，未填体积时提示用户输入
			// An empty volume blocks submit: the field shakes, a toast is shown in the fl_toast
			// container, and the activity stays open.
			if (TextUtils.isEmpty(volumeEdit.getText())) { // 抖动和弹出toast
				volumeEdit.setAnimation(shakeAnimation);
				ToastHelper
						.make(GoodsInfoActivity.this, "", Style.STYLE_ACTION_BAR,
								R.id.fl_toast).show();
			} else {
				Intent i = new Intent();
				System.out.println(Double.parseDouble(volumeEdit.getText().toString())+"----");
				// The volume text must parse as a double; the values go back as double extras,
				// unlike the string extras this activity reads, so the caller must read them as
				// doubles.
				i.putExtra("goods_volume",
						Double.parseDouble(volumeEdit.getText().toString()));
				// Height and width are added only when their option is selected, so a missing key
				// tells the caller that option was not chosen.
				if (heightSelected) {
					i.putExtra("goods_height", height);
				}
				if (widthSelected) {
					i.putExtra("goods_width", width);
				}

				// The caller must match result code 7778 to pick up this Intent.
				setResult(7778, i);
				this.finish();
			}
			break;
		case R.id.iv_back:// 返回
			this.finish();
			break;
		case R.id.ll_height:// 选择高度
			// The branch tests the old flag value, and the flag is flipped only after it; closing
			// zeroes height, while opening restores the last number shown in the stepper.
			if (heightSelected) {// 如果已经选中，则关闭选项
				heightIcon.setBackgroundResource(R.drawable.goods_info_nor);
				heightLabel.setVisibility(View.VISIBLE);
				heightPanel.setVisibility(View.GONE);
				height = 0;
			} else {// 如果没选中，打开选项
				heightIcon.setBackgroundResource(R.drawable.goods_info_select);
				heightLabel.setVisibility(View.GONE);
				heightPanel.setVisibility(View.VISIBLE);
				height = Double.parseDouble(heightValue.getText().toString());
			}
			heightSelected = !heightSelected;
			break;
		case R.id.btn_height_reduce:
			// Each step reads the shown value, moves it by 0.05 and rounds it through a
			// two-decimal format with US symbols, so the decimal separator is always a dot that
			// Double.parseDouble accepts.
			height = Double.parseDouble(heightValue.getText().toString());
			height -= 0.05;
			height = Double.parseDouble(new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US))
					.format(height));
			// The text is written only when the result is at or above the minimum; both buttons
			// are then re-enabled or disabled against the two bounds.
			if (height > Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(true);
				heightValue.setText(height + "");
			} else if (height == Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(false);
				heightValue.setText(height + "");
			}
			if (height < Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(true);
			} else if (height == Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(false);
			}
			break;

		case R.id.btn_height_add:
			height = Double.parseDouble(heightValue.getText().toString());
			height += 0.05;
			// Example: 0.1 + 0.05 gives 0.15000000000000002; the "###.00" pattern formats it as
			// ".15" with no leading zero, which parses back to 0.15.
			height = Double.parseDouble(new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US))
					.format(height));
			// Plus is disabled once the value equals the maximum exactly; the text is written only
			// in these two branches.
			if (height < Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(true);
				heightValue.setText(height + "");
			} else if (height == Double.parseDouble(heightOptions.get(4))) {
				heightAddButton.setEnabled(false);
				heightValue.setText(height + "");
			}
			if (height > Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(true);
			} else if (height == Double.parseDouble(heightOptions.get(0))) {
				heightReduceButton.setEnabled(false);
			}
			break;

		case R.id.ll_weight:// 选择宽度
			// Same toggle as for height: closing zeroes width, and opening re-reads the shown
			// stepper value.
			if (widthSelected) {// 已经选择
				weightIcon.setBackgroundResource(R.drawable.goods_info_nor);
				weightLabel.setVisibility(View.VISIBLE);
				weightPanel.setVisibility(View.GONE);
				width = 0;
			} else {// 没有被选择
				weightIcon.setBackgroundResource(R.drawable.goods_info_select);
				weightLabel.setVisibility(View.GONE);
				weightPanel.setVisibility(View.VISIBLE);
				width = Double.parseDouble(weightValue.getText().toString());
			}
			// Flips the flag after the branch above has used its old value.
			widthSelected = !widthSelected ? true : false;
			break;
		case R.id.btn_weight_reduce:// 减少宽度
			// Width steps work the same way as height steps, with rounding to two decimals and the
			// same bounds taken from widthOptions.
			width = Double.parseDouble(weightValue.getText().toString());
			width -= 0.05;
			width = Double.parseDouble(new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US))
					.format(width));
			if (width > Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(true);
				weightValue.setText(width + "");
			} else if (width == Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(false);
				weightValue.setText(width + "");
			}
			if (width < Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(true);
			} else if (width == Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(false);
			}
			break;
		case R.id.btn_weight_add:// 增加宽度
			width = Double.parseDouble(weightValue.getText().toString());
			width += 0.05;
			width = Double.parseDouble(new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US))
					.format(width));
			if (width < Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(true);
				weightValue.setText(width + "");
			} else if (width == Double.parseDouble(widthOptions.get(4))) {
				weightAddButton.setEnabled(false);
				weightValue.setText(width + "");
			}
			if (width > Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(true);
			} else if (width == Double.parseDouble(widthOptions.get(0))) {
				weightReduceButton.setEnabled(false);
			}
			break;

		default:
			break;
		}
	}

}
