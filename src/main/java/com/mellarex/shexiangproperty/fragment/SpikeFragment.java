/*
 * Shows the chat conversation list from the JMessage IM client and keeps a running unread total on
 * the host screen. The presenter is asked for conversations on each resume and on every incoming
 * message event. It answers through setList, which replaces mList, refreshes the adapter and
 * passes the summed unread count to BuildingMasterActivity. Rows show the conversation title, the
 * latest text message with its time, and an unread badge. Tapping a row opens the detail screen
 * with the conversation's target id.
 */
package com.mellarex.shexiangproperty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.activity.BuildingMasterActivity;
import com.mellarex.shexiangproperty.activity.SpikeDetailActivity;
import com.mellarex.shexiangproperty.presenter.SpikePresenter;
import com.mellarex.shexiangproperty.view.ISpikeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇管家：会话列表
 */
public class SpikeFragment extends BaseViewFragment implements ISpikeView {

    private SpikePresenter mPresenter;
    /**
     * Backing list read by the adapter; setList is the only writer.
     */
    private List<Conversation> mList = new ArrayList<>();
    private SpikeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spike, container, false);
        ListView listView = (ListView) view.findViewById(R.id.spike_list_view);
        // The empty view lives in this fragment's own layout. It appears whenever the adapter
        // reports zero rows.
        listView.setEmptyView(view.findViewById(R.id.empty_txt));
        mAdapter = new SpikeAdapter();
        listView.setAdapter(mAdapter);
        mPresenter = new SpikePresenter(this);
        // 收到新消息时刷新会话列表
        JMessageClient.registerEventReceiver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, not only on creation, so the list and the
        // unread total are refreshed after other screens close.
        mPresenter.requestSpikeList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each view lifetime registers once and
        // unregisters once.
        JMessageClient.unRegisterEventReceiver(this);
        mPresenter.clear();
    }

    /**
     * The JMessage event dispatcher finds this method by its name and parameter type and calls it
     * on the main thread. Any message event triggers a full list reload.
     */
    public void onEventMainThread(MessageEvent event) {
        mPresenter.requestSpikeList();
    }

    @Override
    public void setList(List<Conversation> conversationList) {
        mList.clear();
        mList.addAll(conversationList);
        mAdapter.notifyDataSetChanged();
        // Sums unread counts over all conversations; for example, 2 and 3 unread give 5. The host
        // must be BuildingMasterActivity for the cast that follows.
        int count = 0;
        for (Conversation conversation : mList) {
            count += conversation.getUnReadMsgCnt();
        }
        ((BuildingMasterActivity) getActivity()).setMessageCount(count);
    }

    class SpikeAdapter extends BaseAdapter {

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
            // Rows are reused, so every view below is rebound for the current conversation.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_spike, null);
            }
            final Conversation conversation = mList.get(position);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
            TextView nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView contentTxt = (TextView) convertView.findViewById(R.id.content_txt);
            TextView timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
            TextView countTxt = (TextView) convertView.findViewById(R.id.count_txt);
            nameTxt.setText(conversation.getTitle());
            // Shows content and time only for a text message. A missing or non-text latest message
            // blanks both fields, so a recycled row keeps nothing from its previous conversation.
            Message latest = conversation.getLatestMessage();
            if (latest != null && latest.getContentType() == ContentType.text) {
                contentTxt.setText(((TextContent) latest.getContent()).getText());
                // Formats the creation time as month-day and 24-hour time with no year, in the
                // device's default time zone.
                timeTxt.setText(new SimpleDateFormat("MM-dd HH:mm").format(latest.getCreateTime()));
            } else {
                contentTxt.setText("");
                timeTxt.setText("");
            }
            countTxt.setText(String.valueOf(conversation.getUnReadMsgCnt()));
            // The badge is hidden at zero, so its text only matters for positive counts.
            countTxt.setVisibility(conversation.getUnReadMsgCnt() > 0 ? View.VISIBLE : View.GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SpikeDetailActivity.class);
                    // Only the conversation's target id travels with the intent, under
                    // SpikeDetailActivity.KEY_ID.
                    intent.putExtra(SpikeDetailActivity.KEY_ID, conversation.getTargetId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
