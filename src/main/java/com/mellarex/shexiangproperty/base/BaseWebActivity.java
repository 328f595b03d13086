/*
 * Shows a web page below a title bar. The title comes from the "title" intent extra and the page
 * address from the "URL" extra. The back arrow finishes the screen with a custom closing
 * animation.
 */
package com.mellarex.shexiangproperty.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mellarex.shexiangproperty.R;

/**
 * 网页页面：标题取自"title"，WebView打开"URL"给出的地址
 */
public class BaseWebActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        ((TextView) findViewById(R.id.title_bar_txt)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_bar_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must run right after finish() so the closing transition uses these two
                // animations instead of the default ones.
                overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
            }
        });

        mWebView = (WebView) findViewById(R.id.web_view);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        // The address is read from the launching intent on each creation, so nothing from a saved
        // state decides which page loads.
        mWebView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
