/*
 * Runs the resource-management menu: once the layout is bound, three image tiles slide in one
 * after another, and two of them open the region list screen. onCreate loads three copies of one
 * animation and, after 300 ms, starts the first; each animation's end listener starts the next, so
 * the tiles appear strictly in order advertisement, area, room. A click on the advertisement or
 * area tile asks the presenter for a region list. The matching success callback passes that list
 * to AdvertisementListActivity, tagged with the mode that tile stands for.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.ResourceMainPresenter;
import com.mellarex.shexiangproperty.view.IResourceMainView;

import java.io.Serializable;
import java.util.List;

public class ResourceMainActivity extends BaseActivity<ResourceMainPresenter, IResourceMainView> implements
		IResourceMainView {

	/**
	 * These three views are assigned by ResourceMainActivity_ViewBinding during ButterKnife.bind,
	 * so they are null before that call and after unbind.
	 */
	ImageView mAdvertisementImg;
	ImageView mAreaImg;
	ImageView mRoomImg;

	/**
	 * Three separate instances of the same animation resource, so each tile keeps its own listener
	 * and running state.
	 */
	private Animation mAnim1, mAnim2, mAnim3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_main);
		ButterKnife.bind(this);
		//创建顶部导航栏
		initTitleBarWithOutFinishAnimation("资源管理");

		mAnim1 = AnimationUtils.loadAnimation(ResourceMainActivity.this, R.anim.resource_anim);
		mAnim2 = AnimationUtils.loadAnimation(ResourceMainActivity.this, R.anim.resource_anim);
		mAnim3 = AnimationUtils.loadAnimation(ResourceMainActivity.this, R.anim.resource_anim);

		// The Handler is created on the UI thread, so the Runnable runs there 300 ms later, after
		// the first layout has had time to finish.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnimation1();
			}
		}, 300);
	}

	/**
	 * The first step of the chain: its end listener calls startAnimation2, which in turn chains to
	 * startAnimation3.
	 */
	private void startAnimation1() {
		mAnim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startAnimation2();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mAdvertisementImg.startAnimation(mAnim1);
		// The view is made visible right after its animation is attached, so it shows up together
		// with the animation's first frame.
		mAdvertisementImg.setVisibility(View.VISIBLE);
	}

	private void startAnimation2() {
		mAnim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startAnimation3();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mAreaImg.startAnimation(mAnim2);
		mAreaImg.setVisibility(View.VISIBLE);
	}

	/**
	 * The last step of the chain: its end listener does nothing, so the sequence stops after the
	 * room tile.
	 */
	private void startAnimation3() {
		mAnim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mRoomImg.startAnimation(mAnim3);
		mRoomImg.setVisibility(View.VISIBLE);
	}

	@Override
	protected Class<ResourceMainPresenter> getPresenterClass() {
		return ResourceMainPresenter.class;
	}

	@Override
	protected Class<IResourceMainView> getViewClass() {
		return IResourceMainView.class;
	}

	/**
	 * The binding calls this on a click on advertisement_img; requestRegionListSuccess below is
	 * the view callback that opens the list in advertisement mode.
	 */
	public void advertisement(){
		mPresenter.requestRegionList();
	}

	/**
	 * The binding calls this on a click on area_img; it pairs with requestRegionListSuccess2,
	 * which opens the same list screen in area mode.
	 */
	public void area(){
		mPresenter.requestRegionList2();
	}

	@Override
	public void requestRegionListSuccess(List<KeyValueBean> list) {
		Intent intent = new Intent(ResourceMainActivity.this, AdvertisementListActivity.class);
		// The cast is needed for putExtra's Serializable overload, and it fails with
		// ClassCastException if the runtime List type is not Serializable.
		intent.putExtra("key_list", (Serializable) list);
		intent.putExtra("key_type", AdvertisementListActivity.TYPE_ADVERTISEMENT);
		startActivity(intent);
	}

	@Override
	public void requestRegionListSuccess2(List<KeyValueBean> list) {
		Intent intent = new Intent(ResourceMainActivity.this, AdvertisementListActivity.class);
		intent.putExtra("key_list", (Serializable) list);
		// The same screen and list key as the advertisement path; only key_type tells
		// AdvertisementListActivity which mode to show.
		intent.putExtra("key_type", AdvertisementListActivity.TYPE_AREA);
		startActivity(intent);
	}
}
