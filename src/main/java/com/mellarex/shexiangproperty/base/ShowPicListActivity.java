/*
 * Full-screen image pager. It takes a list of image addresses and a start position from the
 * intent, loads each page with Glide, and shows a "current/total" counter that follows page
 * changes. Tapping any image closes the screen through the transition-aware finish.
 */
package com.mellarex.shexiangproperty.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：key_pic_list为图片地址列表，key_index为首先显示的图片；点击图片关闭
 */
public class ShowPicListActivity extends AppCompatActivity {

    public static final String KEY_PIC_LIST = "key_pic_list";
    public static final String KEY_INDEX = "key_index";

    private ViewPager mViewPager;
    private TextView mIndexTxt;
    /**
     * Filled once in onCreate and read by both the adapter and the counter. It is never null, even
     * when no extra was passed.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_list);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndexTxt = (TextView) findViewById(R.id.index_txt);

        List<String> list = getIntent().getStringArrayListExtra(KEY_PIC_LIST);
        // A missing extra leaves the list empty. That gives zero pages and a counter that reads
        // "1/0" for the default index 0.
        if (list != null) {
            mList.addAll(list);
        }
        // Defaults to the first image when the extra is absent.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);

        mViewPager.setAdapter(new PicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The listener is attached before this call, so a jump to a non-zero index also fires
        // onPageSelected. The explicit showIndex below covers index 0, where no page change
        // occurs.
        mViewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Converts the zero-based position to one-based. For example, position 2 of 5 images reads
        // "3/5".
        mIndexTxt.setText((position + 1) + "/" + mList.size());
    }

    class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, so comparing identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new view for each page, because PagerAdapter does not recycle pages.
            // destroyItem removes the view when the pager drops it.
            ImageView img = new ImageView(ShowPicListActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ShowPicListActivity.this).load(mList.get(position)).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the reverse shared-element transition if one was used to open this
                    // screen; otherwise it simply finishes.
                    supportFinishAfterTransition();
                }
            });
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
