/*
 * Lets the user pick one KeyValueBean from a list, shown by type name, in a centred, dimmed dialog
 * with a title line. Construction copies the list, sets the theme before the content view, then
 * binds the adapter and row taps. A tap passes the bean at that position to the listener, if one
 * is set, and cancels. The title text view exists as soon as the constructor returns, so setTitle
 * can be called before or after show.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项对话框：从一组KeyValueBean中选择一项
 */
public class KeyValueDialog extends Dialog {

    private Context mContext;
    /**
     * A private copy of the caller's list; a null list throws in the constructor.
     */
    private List<KeyValueBean> mList = new ArrayList<>();
    private TextView mTitleTxt;
    private ListView mListView;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public KeyValueDialog(Context context, List<KeyValueBean> list) {
        super(context);
        mContext = context;
        mList.addAll(list);
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    /**
     * 描述：设置标题
     */
    public void setTitle(String title) {
        // This takes a String, so it overloads rather than overrides
        // Dialog.setTitle(CharSequence). A call with a CharSequence that is not a String goes to
        // the Dialog version instead, which sets the window title that FEATURE_NO_TITLE hides, and
        // this text view stays unchanged.
        mTitleTxt.setText(title);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 78% of the screen width, truncated; for example, 720 px gives 561 px.
        params.width = (int) (dm.widthPixels * 0.78f);
        window.setAttributes(params);
    }

    /**
     * 描述：设置dialog主题
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An outside tap cancels with no listener call.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog() {
        setContentView(R.layout.dialog_key_value);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(new MyAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(mList.get(position));
                }
                // The dialog is cancelled after a pick too, so a cancel listener runs whether or
                // not an item was chosen.
                cancel();
            }
        });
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_key_value, null);
            }
            TextView nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            // Rows show only the type name; the whole bean reaches the listener.
            nameTxt.setText(mList.get(position).getTypeName());
            return convertView;
        }
    }

    /**
     * 描述：选项点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(KeyValueBean bean);
    }

}
