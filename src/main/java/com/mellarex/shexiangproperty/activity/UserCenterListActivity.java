/*
 * Lists the payments, repair requests or complaints of one owner, chosen by the type and id in the
 * launching intent. onCreate sets up the pull-to-refresh list and adapter first. It then sets the
 * title and asks the presenter for the chosen list, passing true for that first load. A pull-down,
 * or a return from a payment detail with RESULT_OK, repeats the same request with false. The
 * presenter answers through setList, which shows the row count and replaces the adapter data, and
 * through onRefreshComplete, which ends the refresh indicator. The adapter reads the shared mList
 * and mType. Payment rows use one layout and holder, while repair and complaint rows share
 * another.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.UserCenterListInfoBean;
import com.mellarex.shexiangproperty.presenter.UserCenterListPresenter;
import com.mellarex.shexiangproperty.view.IUserCenterListView;

import java.util.ArrayList;
import java.util.List;

public class UserCenterListActivity extends BaseActivity<UserCenterListPresenter, IUserCenterListView> implements IUserCenterListView{

    /**
     * Extra keys read in onCreate. UserCenterDetailActivity sends them.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ID = "key_id";

    /**
     * Values for mType. Any other value matches no case in the switch statements below, so no
     * title is set and nothing is loaded.
     */
    public static final int TYPE_PAY = 0;
    public static final int TYPE_REPAIR = 1;
    public static final int TYPE_ADVICE = 2;

    /**
     * Used only by payment rows, so onActivityResult reloads only after returning from
     * PayDetailActivity.
     */
    public static final int REQUEST_CODE_DETAIL = 8;

    PullToRefreshListView mListView;
    RelativeLayout mTotalLayout;
    TextView mTotalTxt;

    /**
     * Created in initListView. Every presenter result goes through it.
     */
    private UserCenterListAdapter mAdapter;

    private int mType = TYPE_PAY;
    private int mId;
    /**
     * Row data owned by the activity and read by the adapter by position. Each setList replaces
     * its whole content.
     */
    private List<UserCenterListInfoBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_list);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_PAY);
        mId = getIntent().getIntExtra(KEY_ID,0);
        // Runs before the presenter request, so mAdapter exists by the time setList is called
        // back.
        initListView();
        switch (mType){
            case TYPE_PAY:
                initTitleBar("缴费单");
                // The first load passes true, while the refresh paths further down pass false for
                // the same list.
                mPresenter.payList(true,mId);
                break;
            case TYPE_REPAIR:
                initTitleBar("报修单");
                mPresenter.repairList(true,mId);
                break;
            case TYPE_ADVICE:
                initTitleBar("投诉单");
                mPresenter.adviceList(true,mId);
                break;
        }
    }

    private void initListView(){
        // Inflated with no parent. The list shows it whenever the adapter count is 0.
        View  emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only the pull from the top is enabled, and onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                switch (mType){
                    case TYPE_PAY:
                        mPresenter.payList(false,mId);
                        break;
                    case TYPE_REPAIR:
                        mPresenter.repairList(false,mId);
                        break;
                    case TYPE_ADVICE:
                        mPresenter.adviceList(false, mId);
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new UserCenterListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<UserCenterListPresenter> getPresenterClass() {
        return UserCenterListPresenter.class;
    }

    @Override
    protected Class<IUserCenterListView> getViewClass() {
        return IUserCenterListView.class;
    }

    /**
     * Called by the presenter to stop the pull-to-refresh indicator once a load ends.
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * Makes the total bar visible on the first result and labels it by type. For example, three
     * repair items display "报修单-总数为：3单". A null list would throw on size().
     */
    @Override
    public void setList(List<UserCenterListInfoBean> list) {
        mTotalLayout.setVisibility(View.VISIBLE);
        switch (mType){
            case TYPE_PAY:
                mTotalTxt.setText("缴费单-总数为："+list.size()+"单");
                break;
            case TYPE_REPAIR:
                mTotalTxt.setText("报修单-总数为："+list.size()+"单");
                break;
            case TYPE_ADVICE:
                mTotalTxt.setText("投诉单-总数为："+list.size()+"单");
                break;
        }
        mAdapter.setList(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK){
            switch (mType){
                case TYPE_PAY:
                    mPresenter.payList(false,mId);
                    break;
                case TYPE_REPAIR:
                    mPresenter.repairList(false,mId);
                    break;
                case TYPE_ADVICE:
                    mPresenter.adviceList(false, mId);
                    break;
            }
        }
    }

    class UserCenterListAdapter extends BaseAdapter {

        /**
         * Copies the items into mList and then redraws the list, which also decides whether the
         * empty view shows.
         */
        public void setList(List<UserCenterListInfoBean> list){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        /**
         * The row id is just the position. No stable ids come from the beans.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Uses the holder pattern: a recycled view already carries its holder in its tag. mType
         * stays fixed while the activity lives, so a recycled view always holds the holder type
         * that the cast expects.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            switch (mType){
                case TYPE_PAY:
                    PayHolder payHolder;
                    if (view == null) {
                        view = LayoutInflater.from(UserCenterListActivity.this).inflate(R.layout.list_view_user_center_pay, null);
                        payHolder = new PayHolder(view);
                        view.setTag(payHolder);
                    } else {
                        payHolder = (PayHolder) view.getTag();
                    }
                    initPayItem(payHolder, i);
                    break;
                // Complaints fall through to the repair case and share its layout, holder and
                // binding.
                case TYPE_ADVICE:
                case TYPE_REPAIR:
                    RepairHolder repairHolder;
                    if (view == null) {
                        view = LayoutInflater.from(UserCenterListActivity.this).inflate(R.layout.list_view_user_center_repair, null);
                        repairHolder = new RepairHolder(view);
                        view.setTag(repairHolder);
                    } else {
                        repairHolder = (RepairHolder) view.getTag();
                    }
                    initRepairItem(repairHolder, i);
                    break;
            }
            return view;
        }

        /**
         * The click listener is set again on every bind, so a recycled row opens the bean now at
         * its position. Statuses 0 and 2 show red text with icon_rhombus2, and status 1 shows the
         * theme color with icon_rhombus. Any other status keeps the bean's str3 text and restores
         * the holder's default color and image. For example, a row reused from a status 0 bean for
         * a status 5 bean loses its red text.
         */
        private void initPayItem(PayHolder holder,int i){
            UserCenterListInfoBean bean = mList.get(i);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCenterListActivity.this,PayDetailActivity.class);
                    intent.putExtra("key_id",bean.getId());
                    intent.putExtra("key_status",bean.getStatus());
                    // Started for a result, which triggers a reload through onActivityResult when
                    // the detail screen returns RESULT_OK.
                    startActivityForResult(intent,REQUEST_CODE_DETAIL);
                }
            });
            holder.str1.setText(bean.getStr1());
            holder.str2.setText(bean.getStr2());
            holder.str3.setText(bean.getStr3());
            if (bean.getStatus() == 0){
                holder.str3.setText("未交费");
                holder.str3.setTextColor(ContextCompat.getColor(UserCenterListActivity.this, R.color.color_red));
                holder.img.setImageResource(R.mipmap.icon_rhombus2);
            }else if (bean.getStatus() == 1){
                holder.str3.setText("已缴费");
                holder.str3.setTextColor(ContextCompat.getColor(UserCenterListActivity.this, R.color.color_theme));
                holder.img.setImageResource(R.mipmap.icon_rhombus);
            }else if (bean.getStatus() ==2){
                holder.str3.setText("未审核");
                holder.str3.setTextColor(ContextCompat.getColor(UserCenterListActivity.this, R.color.color_red));
                holder.img.setImageResource(R.mipmap.icon_rhombus2);
            }else {
                holder.str3.setTextColor(holder.defaultColor);
                holder.img.setImageDrawable(holder.defaultImg);
            }
        }

        /**
         * Text always comes straight from the bean. Status 5 gets icon_rhombus and any other
         * status gets icon_rhombus2, so a recycled row never keeps a stale icon.
         */
        private void initRepairItem(RepairHolder holder, int i){
            UserCenterListInfoBean bean = mList.get(i);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The repair and complaint branches differ only in the VALUE constant. The
                    // bean status goes under "key_index" and the bean id under "key_id".
                    switch (mType){
                        case TYPE_REPAIR:
                            Intent intent = new Intent(UserCenterListActivity.this,RepairDetailActivity.class);
                            intent.putExtra("key_type",RepairDetailActivity.VALUE_REPAIR);
                            intent.putExtra("key_index", bean.getStatus());
                            intent.putExtra("key_id",bean.getId());
                            startActivity(intent);
                            break;
                        case TYPE_ADVICE:
                            Intent intent2 = new Intent(UserCenterListActivity.this,RepairDetailActivity.class);
                            intent2.putExtra("key_type",RepairDetailActivity.VALUE_ADVICE);
                            intent2.putExtra("key_index", bean.getStatus());
                            intent2.putExtra("key_id",bean.getId());
                            startActivity(intent2);
                            break;
                    }
                }
            });
            holder.str1.setText(bean.getStr1());
            holder.str2.setText(bean.getStr2());
            holder.str3.setText(bean.getStr3());
            if (bean.getStatus() == 5){
                holder.img.setImageResource(R.mipmap.icon_rhombus);
            }else {
                holder.img.setImageResource(R.mipmap.icon_rhombus2);
            }
        }

    }

    /**
     * defaultColor and defaultImg are captured when the holder is built, from a freshly inflated
     * row before any status styling. initPayItem restores them for unknown statuses.
     */
    class PayHolder {
        RelativeLayout layout;
        TextView str1;
        TextView str2;
        TextView str3;
        ImageView img;
        ColorStateList defaultColor;
        Drawable defaultImg;

        public PayHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            str1 = (TextView) view.findViewById(R.id.str1);
            str2 = (TextView) view.findViewById(R.id.str2);
            str3 = (TextView) view.findViewById(R.id.str3);
            img = (ImageView) view.findViewById(R.id.status_img);
            defaultColor = str3.getTextColors();
            defaultImg = img.getDrawable();
        }
    }

    /**
     * Has no default fields because initRepairItem sets the image in both branches and never
     * changes the text color.
     */
    class RepairHolder {
        RelativeLayout layout;
        TextView str1;
        TextView str2;
        TextView str3;
        ImageView img;

        public RepairHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            str1 = (TextView) view.findViewById(R.id.str1);
            str2 = (TextView) view.findViewById(R.id.str2);
            str3 = (TextView) view.findViewById(R.id.str3);
            img = (ImageView) view.findViewById(R.id.status_img);
        }
    }

}
