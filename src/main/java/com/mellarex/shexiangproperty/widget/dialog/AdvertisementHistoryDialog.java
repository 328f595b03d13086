/*
 * Shows a list of past advertisements in a dim-backed dialog with no title that fills most of the
 * screen. The constructor copies the given list and applies the window theme. It then inflates the
 * layout, shows the total count and attaches an adapter whose rows read from that copy. The window
 * size is set only once the dialog is attached. Pulling is turned off, and nothing in the dialog
 * changes the list after construction, so the rows stay the same while it is open.
 */
package com.mellarex.shexiangproperty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.model.bean.AdvertisementHistoryBean;
import com.mellarex.shexiangproperty.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史广告对话框
 */
public class AdvertisementHistoryDialog extends Dialog {

    private Context mContext;
    /**
     * Filled once in the constructor, so later changes to the caller's list do not reach the
     * dialog; the count text and the adapter both read this copy, and a null list makes addAll
     * throw.
     */
    private List<AdvertisementHistoryBean> mList = new ArrayList<>();
    private TextView mTotalTxt;
    private PullToRefreshListView mListView;

    public AdvertisementHistoryDialog(Context context, List<AdvertisementHistoryBean> list) {
        super(context);
        mContext = context;
        mList.addAll(list);
        // Must come before setContentView in initDialog, because Android requires window features
        // to be requested before content is set.
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080 by 1920 screen gives a 928 by 1536 window, because the int cast
        // truncates 928.8.
        params.width = (int) (dm.widthPixels * 0.86f);
        params.height = (int) (dm.heightPixels * 0.8f);
        window.setAttributes(params);
    }

    /**
     * 描述：设置dialog主题
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog() {
        setContentView(R.layout.dialog_advertisement_history);
        mTotalTxt = (TextView) findViewById(R.id.total_txt);
        // Uses the size of the copied list, so an empty list shows a count of zero alongside the
        // empty view.
        mTotalTxt.setText("共" + mList.size() + "条");
        //列表
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Inflated with no parent; the list shows it whenever the adapter has no rows.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // DISABLED turns off pulling at both ends, so no refresh can start from this list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * 描述：列表适配器
     */
    class MyAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and given a holder only when no old view is
            // offered; otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_advertisement_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row is filled again here, so a recycled view never keeps the text of a
            // previous bean.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final AdvertisementHistoryBean bean = mList.get(position);
            //设置监听器
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.mTitleTxt.setText("广告主题：" + bean.getTitle());
            // Start and end times are shown as the bean returns them, joined by a tilde.
            holder.mTimeTxt.setText("广告时间：" + bean.getsTime() + " ~ " + bean.geteTime());
            //格式化金额
            String money = StringUtil.formatMoney(bean.getFee());
            holder.mFeeTxt.setText(money);
        }
    }

    /**
     * 描述：视图持有对象
     */
    class ViewHolder {
        LinearLayout layout;
        private TextView mTitleTxt;
        private TextView mTimeTxt;
        private TextView mFeeTxt;

        public ViewHolder(View v) {
            layout = (LinearLayout) v.findViewById(R.id.layout);
            mTitleTxt = (TextView) v.findViewById(R.id.title);
            mTimeTxt = (TextView) v.findViewById(R.id.time);
            mFeeTxt = (TextView) v.findViewById(R.id.fee);
        }
    }

}
