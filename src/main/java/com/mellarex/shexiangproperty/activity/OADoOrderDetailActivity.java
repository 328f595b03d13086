/*
 * Shows one OA approval order in detail and, in the to-do mode, lets the user approve or reject
 * it. onCreate reads a mode flag and a serialized list item from the launching intent, shows the
 * decision bar only for TYPE_DO, sets up the member grid and asks the presenter for the detail by
 * the item's id. The presenter answers through initUI, which fills the header, relabels the
 * generic extra rows by order type, loads the member grid and rebuilds the history list. The
 * approve and reject buttons open a text dialog whose text goes to the presenter with a decision
 * code, and submitSuccess closes the screen once the presenter reports success. The inner adapter
 * and ItemView share the activity's mList as their data.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.OADoListBean;
import com.mellarex.shexiangproperty.model.bean.OADoOrderDetailBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.model.bean.OAOrderHistoryBean;
import com.mellarex.shexiangproperty.presenter.OADoOrderDetailPresenter;
import com.mellarex.shexiangproperty.view.IOADoOrderDetailView;
import com.mellarex.shexiangproperty.widget.dialog.SubmitTxtDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA订单详情
 */
public class OADoOrderDetailActivity extends BaseActivity<OADoOrderDetailPresenter, IOADoOrderDetailView>
        implements IOADoOrderDetailView {

    /**
     * Intent extra keys: KEY_TYPE carries TYPE_DO or TYPE_MINE, and KEY_BEAN carries the list item
     * as a Serializable.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_BEAN = "key_bean";
    /**
     * TYPE_DO shows the bottom decision bar and TYPE_MINE hides it; no other value is handled.
     */
    public static final int TYPE_DO = 1;
    public static final int TYPE_MINE = 2;

    @BindView(R.id.layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.name_txt)
    TextView mNameTxt;
    @BindView(R.id.order_status_txt)
    TextView mOrderStatusTxt;
    @BindView(R.id.create_time_txt)
    TextView mCreateTimeTxt;
    @BindView(R.id.department_txt)
    TextView mDepartmentTxt;
    /**
     * Rows 3 to 7 are generic: initUI sets their titles according to the order type and hides some
     * of rows 4 to 6 for types with fewer fields.
     */
    @BindView(R.id.layout3)
    LinearLayout mLayout3;
    @BindView(R.id.extra_title3)
    TextView mExtraTitle3;
    @BindView(R.id.extra3)
    TextView mExtra3;
    @BindView(R.id.layout4)
    LinearLayout mLayout4;
    @BindView(R.id.extra_title4)
    TextView mExtraTitle4;
    @BindView(R.id.extra4)
    TextView mExtra4;
    @BindView(R.id.layout5)
    LinearLayout mLayout5;
    @BindView(R.id.extra_title5)
    TextView mExtraTitle5;
    @BindView(R.id.extra5)
    TextView mExtra5;
    @BindView(R.id.layout6)
    LinearLayout mLayout6;
    @BindView(R.id.extra_title6)
    TextView mExtraTitle6;
    @BindView(R.id.extra6)
    TextView mExtra6;
    @BindView(R.id.layout7)
    LinearLayout mLayout7;
    @BindView(R.id.extra_title7)
    TextView mExtraTitle7;
    @BindView(R.id.extra7)
    TextView mExtra7;
    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * List item passed in by the caller; its id is used both for the detail request and for each
     * submitted decision.
     */
    private OADoListBean mBean;
    /**
     * Backing data of the member grid, read by the adapter and replaced in place by setList, so
     * the list object itself never changes.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAOrderDetailAdapter mAdapter;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_do_order_detail);
        ButterKnife.bind(this);
        // A missing extra falls back to TYPE_DO, so the decision bar shows; a value other than 1
        // or 2 leaves the bar as the layout defines it.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_DO);
        if (mType == TYPE_DO) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else if (mType == TYPE_MINE) {
            mBottomLayout.setVisibility(View.GONE);
        }
        mBean = (OADoListBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Without a bean no detail is requested, so initUI never runs and the screen keeps its
        // layout defaults.
        if (mBean != null) {
            initTitleBar(mBean.getTitle());
            // The adapter is created before the request because initUI calls mAdapter.setList when
            // the detail arrives.
            initGridView();
            mPresenter.requestDetail(mBean.getId());
        }

    }

    private void initGridView() {
        mAdapter = new OAOrderDetailAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected Class<OADoOrderDetailPresenter> getPresenterClass() {
        return OADoOrderDetailPresenter.class;
    }

    @Override
    protected Class<IOADoOrderDetailView> getViewClass() {
        return IOADoOrderDetailView.class;
    }

    /**
     * Called by the presenter after a decision has been submitted; closes the screen and plays the
     * base class exit animation.
     */
    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.turn_down_layout)
    public void turnDown() {
        // Reject opens a text dialog with a prompt asking for the reason for rejection.
        final SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写拒绝原因");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String desc) {
                // Decision code 1 means reject; agree sends 0 for the same order id with the typed
                // reason.
                mPresenter.submit(mBean.getId(), 1, desc);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.agree_layout)
    public void agree() {
        // Approve uses the same dialog with a prompt asking for the reason for approval.
        final SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写同意原因");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String desc) {
                mPresenter.submit(mBean.getId(), 0, desc);
            }
        });
        dialog.show();
    }

    /**
     * Receives the fetched detail; hides the empty placeholder and shows the content before
     * filling it.
     */
    @Override
    public void initUI(final OADoOrderDetailBean bean) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        // The avatar is cropped to a circle; the default head image is shown while loading and if
        // the load fails.
        Glide.with(this)
                .load(bean.getUserImg())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.base_head_default_big)
                .error(R.mipmap.base_head_default_big)
                .into(mHeadImg);
        mNameTxt.setText(bean.getUserName());

        // Status codes 0 to 3 map to not yet approved, in approval, passed and withdrawn; any
        // other value leaves the label unchanged.
        switch (bean.getOrderStatus()) {
            case 0:
                mOrderStatusTxt.setText("未审批");
                break;
            case 1:
                mOrderStatusTxt.setText("审批中");
                break;
            case 2:
                mOrderStatusTxt.setText("已通过");
                break;
            case 3:
                mOrderStatusTxt.setText("被撤回");
                break;
        }

        // For every order type extra1 is the creation time and extra2 the department; extra1 is
        // also used as the time of the applicant's history entry.
        mCreateTimeTxt.setText(bean.getExtra1());
        mDepartmentTxt.setText(bean.getExtra2());

        // The order type sets the labels of rows 3 to 7: 1 leave, 2 business trip and 3 field work
        // use all five rows, 4 missed clock-in and 5 reimbursement hide rows 5 and 6, and 6
        // resignation hides rows 4 to 6. An unknown type keeps the layout's titles.
        switch (bean.getOrderType()) {
            case 1:
                mExtraTitle3.setText("请假类型：");
                mExtra3.setText(bean.getExtra3());

                mExtraTitle4.setText("开始时间：");
                mExtra4.setText(bean.getExtra4());

                mExtraTitle5.setText("结束时间：");
                mExtra5.setText(bean.getExtra5());

                mExtraTitle6.setText("请假天数：");
                mExtra6.setText(bean.getExtra6());

                mExtraTitle7.setText("请假事由：");
                mExtra7.setText(bean.getExtra7());
                break;
            case 2:
                mExtraTitle3.setText("出差地点：");
                mExtra3.setText(bean.getExtra3());

                mExtraTitle4.setText("开始时间：");
                mExtra4.setText(bean.getExtra4());

                mExtraTitle5.setText("结束时间：");
                mExtra5.setText(bean.getExtra5());

                mExtraTitle6.setText("出差天数：");
                // Only the business trip type appends a day unit, so an extra6 of "3" shows as
                // "3天".
                mExtra6.setText(bean.getExtra6() + "天");

                mExtraTitle7.setText("出差事由：");
                mExtra7.setText(bean.getExtra7());
                break;
            case 3:
                mExtraTitle3.setText("外勤地点：");
                mExtra3.setText(bean.getExtra3());

                mExtraTitle4.setText("开始时间：");
                mExtra4.setText(bean.getExtra4());

                mExtraTitle5.setText("结束时间：");
                mExtra5.setText(bean.getExtra5());

                mExtraTitle6.setText("外勤时间：");
                mExtra6.setText(bean.getExtra6());

                mExtraTitle7.setText("外勤事由：");
                mExtra7.setText(bean.getExtra7());
                break;
            case 4:
                mExtraTitle3.setText("补卡时间：");
                mExtra3.setText(bean.getExtra3());

                mExtraTitle4.setText("补卡类型：");
                mExtra4.setText(bean.getExtra4());

                mLayout5.setVisibility(View.GONE);
                mLayout6.setVisibility(View.GONE);

                mExtraTitle7.setText("缺卡原因：");
                mExtra7.setText(bean.getExtra7());
                break;
            case 5:
                mExtraTitle3.setText("报销金额：");
                // The amount gets a currency unit appended, so an extra3 of "120" shows as "120元".
                mExtra3.setText(bean.getExtra3() + "元");

                mExtraTitle4.setText("报销类型：");
                mExtra4.setText(bean.getExtra4());

                mLayout5.setVisibility(View.GONE);
                mLayout6.setVisibility(View.GONE);

                mExtraTitle7.setText("报销明细：");
                mExtra7.setText(bean.getExtra7());
                break;
            case 6:
                mExtraTitle3.setText("离职时间：");
                mExtra3.setText(bean.getExtra3());

                mLayout4.setVisibility(View.GONE);
                mLayout5.setVisibility(View.GONE);
                mLayout6.setVisibility(View.GONE);

                mExtraTitle7.setText("离职原因：");
                mExtra7.setText(bean.getExtra7());
                break;
        }

        // A null member list leaves the grid showing whatever data it had before.
        if (bean.getMember() != null) {
            mAdapter.setList(bean.getMember());
        }

        if (bean.getHistory() != null) {
            // Existing rows are removed first so the history is rebuilt rather than appended to.
            mHistoryLayout.removeAllViews();

            // The applicant's own submission is shown as the first history entry
            OAOrderHistoryBean startBean = new OAOrderHistoryBean();
            startBean.setHeadImg(bean.getUserImg());
            startBean.setName(bean.getUserName());
            startBean.setTime(bean.getExtra1());
            startBean.setDesc("发起申请");
            startBean.setType(0);
            // Inserted at index 0 of the bean's own history list so the applicant's entry is drawn
            // first; type 0 gives it the theme color below.
            bean.getHistory().add(0, startBean);

            for (OAOrderHistoryBean item : bean.getHistory()) {
                // Each entry gets a freshly inflated row, added to the history layout in list
                // order.
                View view = LayoutInflater.from(this).inflate(R.layout.view_oa_order_detail, null);
                ImageView headImg = view.findViewById(R.id.head_img);
                TextView nameTxt = view.findViewById(R.id.name_txt);
                TextView descTxt = view.findViewById(R.id.desc_txt);
                TextView timeTxt = view.findViewById(R.id.time_txt);
                Glide.with(this)
                        .load(item.getHeadImg())
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.mipmap.base_head_default_big)
                        .error(R.mipmap.base_head_default_big)
                        .into(headImg);
                // A full-width colon is appended after the name, so a name "A" shows as "A：".
                nameTxt.setText(item.getName() + "：");
                descTxt.setText(item.getDesc());
                timeTxt.setText(item.getTime());
                // Type 0 entries are colored with the theme color and every other type with red.
                if (item.getType() == 0) {
                    descTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                } else {
                    descTxt.setTextColor(ContextCompat.getColor(this, R.color.color_red));
                }
                mHistoryLayout.addView(view);
            }
        }
    }

    /**
     * Adapter for the member grid; it reads the enclosing activity's mList and changes it only
     * through setList.
     */
    class OAOrderDetailAdapter extends BaseAdapter {

        /**
         * Copies the given list into mList and refreshes the grid, so later changes to the
         * caller's list are not seen until setList runs again.
         */
        public void setList(List<OAMemberBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows: on first inflation the ItemView holder is stored as the view's tag and on
         * reuse it is read back, so the lookups by id run once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView;
            if (convertView == null) {
                convertView = LayoutInflater.from(OADoOrderDetailActivity.this).inflate(R.layout.view_oa, null);
                itemView = new ItemView(convertView);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            initItem(itemView, position);
            return convertView;
        }

        /**
         * Binds member data at the given position: its name and its avatar, loaded with the same
         * circle crop and default image as the header.
         */
        private void initItem(ItemView itemView, int position) {
            final OAMemberBean bean = mList.get(position);

            itemView.name.setText(bean.getName());

            Glide.with(OADoOrderDetailActivity.this)
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(OADoOrderDetailActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(itemView.head);

            itemView.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Holds the views of one member cell, looked up once from the inflated view_oa layout.
     */
    class ItemView {

        public ItemView(View view) {
            layout = view.findViewById(R.id.layout);
            head = view.findViewById(R.id.head_img);
            name = view.findViewById(R.id.name_txt);
        }

        LinearLayout layout;
        ImageView head;
        TextView name;
    }
}
