/*
 * Tests the notice list (通知公告) and the message list (我的消息). The notice tests cover the empty view
 * before a pull-down, the unread markers after it, and opening a notice. Opening one loads a page
 * served by the server and marks the notice read there. The message test checks that pulling up
 * loads a second page and that pulling down resets to the first page with new items on top. Each
 * test logs in, taps a tile, and changes or reads server data inside synchronized (mServer).
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.MessageListActivity;
import com.mellarex.shexiangproperty.activity.NoticeListActivity;
import com.mellarex.shexiangproperty.base.BaseWebActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Notices and messages: the 通知公告 and 我的消息 tiles.
 */
public class NoticeTest extends AppTestCase {

    @Test
    public void noticeListShowsEmptyViewThenTheNoticesAfterPullDown() throws Exception {
        // The announces array is set aside and replaced by an empty one so the first load returns
        // nothing; it is put back before the pull-down.
        JSONArray announces;
        synchronized (mServer) {
            announces = mServer.data().getJSONArray("announces");
            mServer.data().put("announces", new JSONArray());
        }
        MainActivity main = login("admin", "123456");
        click(tile(main, "通知公告"));
        NoticeListActivity notices = next(main, NoticeListActivity.class);
        PullToRefreshListView list = notices.findViewById(R.id.notice_list_view);
        ListView listView = list.getRefreshableView();
        // An empty list has no state change to wait for, so the loop sleeps and idles 30 times,
        // about 300 ms, to let the load finish before checking emptiness.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, listView.getAdapter().getCount());
        // With zero items the empty view is shown and the ListView itself is hidden.
        assertEquals(View.VISIBLE, listView.getEmptyView().getVisibility());
        assertEquals(View.GONE, listView.getVisibility());

        synchronized (mServer) {
            mServer.data().put("announces", announces);
        }
        list.onRefresh();
        waitFor(() -> listView.getAdapter().getCount() == 3);
        assertEquals(View.GONE, listView.getEmptyView().getVisibility());
        View row = row(listView, 0);
        assertEquals("停水通知", text(row, R.id.notice_title_txt));
        assertEquals("2024-05-06 09:00", text(row, R.id.time_txt));
        // The first notice is unread, so its marker is visible; the third is read, so its marker
        // is gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_read_view).getVisibility());
        assertEquals("五一值班安排", text(row(listView, 2), R.id.notice_title_txt));
        assertEquals(View.GONE, row(listView, 2).findViewById(R.id.is_read_view).getVisibility());
    }

    @Test
    public void tappingANoticeMarksItReadAndShowsItsPage() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "通知公告"));
        NoticeListActivity notices = next(main, NoticeListActivity.class);
        ListView listView = ((PullToRefreshListView) notices.findViewById(R.id.notice_list_view)).getRefreshableView();
        waitFor(() -> listView.getAdapter().getCount() == 3);
        click(row(listView, 1).findViewById(R.id.layout));

        BaseWebActivity web = next(notices, BaseWebActivity.class);
        assertEquals("通知公告", ((TextView) web.findViewById(R.id.title_bar_txt)).getText().toString());
        // The WebView's last loaded URL must point at the server, and the test fetches it itself
        // to check the page text.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(mServer.getAddress()));
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("消防演练") && page.contains("下周三下午在阳光花园举行消防演练。"));
        }
        // The read mark reaches the server after the page opens, so the test polls announce 2's
        // read flag.
        waitFor(() -> {
            synchronized (mServer) {
                return mServer.find("announces", "announceId", 2).getBoolean("read");
            }
        });
    }

    @Test
    public void messageListPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "我的消息"));
        MessageListActivity messages = next(main, MessageListActivity.class);
        PullToRefreshListView list = messages.findViewById(R.id.message_list_view);
        ListView listView = list.getRefreshableView();
        // The first load shows one page of five messages.
        waitFor(() -> listView.getAdapter().getCount() == 5);
        assertEquals("新报修工单", text(row(listView, 0), R.id.msg_title_txt));
        assertEquals("审批通过", text(row(listView, 4), R.id.msg_title_txt));

        // Pull up: the scroll comes to rest at the end of the list.
        listView.setSelection(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> listView.getAdapter().getCount() == 7);
        assertEquals("系统通知", text(row(listView, 6), R.id.msg_title_txt));

        synchronized (mServer) {
            // Message 9 is added for user 1, so the count becomes 8.
            mServer.list("messages").put(new JSONObject().put("communityMessageId", 9).put("userId", 1)
                    .put("messageTitle", "新消息").put("messageContent", "测试").put("dateLineStr", "2024-05-07 08:00"));
        }
        list.onRefresh();
        // A pull-down reloads only the first page, so the count goes back to 5 and the new message
        // is at the top.
        waitFor(() -> listView.getAdapter().getCount() == 5);
        assertEquals("新消息", text(row(listView, 0), R.id.msg_title_txt));
    }
}
