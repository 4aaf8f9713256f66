/*
 * Pager adapter over a fixed list of page views that the caller owns. Each page is added to the
 * pager container when instantiated and removed when destroyed, and the view itself serves as the
 * page key. Only the last page gets a click handler, on its bt_enter button, which starts
 * MainActivity and finishes the hosting activity.
 */
package com.webapp.nongfuzhongpin.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.webapp.nongfuzhongpin.MainActivity;
import com.webapp.nongfuzhongpin.R;

import java.util.List;

/**
 * The guide pages; the last one's button opens the home screen.
 */
public class ViewPagerAdp extends PagerAdapter {
    private List<View> views;
    private Context context;

    public ViewPagerAdp(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // With three pages this is position 2, and only that page is searched for bt_enter.
        if (position == views.size() - 1) {
            view.findViewById(R.id.bt_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity for the cast below, and finishing it closes
                    // the guide behind the new screen.
                    context.startActivity(new Intent(context, MainActivity.class));
                    ((Activity) context).finish();
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
