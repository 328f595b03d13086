/*
 * Shows a one-to-one text chat with the user whose id arrives in the intent under KEY_ID. onCreate
 * binds the views, looks up the peer's profile to title the bar, sets up the input box and the
 * list, asks the presenter for the conversation, and registers for message events. Data comes back
 * through the ISpikeDetailView methods setList and appendList into mList, which the inner adapter
 * draws as received (left) or sent (right) rows. Both a successful send and an incoming text
 * message trigger a full reload for mTargetId rather than a local append, and the event receiver
 * registered in onCreate is removed in onDestroy.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.SpikeDetailPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.ISpikeDetailView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpikeDetailActivity extends BaseActivity<SpikeDetailPresenter, ISpikeDetailView> implements ISpikeDetailView {

    /**
     * These five views are assigned by SpikeDetailActivity_ViewBinding when ButterKnife.bind runs;
     * they are package-private because the binding writes them directly, and they are null before
     * bind and after unbind.
     */
    LinearLayout mLayout;
    EditText mEdit;
    ImageView mDeleteImg;
    RelativeLayout mSelectLayout;
    PullToRefreshListView mListView;

    /**
     * Intent extra key for the chat peer's user id, read once in onCreate into mTargetId.
     */
    public static final String KEY_ID = "key_target_id";

    /**
     * App key passed with the peer lookup, outgoing messages and the avatar lookup for received
     * rows.
     */
    private static final String JPUSH_APP_KEY = "YOUR_JPUSH_APP_KEY";
    /**
     * App key used only by initSender for the avatar lookup on sent rows.
     */
    private static final String SENDER_JPUSH_APP_KEY = "YOUR_SENDER_JPUSH_APP_KEY";

    private String mTargetId;
    /**
     * Set only when the profile lookup in onCreate returns code 0, so it stays null if that lookup
     * fails.
     */
    private UserInfo mUserInfo;
    private SpikeDetailAdapter mAdapter;
    /**
     * Single backing list shared by setList, appendList and the adapter, which reads it by
     * position; each change here is followed by a notify call so the list view re-reads it.
     */
    private List<Message> mList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerEventReceiver call in onCreate so this activity stops getting
        // message events once destroyed.
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spike_detail);
        // Must run before initEditText and initListView below, which use the bound fields.
        ButterKnife.bind(this);

        mTargetId = getIntent().getStringExtra(KEY_ID);

        // The lookup is asynchronous; the title bar is set only on result code 0, otherwise the
        // title is left as it was.
        JMessageClient.getUserInfo(mTargetId, JPUSH_APP_KEY, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (i == 0) {
                    mUserInfo = userInfo;
                    initTitleBar(mUserInfo.getNickname());
                }
            }
        });
        initEditText(mEdit, mDeleteImg);
        initListView();
        // The conversation is not returned here; it arrives later through setList or appendList.
        mPresenter.requestList(mTargetId);

        // Enables onEvent and onEventMainThread below to be called for incoming events.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * Shows the delete icon only while the box has focus and holds text: focus with "hi" shows it,
     * losing focus hides it, and clearing the text hides it even while focused.
     */
    private void initEditText(EditText edit, ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // The focus check keeps text set while the box is unfocused, such as the reset
                    // in sendMsg, from showing the icon.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // initBtn is called only from here, so the send button's state follows the text
                // from the first edit onward and until then comes from the layout.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // the send button.
                edit.setText("");
            }
        });
    }

    /**
     * The send area is clickable only when the box has text; setClickable(false) stops the click
     * listener installed by the view binding from firing, and sendMsg repeats the empty check
     * anyway.
     */
    private void initBtn() {
        if (StringUtil.isNull(mEdit.getText().toString())) {
            mSelectLayout.setClickable(false);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
        } else {
            mSelectLayout.setClickable(true);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    private void initListView() {
        // Pulling is turned off, so the list is filled only through setList and appendList.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter reads mList directly rather than holding its own copy.
        mAdapter = new SpikeDetailAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<SpikeDetailPresenter> getPresenterClass() {
        return SpikeDetailPresenter.class;
    }

    @Override
    protected Class<ISpikeDetailView> getViewClass() {
        return ISpikeDetailView.class;
    }

    /**
     * 点击悬浮通知事件触发
     */
    public void onEvent(NotificationClickEvent event) {

    }

    /**
     * 收到消息时触发
     */
    public void onEventMainThread(MessageEvent event) {
        final Message msg = event.getMessage();
        // Only text and event-notification messages are handled; a text message of any sender
        // causes a full reload of the conversation with mTargetId instead of appending the
        // received message.
        switch (msg.getContentType()) {
            case text:
                mPresenter.requestList(mTargetId);
                break;
            case eventNotification:
                EventNotificationContent content = (EventNotificationContent) msg
                        .getContent();
                content.getEventNotificationType().ordinal();
                break;
        }
    }

    @Override
    public void setList(List<Message> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetInvalidated();
        mListView.getRefreshableView().setSelection(mAdapter.getCount()-1);
    }

    @Override
    public void appendList(Message bean) {
        mList.add(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when the send area is clicked, through the view binding; empty text is ignored. On
     * success (code 0) it hides the keyboard, clears the box and reloads the list; on any other
     * code the text stays in the box.
     */
    public void sendMsg() {
        if (StringUtil.isNull(mEdit.getText().toString())) {
            return;
        }
        Message message = JMessageClient.createSingleTextMessage(mTargetId, JPUSH_APP_KEY, mEdit.getText().toString());
        // Attached before sendMessage so the completion result has a listener to reach.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    cancelKeyBoard();
                    mEdit.setText("");
                    mPresenter.requestList(mTargetId);
                }
            }
        });
        JMessageClient.sendMessage(message);// 开始发送消息
    }

    /**
     * Also called when the root layout is tapped, through the view binding; the window token of
     * mLayout identifies the window whose keyboard is hidden, and flag 0 sets no extra hide
     * conditions.
     */
    public void cancelKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mLayout.getWindowToken(),
                0);
    }

    /**
     * Draws mList with two row types, 0 for received messages on the left layout and 1 for sent
     * ones on the right; with getViewTypeCount returning 2 the list view hands back only a
     * recycled row of the same type, so the tag cast in getView matches the holder class.
     */
    class SpikeDetailAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Starts at 0, so any direction other than send is drawn as a received row.
            int type = 0;
            switch (mList.get(position).getDirect()) {
                case receive:
                    type = 0;
                    break;
                case send:
                    type = 1;
                    break;
            }
            return type;
        }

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
            // The position doubles as the id, so ids shift when the list is reloaded.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for its type with its holder stored in the tag; a recycled row
            // reuses the holder from its tag, and both paths then fill the row through initReceive
            // or initSender.
            if (view == null) {
                switch (getItemViewType(i)) {
                    case 0:
                        view = LayoutInflater.from(SpikeDetailActivity.this).inflate(R.layout.list_view_spike_left, null);
                        ViewHolderReceive holderReceive = new ViewHolderReceive(view);
                        view.setTag(holderReceive);
                        initReceive(holderReceive, i);
                        break;
                    case 1:
                        view = LayoutInflater.from(SpikeDetailActivity.this).inflate(R.layout.list_view_spike_right, null);
                        ViewHolderSender holderSender = new ViewHolderSender(view);
                        view.setTag(holderSender);
                        initSender(holderSender, i);
                        break;
                }
            } else {
                switch (getItemViewType(i)) {
                    case 0:
                        ViewHolderReceive holderReceive = (ViewHolderReceive) view.getTag();
                        initReceive(holderReceive, i);
                        break;
                    case 1:
                        ViewHolderSender holderSender = (ViewHolderSender) view.getTag();
                        initSender(holderSender, i);
                        break;
                }
            }
            return view;
        }

        /**
         * The time is shown as month-day and time with two spaces between, such as "03-05
         * 14:07:09"; the text comes from the "text" field of the content's JSON, where optString
         * yields "" if the field is absent, and on a parse error the text view is not updated.
         */
        private void initReceive(final ViewHolderReceive holder, int i) {
            Message msg = mList.get(i);
            holder.timeTxt.setText(new SimpleDateFormat("MM-dd  HH:mm:ss").format(msg.getCreateTime()));
            try {
                JSONObject jsonObject = new JSONObject(msg.getContent().toJson());
                String str = jsonObject.optString("text");
                holder.contentTxt.setText(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tags the avatar view with this message so the late lookup result below is applied
            // only if the row still shows the same message; a recycled row tagged with another
            // message is skipped by the identity check.
            holder.headImg.setTag(R.id.head_img, msg);
            // Looks up the sender by getFromID and loads what getAddress returns, cropped to a
            // circle, with the default head shown while loading and on error; if the lookup fails
            // or the tag no longer matches, the image is left unchanged.
            JMessageClient.getUserInfo(msg.getFromID(), JPUSH_APP_KEY, new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (i == 0 && holder.headImg.getTag(R.id.head_img) == msg) {
                        Glide.with(SpikeDetailActivity.this)
                                .load(userInfo.getAddress())
                                .transform(new GlideCircleTransform(SpikeDetailActivity.this))
                                .placeholder(R.mipmap.base_head_default_big)
                                .error(R.mipmap.base_head_default_big)
                                .into(holder.headImg);
                    }
                }
            });
        }

        /**
         * Same steps as initReceive, except the sender lookup uses SENDER_JPUSH_APP_KEY.
         */
        private void initSender(final ViewHolderSender holder, int i) {
            Message msg = mList.get(i);
            holder.timeTxt.setText(new SimpleDateFormat("MM-dd  HH:mm:ss").format(msg.getCreateTime()));
            try {
                JSONObject jsonObject = new JSONObject(msg.getContent().toJson());
                String str = jsonObject.optString("text");
                holder.contentTxt.setText(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.headImg.setTag(R.id.head_img, msg);
            JMessageClient.getUserInfo(msg.getFromID(), SENDER_JPUSH_APP_KEY, new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (i == 0 && holder.headImg.getTag(R.id.head_img) == msg) {
                        Glide.with(SpikeDetailActivity.this)
                                .load(userInfo.getAddress())
                                .transform(new GlideCircleTransform(SpikeDetailActivity.this))
                                .placeholder(R.mipmap.base_head_default_big)
                                .error(R.mipmap.base_head_default_big)
                                .into(holder.headImg);
                    }
                }
            });
        }
    }

    /**
     * Caches the child views of a received row so findViewById runs once per inflated row, not on
     * every getView.
     */
    class ViewHolderReceive {
        LinearLayout layout;
        TextView timeTxt;
        ImageView headImg;
        TextView contentTxt;

        public ViewHolderReceive(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            timeTxt = (TextView) view.findViewById(R.id.time_txt);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            contentTxt = (TextView) view.findViewById(R.id.content_txt);
        }
    }

    /**
     * Caches the child views of a sent row; the ids match those in the received layout.
     */
    class ViewHolderSender {
        LinearLayout layout;
        TextView timeTxt;
        ImageView headImg;
        TextView contentTxt;

        public ViewHolderSender(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            timeTxt = (TextView) view.findViewById(R.id.time_txt);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            contentTxt = (TextView) view.findViewById(R.id.content_txt);
        }
    }
}
