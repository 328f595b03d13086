/*
 * Lets the user pick one approver from a bottom sheet that lists members grouped under section
 * headers. The constructor flattens the groups into one list, mItems, where each group's name is
 * followed by its members, and the adapter uses each element's type to choose a header row or a
 * member row. Tapping a member row calls the listener with that member and dismisses. The cancel
 * row cancels without a callback.
 */
package com.mellarex.shexiangproperty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人对话框：按部门列出人员，点击人员后回调并关闭
 */
public class UserDialog extends Dialog {

    private Context mContext;
    private OnMemberSelectListener mListener;
    /**
     * 部门名称（String）与人员（OAMemberBean）依次排列
     */
    private List<Object> mItems = new ArrayList<>();

    public void setListener(OnMemberSelectListener listener) {
        mListener = listener;
    }

    public UserDialog(Context context, List<OAGroupBean> groups) {
        super(context);
        mContext = context;
        // Example: group A with [m1, m2] and group B with null members give ["A", m1, m2, "B"], so
        // positions 0 and 3 are headers and B shows as an empty header. A null groups list throws
        // here.
        for (OAGroupBean group : groups) {
            mItems.add(group.getGroupName());
            if (group.getMembers() != null) {
                mItems.addAll(group.getMembers());
            }
        }
        // The theme comes before initDialog because requestWindowFeature must precede
        // setContentView.
        setDialogTheme();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, paired with bottom gravity, forms the bottom sheet.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_user);
        ListView listView = (ListView) findViewById(R.id.user_list_view);
        listView.setAdapter(new UserAdapter());
        findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    class UserAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle header rows only as headers and member rows
            // only as members, so the layout found on a recycled view matches the casts in
            // getView.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not an OAMemberBean, which here means each group name, is type 0, a
            // header.
            return mItems.get(position) instanceof OAMemberBean ? 1 : 0;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_user_group, null);
                }
                ((TextView) convertView.findViewById(R.id.group_txt)).setText((String) mItems.get(position));
                return convertView;
            }
            // From here on the item is a member, type 1.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_user_member, null);
            }
            final OAMemberBean bean = (OAMemberBean) mItems.get(position);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
            ImageView head = (ImageView) convertView.findViewById(R.id.head_img);
            TextView name = (TextView) convertView.findViewById(R.id.name_txt);
            name.setText(bean.getName());
            // The head picture is cropped to a circle by GlideCircleTransform; while it loads, and
            // if loading fails, the default head image shows instead.
            Glide.with(mContext).load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(head);
            // The click listener is set again on every bind, so a recycled row always reports the
            // member it now shows, which is captured in the final bean.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMemberSelect(bean);
                    }
                    // dismiss, not cancel, so a cancel listener runs only for the cancel row or an
                    // outside tap, not for a pick.
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface OnMemberSelectListener {
        void onMemberSelect(OAMemberBean bean);
    }
}
