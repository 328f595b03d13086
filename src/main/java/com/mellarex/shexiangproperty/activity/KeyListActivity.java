/*
 * Lists KeyListBean records for one region, chosen from the KeyValueBean list passed in the
 * starting intent. The user can switch region, search by the text field, and open a record in
 * KeyDetailActivity. Every load goes through mPresenter.requestList with the current region id and
 * search text, and results come back through setList, which refills mList and redraws the adapter.
 * mRegionBean is read by every reload and item click, so it must be set first, as onCreate does
 * with the first region. A RESULT_OK from the detail screen triggers another reload.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyListBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.KeyListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IKeyListView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyListActivity extends BaseActivity<KeyListPresenter, IKeyListView> implements IKeyListView {

    /**
     * Request code for the detail screen; onActivityResult matches it to decide whether to reload
     * the list.
     */
    public static final int REQUEST_CODE_DETAIL = 0x08;

    /**
     * Intent extra key under which the caller passes a serializable List of KeyValueBean regions.
     */
    public static final String KEY_LIST = "key_list";

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * KeyListActivity_ViewBinding. They are null before that call and after unbind.
     */
    LinearLayout mLayout;
    EditText mRegionEdit;
    EditText mSelectEdit;
    RelativeLayout mSelectLayout;
    PullToRefreshListView mListView;

    private KeyListAdapter mAdapter;
    /**
     * The adapter reads this list directly, so it is kept as one instance and refilled in place
     * rather than replaced.
     */
    private List<KeyListBean> mList = new ArrayList<>();
    private List<KeyValueBean> mTypeList;

    /**
     * Currently selected region. Its id is sent with every list request and passed to the detail
     * screen.
     */
    private KeyValueBean mRegionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_list);
        // Must follow setContentView, because the binder looks up views in the window's decor
        // view.
        ButterKnife.bind(this);

        initTitleBarWithOutFinishAnimation("门禁管理");

        initEditText();

        initListView();

        mTypeList = (List<KeyValueBean>) getIntent().getSerializableExtra(KEY_LIST);
        // With no regions there is nothing to query, so the screen closes at once. Otherwise the
        // first region is preselected and shown in the region field.
        if (mTypeList == null || mTypeList.size() == 0) {
            finish();
            initFinishActivityAnimation();
        } else {
            mRegionEdit.setText(mTypeList.get(0).getTypeName());
            mRegionBean = mTypeList.get(0);
            // The first load passes false; every later reload in this class passes true.
            mPresenter.requestList(false, mRegionBean.getId(), mSelectEdit.getText().toString());

        }
    }

    private void initEditText() {
        mSelectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search button is clickable only while the search box has text. For example,
                // changeRegion clearing the box also greys the button out again.
                if (StringUtil.isNull(mSelectEdit.getText().toString())) {
                    mSelectLayout.setClickable(false);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                } else {
                    mSelectLayout.setClickable(true);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                }
            }
        });
    }

    private void initListView() {
        // The empty view appears while the adapter has no rows. Pull-to-refresh is disabled, so
        // reloads happen only through search, a region change or a detail result.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(view);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new KeyListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returns RESULT_OK for this request code; a cancelled
        // detail leaves the list as it is.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            mPresenter.requestList(true, mRegionBean.getId(), mSelectEdit.getText().toString());
        }
    }

    @Override
    protected Class<KeyListPresenter> getPresenterClass() {
        return KeyListPresenter.class;
    }

    @Override
    protected Class<IKeyListView> getViewClass() {
        return IKeyListView.class;
    }

    @Override
    public void setList(List<KeyListBean> list) {
        // Clears and refills the list instead of swapping the reference, so the adapter's getCount
        // and getItem see the new rows after notifyDataSetChanged.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to clicks on the outer layout. Hides the soft keyboard using that layout's window
     * token.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void changeRegion() {
        // Without a region list no dialog is shown. Picking an item updates the label and
        // mRegionBean and clears the search text, so the reload asks for the new region's full
        // list rather than reusing the old query.
        if (mTypeList != null) {
            KeyValueDialog dialog = new KeyValueDialog(this, mTypeList);
            dialog.setTitle("请选择小区");
            dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                @Override
                public void onItemClick(KeyValueBean keyValueBean) {
                    mRegionEdit.setText(keyValueBean.getTypeName());
                    mRegionBean = keyValueBean;
                    mSelectEdit.setText("");

                    mPresenter.requestList(true, mRegionBean.getId(), mSelectEdit.getText().toString());
                }
            });
            dialog.show();
        }
    }

    public void search() {
        // An empty box shows a toast prompt instead of sending a request.
        if (StringUtil.isNull(mSelectEdit.getText().toString())) {
            showToast("请输入姓名或手机号码");
        } else {
            mPresenter.requestList(true, mRegionBean.getId(), mSelectEdit.getText().toString());
        }
    }

    class KeyListAdapter extends BaseAdapter {

        /**
         * Eight colour resources; each row gets one picked at random.
         */
        private int[] colors = new int[]{R.color.color_random1, R.color.color_random2, R.color.color_random3, R.color.color_random4,
                R.color.color_random5, R.color.color_random6, R.color.color_random7, R.color.color_random8};

        private int prePosition = -1;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as its id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a row only when there is no recycled view. The ViewHolder is cached in the
            // view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(KeyListActivity.this).inflate(R.layout.list_view_key_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            initItem(viewHolder, i);

            return convertView;
        }

        private void initItem(ViewHolder viewHolder, int position) {
            final KeyListBean bean = mList.get(position);

            // The listener is set again on every bind, so a recycled row opens the bean now at its
            // position. The intent also carries the current region id.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KeyListActivity.this, KeyDetailActivity.class);
                    intent.putExtra("key_bean", bean);
                    intent.putExtra("key_region_id", mRegionBean.getId());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });

            // nextInt(8) gives 0 to 7, matching the eight entries in colors. A new colour is drawn
            // on each bind, so a row can change colour when it scrolls back into view.
            viewHolder.colorView.setBackgroundColor(ContextCompat.getColor(KeyListActivity.this, colors[new Random().nextInt(8)]));
            viewHolder.name.setText("用户姓名：" + bean.getUserName());
            viewHolder.region.setText("所属小区：" + bean.getRegion());
            viewHolder.unit.setText(bean.getUnit());
            viewHolder.phone.setText("用户电话：" + bean.getPhone());
            viewHolder.time.setText("申请时间：" + bean.getTime());
        }
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        LinearLayout layout;
        View colorView;
        TextView name;
        TextView region;
        TextView unit;
        TextView phone;
        TextView time;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            colorView = view.findViewById(R.id.color_view);
            name = (TextView) view.findViewById(R.id.user_name_txt);
            region = (TextView) view.findViewById(R.id.region_txt);
            unit = (TextView) view.findViewById(R.id.unit_txt);
            phone = (TextView) view.findViewById(R.id.phone_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
        }
    }
}
