/*
 * Shows camera entries in a grid and opens CameraDetailActivity for the tapped entry. onCreate
 * builds the adapter and then asks the presenter for the list. Data comes back through setList,
 * which hides the empty image and hands the list to the adapter. The adapter copies it into mList,
 * which the activity owns and every adapter method reads.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.CameraListBean;
import com.mellarex.shexiangproperty.presenter.CameraListPresenter;
import com.mellarex.shexiangproperty.view.ICameraListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 视频监控列表
 */

public class CameraListActivity extends BaseActivity<CameraListPresenter, ICameraListView> implements ICameraListView {

    ImageView mEmptyImg;
    GridView mGridView;

    /**
     * Backing data for the adapter; it is refilled in place by CameraListAdapter.setList and never
     * reassigned.
     */
    private List<CameraListBean> mList = new ArrayList<>();
    private CameraListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("视频监控");
        initGridView();

        // Runs after initGridView, so mAdapter exists whenever setList is called.
        mPresenter.requestCameraList(false);
    }

    private void initGridView() {
        mAdapter = new CameraListAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected Class<CameraListPresenter> getPresenterClass() {
        return CameraListPresenter.class;
    }

    @Override
    protected Class<ICameraListView> getViewClass() {
        return ICameraListView.class;
    }

    @Override
    public void setList(List<CameraListBean> list) {
        mEmptyImg.setVisibility(View.GONE);
        mAdapter.setList(list);
    }

    /**
     * Holds a row's two child views in the row's tag, so getView avoids repeated findViewById
     * calls on recycled rows.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView nameTxt;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            nameTxt = (TextView) view.findViewById(R.id.name_txt);
        }
    }

    class CameraListAdapter extends BaseAdapter {

        /**
         * Copies the entries into mList instead of keeping the caller's list, so later changes to
         * that list do not reach the grid; a null list throws in addAll.
         */
        public void setList(List<CameraListBean> list) {
            mList.clear();
            mList.addAll(list);
            // Tells the grid the old data is no longer valid, so it rebuilds its rows from the new
            // contents.
            notifyDataSetInvalidated();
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
            // The position doubles as the id, so an id only names the same entry while the list is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the grid offers no recycled view; a recycled view
            // already carries its ViewHolder in its tag.
            if (convertView == null) {
                // Inflating with a null parent means layout params from the row's XML root are not
                // applied.
                convertView = LayoutInflater.from(CameraListActivity.this).inflate(R.layout.gride_view_camera, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // initItem runs for new and recycled rows alike, so a reused row shows and opens the
            // entry at its current position.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final CameraListBean bean = mList.get(position);
            // Every bind sets a new listener, replacing the one left from the row's previous
            // position; bean is final so the click can use it.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CameraListActivity.this, CameraDetailActivity.class);
                    // Sent as a serializable extra, which CameraDetailActivity reads back under
                    // the same key.
                    intent.putExtra(CameraDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
            holder.nameTxt.setText(bean.getName());
        }
    }
}
