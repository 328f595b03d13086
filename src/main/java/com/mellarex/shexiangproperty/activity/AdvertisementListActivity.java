/*
 * Shows a list of rentable advertisement slots or venues for one selected residential community,
 * and lets the user switch communities and open an item's detail. The integer extra under KEY_TYPE
 * chooses between slots and venues. onCreate reads the type and the serialized community list from
 * the launching Intent, shows the first community in the edit box and asks the presenter for that
 * community's list. Results come back through setList, which refills mList and refreshes the
 * adapter. Tapping the edit box calls changeRegion, which opens a picker dialog and repeats the
 * request for the chosen community, and a row click starts AdvertisementDetailActivity with the
 * row's bean and the same type.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.AdvertisementListBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.AdvertisementListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAdvertisementListView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdvertisementListActivity extends BaseActivity<AdvertisementListPresenter,IAdvertisementListView>
        implements IAdvertisementListView{

    /**
     * Intent extra keys: KEY_LIST carries the serializable List of KeyValueBean communities, and
     * KEY_TYPE carries one of the TYPE_ constants below.
     */
    public static final String KEY_LIST = "key_list";
    public static final String KEY_TYPE = "key_type";

    /**
     * TYPE_ADVERTISEMENT maps to request code 0 and TYPE_AREA to request code 1 when calling the
     * presenter.
     */
    public static final int TYPE_ADVERTISEMENT = 1;
    public static final int TYPE_AREA = 2;

    /**
     * Set by ButterKnife.bind in onCreate through the companion binding class, so they are null
     * before that call.
     */
    EditText mRegionEdit;
    RelativeLayout mSelectLayout;
    PullToRefreshListView mListView;

    private AdvertisementListAdapter mAdapter;

    private List<KeyValueBean> mTypeList;// 类型列表
    private KeyValueBean mRegionBean;// 当前选中的
    /**
     * Backing list read by the adapter; setList replaces its contents in place so the adapter
     * keeps reading the same reference.
     */
    private List<AdvertisementListBean> mList = new ArrayList<>();

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super . onCreate (savedInstanceState);
        setContentView (R.layout. activity_advertisement_list);
        // Binding must come before initEdit and initListView, which dereference the bound views.
        ButterKnife. bind ( this);

        // Defaults to advertisement when the extra is absent; any value other than 1 or 2 sets no
        // title and later requests nothing.
        mType = getIntent().getIntExtra(KEY_TYPE,TYPE_ADVERTISEMENT);
        if (mType == TYPE_ADVERTISEMENT){
            initTitleBar("广告管理");
        }else if (mType == TYPE_AREA){
            initTitleBar("场地管理");
        }

        // The watcher is installed before the first setText below, so the select layout becomes
        // clickable as soon as the first community name is shown.
        initEdit();

        initListView();

        mTypeList = (List<KeyValueBean>) getIntent().getSerializableExtra(KEY_LIST);

        // With no community list there is nothing to query, so the screen closes straight away.
        if(mTypeList!= null && mTypeList.size()> 0){
            mRegionEdit.setText(mTypeList.get(0).getTypeName());
            mRegionBean = mTypeList.get(0);
            if(mType == TYPE_ADVERTISEMENT){
                // Request code 0 for advertisement slots and 1 for venues, paired with the id of
                // the selected community.
                mPresenter.requestList(0,mRegionBean.getId());
            }else if(mType == TYPE_AREA){
                mPresenter.requestList(1,mRegionBean.getId());
            }
        }else {
            finish();
            initFinishActivityAnimation();
        }
    }

    private void initEdit() {
        mRegionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables the select layout and gives it the unavailable background;
                // any text re-enables it with the normal selector.
                if (StringUtil.isNull(mRegionEdit.getText().toString())){
                    mSelectLayout.setClickable(false);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                }else{
                    mSelectLayout.setClickable(true);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                }
            }
        });
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout. empty_view , null);
        mListView.setEmptyView (emptyView);
        // Pull-to-refresh is off; the list only changes when setList is called after a community
        // request.
        mListView.setMode (PullToRefreshBase.Mode . DISABLED);//禁止刷新
        mAdapter = new AdvertisementListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<AdvertisementListPresenter> getPresenterClass() {
        return AdvertisementListPresenter.class;
    }

    @Override
    protected Class<IAdvertisementListView> getViewClass() {
        return IAdvertisementListView.class;
    }

    @Override
    public void setList(List<AdvertisementListBean> beanList) {
        // Clearing then adding keeps mList's identity, which the adapter reads directly.
        mList.clear();;
        mList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    class AdvertisementListAdapter extends BaseAdapter {

        /**
         * Eight icons; nextInt(8) in initItem yields 0 to 7, each a valid index.
         */
        private int [] pic = new int[]{R.mipmap.icon_makeapp1,R.mipmap.icon_makeapp2,R.mipmap.icon_makeapp3,R.mipmap.icon_makeapp4,R.mipmap.icon_makeapp5,R.mipmap.icon_makeapp6,R.mipmap.icon_makeapp7,R.mipmap.icon_makeapp8};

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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder ;
            // Recycled row views carry their ViewHolder in the tag, so inflation and view lookups
            // happen only for new rows.
            if(view == null){
                view = LayoutInflater.from( AdvertisementListActivity.this).inflate(R.layout.list_view_advertisement_list,null);
                holder = new ViewHolder(view);
                view .setTag(holder);
            }else {
                holder = (ViewHolder) view .getTag();
            }
            initItem(view ,holder,i);
            return view ;
        }

        private void initItem(View view , final ViewHolder holder, int postion){
            final AdvertisementListBean bean = mList.get(postion);

            // The label image is hidden for every row, whatever image is assigned to it below.
            holder.label.setVisibility(View.GONE);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent( AdvertisementListActivity.this, AdvertisementDetailActivity.class);
                    // The detail screen receives the row's bean and the current type under these
                    // two keys.
                    mIntent.putExtra("key_bean",bean);
                    mIntent.putExtra("key_type",mType);
                    startActivity(mIntent);
                }
            });

            // A fresh draw on every bind, so a row can show a different icon after it scrolls out
            // and back; for example, a draw of 3 picks icon_makeapp4.
            int positionP = new Random().nextInt(8);
            holder.label.setImageResource( pic[positionP]);
            if(mType == TYPE_ADVERTISEMENT){
                holder.name.setText( "广告位名称："+bean.getResourceName());
                holder.area.setText( "广告位位置："+bean.getResourceAddress());
                holder.money.setText("广告位租金："+StringUtil.formatMoney(bean.getRent()));
            }else if (mType == TYPE_AREA){
                holder.name.setText( "场地名称："+bean.getResourceName());
                holder.area.setText( "场地位置："+bean.getResourceAddress());
                holder.money.setText("场地租金："+StringUtil.formatMoney(bean.getRent()));
            }
            // Status 0 reads as free in the theme colour; every other value reads as occupied in
            // red and replaces the random icon with the in-use one.
            if(bean.getResourceStatus() == 0){
                holder.status.setText( "空闲");
                holder.status.setTextColor(ContextCompat.getColor( AdvertisementListActivity.this, R.color.color_theme));
            }else {
                holder.status.setText( "占用中");
                holder.status.setTextColor(ContextCompat.getColor( AdvertisementListActivity.this, R.color.color_red));
                holder.label.setImageResource(R.mipmap.icon_prouse);
            }
        }
    }

    /**
     * Holds the six child views of one row layout, looked up once when the row is inflated.
     */
    class ViewHolder {

        RelativeLayout layout ;
        ImageView label ;
        TextView name;
        TextView area;
        TextView status;
        TextView money;

        public ViewHolder(View view ) {
            layout = (RelativeLayout) view .findViewById(R.id. layout);
            label = (ImageView) view .findViewById(R.id. label_img);
            name = (TextView) view .findViewById(R.id. name_txt);
            area = (TextView) view .findViewById(R.id. area_txt);
            status = (TextView) view .findViewById(R.id. status_txt);
            money = (TextView) view .findViewById(R.id. money_txt);
        }
    }

    /**
     * Called from the edit box's click listener in the binding class; with a null community list
     * the tap does nothing.
     */
    public void changeRegion(){
        if(mTypeList != null){
            KeyValueDialog dialog = new KeyValueDialog( this, mTypeList);
            dialog.setTitle( "请选择小区");
            dialog.setListener( new KeyValueDialog.OnItemClickListener() {
                @Override
                public void onItemClick(KeyValueBean bean) {
                    // Updating the text also runs the watcher, and the new community's id drives
                    // the same request as in onCreate.
                    mRegionEdit.setText(bean.getTypeName());
                    mRegionBean = bean;
                    if(mType == TYPE_ADVERTISEMENT){
                        mPresenter.requestList(0,mRegionBean.getId());
                    }else if(mType == TYPE_AREA){
                        mPresenter.requestList(1,mRegionBean.getId());
                    }
                }
            });
            dialog.show();
        }
    }
}
