/*
 * Each tab in this stub is a child TextView with its own click listener, so tests can reach tabs
 * through getChildAt; the library's bar is a single View that draws its tabs itself.
 */
package com.gigamole.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the gigamole NavigationTabBar library, which no registry serves: a row of tabs, icon
 * and title each, that switches the ViewPager when tapped and follows it, the selected tab drawn in
 * its model's colour.
 */
public class NavigationTabBar extends LinearLayout {

    public static class Model {
        final Drawable icon;
        final int color;
        final String title;

        public Model(Drawable icon, int color, String title) {
            this.icon = icon;
            this.color = color;
            this.title = title;
        }
    }

    private List<Model> models;
    private ViewPager.OnPageChangeListener listener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        removeAllViews();
        for (Model model : models) {
            TextView tab = new TextView(getContext());
            tab.setText(model.title);
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, model.icon, null, null);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(final ViewPager pager, int index) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
        pager.setCurrentItem(index);
        select(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? models.get(i).color : Color.TRANSPARENT);
        }
    }
}
