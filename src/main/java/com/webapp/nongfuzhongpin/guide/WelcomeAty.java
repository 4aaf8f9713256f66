/*
 * Shows three inflated guide pages in a ViewPager with a row of indicator dots, one per page.
 * initViews builds the page list and registers this activity as the page listener. initDots then
 * creates the dots from that list, so it must run second. On each page change, onPageSelected
 * fills the dot at the new position and empties the rest.
 */
package com.webapp.nongfuzhongpin.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.webapp.nongfuzhongpin.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAty extends Activity implements ViewPager.OnPageChangeListener {
    private List<View> views;
    /**
     * Dots in page order, so index i is the dot for page i.
     */
    private List<ImageView> imgArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide);

        initViews();
        initDots();

    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<>();
        // 加载活动启动页界面
        views.add(inflater.inflate(R.layout.welcomepager1_guide, null));
        views.add(inflater.inflate(R.layout.welcomepager2_guide, null));
        views.add(inflater.inflate(R.layout.welcomepager3_guide, null));
        // 初始化Adapter
        ViewPagerAdp vpAdapter = new ViewPagerAdp(views, this);
        ViewPager vp = findViewById(R.id.viewpage);
        vp.setAdapter(vpAdapter);
        //设置监听
        vp.addOnPageChangeListener(this);
    }

    private void initDots() {
        LinearLayout linearLayout = findViewById(R.id.welcome_dot);
        // views is null until initViews runs; the loop adds one dot per page.
        for (int i = 0; i < views.size(); i++) {
            ImageView imageView = new ImageView(this);
            // These sizes are in pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            imageView.setLayoutParams(lp);
            imageView.setPadding(20, 0, 20, 0);
            //默认第一个点
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.point);
            } else {
                imageView.setBackgroundResource(R.mipmap.point_empty);
            }
            linearLayout.addView(imageView);
            // 添加到集合中
            imgArrayList.add(imageView);
        }
    }

    /**
     * Left empty because only page selection changes the dots; the interface still requires it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 遍历数组让当前的position下的imageView的引导图片变为选中状态，其余变为未选中
        int length = imgArrayList.size();
        for (int i = 0; i < length; i++) {
            // The selected dot is set again on every pass and stays filled; for position 1 of
            // three dots, dot 1 ends filled and dots 0 and 2 empty.
            imgArrayList.get(position).setBackgroundResource(
                    R.mipmap.point);
            if (position != i) {
                imgArrayList.get(i).setBackgroundResource(
                        R.mipmap.point_empty);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
