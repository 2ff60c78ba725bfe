/*
 * Shows a 19-page swipeable image guide with a dot indicator, using one of two image sets chosen
 * by the app's lang string. All pages are inflated up front into a list, and a small PagerAdapter
 * hands them to the ViewPager as they scroll into range. An optional mode extra decides whether
 * the screen shows its title bar and back button or appears as a popup with only a skip button.
 * The two exits use different animations.
 */
package com.nornerio.superear.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.view.CircleIndicatorView;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {
    private Button backButton;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private FrameLayout titleLayout;
    private Button skipButton;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private List<View> mViews;

    /**
     * One inflated page per guide image; they live as long as the activity and are the very
     * objects the adapter adds to and removes from the pager.
     */
    private View page1, page2,page3,page4, page5, page6, page7, page8, page9, page10, page11,
            page12, page13, page14, page15, page16, page17, page18, page19;

    private CircleIndicatorView circleIndicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        titleLayout = (FrameLayout) findViewById(R.id.titleLayout);

        skipButton = (Button) findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        LayoutInflater mInflater = getLayoutInflater();
        // Every page is inflated from the same page_layout and differs only in the image set
        // later; the null parent is needed because the ViewPager attaches each page itself when it
        // is shown.
        page1 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img1 = (ImageView) page1.findViewById(R.id.imageView);
        page2 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img2 = (ImageView) page2.findViewById(R.id.imageView);
        page3 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img3 = (ImageView) page3.findViewById(R.id.imageView);
        page4 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img4 = (ImageView) page4.findViewById(R.id.imageView);
        page5 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img5 = (ImageView) page5.findViewById(R.id.imageView);
        page6 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img6 = (ImageView) page6.findViewById(R.id.imageView);
        page7 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img7 = (ImageView) page7.findViewById(R.id.imageView);
        page8 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img8 = (ImageView) page8.findViewById(R.id.imageView);
        page9 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img9 = (ImageView) page9.findViewById(R.id.imageView);
        page10 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img10 = (ImageView) page10.findViewById(R.id.imageView);
        page11 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img11 = (ImageView) page11.findViewById(R.id.imageView);
        page12 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img12 = (ImageView) page12.findViewById(R.id.imageView);
        page13 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img13 = (ImageView) page13.findViewById(R.id.imageView);
        page14 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img14 = (ImageView) page14.findViewById(R.id.imageView);
        page15 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img15 = (ImageView) page15.findViewById(R.id.imageView);
        page16 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img16 = (ImageView) page16.findViewById(R.id.imageView);
        page17 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img17 = (ImageView) page17.findViewById(R.id.imageView);
        page18 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img18 = (ImageView) page18.findViewById(R.id.imageView);
        page19 = mInflater.inflate(R.layout.page_layout, null);
        ImageView img19 = (ImageView) page19.findViewById(R.id.imageView);

        // The lang string picks the image set: exactly "en" selects the eimg drawables and any
        // other value the img drawables, with image n always going to page n.
        if(getString(R.string.lang).equals("en")) {
            img1.setImageResource(R.drawable.eimg1);
            img2.setImageResource(R.drawable.eimg2);
            img3.setImageResource(R.drawable.eimg3);
            img4.setImageResource(R.drawable.eimg4);
            img5.setImageResource(R.drawable.eimg5);
            img6.setImageResource(R.drawable.eimg6);
            img7.setImageResource(R.drawable.eimg7);
            img8.setImageResource(R.drawable.eimg8);
            img9.setImageResource(R.drawable.eimg9);
            img10.setImageResource(R.drawable.eimg10);
            img11.setImageResource(R.drawable.eimg11);
            img12.setImageResource(R.drawable.eimg12);
            img13.setImageResource(R.drawable.eimg13);
            img14.setImageResource(R.drawable.eimg14);
            img15.setImageResource(R.drawable.eimg15);
            img16.setImageResource(R.drawable.eimg16);
            img17.setImageResource(R.drawable.eimg17);
            img18.setImageResource(R.drawable.eimg18);
            img19.setImageResource(R.drawable.eimg19);
        } else {
            img1.setImageResource(R.drawable.img1);
            img2.setImageResource(R.drawable.img2);
            img3.setImageResource(R.drawable.img3);
            img4.setImageResource(R.drawable.img4);
            img5.setImageResource(R.drawable.img5);
            img6.setImageResource(R.drawable.img6);
            img7.setImageResource(R.drawable.img7);
            img8.setImageResource(R.drawable.img8);
            img9.setImageResource(R.drawable.img9);
            img10.setImageResource(R.drawable.img10);
            img11.setImageResource(R.drawable.img11);
            img12.setImageResource(R.drawable.img12);
            img13.setImageResource(R.drawable.img13);
            img14.setImageResource(R.drawable.img14);
            img15.setImageResource(R.drawable.img15);
            img16.setImageResource(R.drawable.img16);
            img17.setImageResource(R.drawable.img17);
            img18.setImageResource(R.drawable.img18);
            img19.setImageResource(R.drawable.img19);
        }

        // List order is page order, so pager position 0 is page1 and position 18 is page19.
        mViews = new ArrayList<>();
        mViews.add(page1);
        mViews.add(page2);
        mViews.add(page3);
        mViews.add(page4);
        mViews.add(page5);
        mViews.add(page6);
        mViews.add(page7);
        mViews.add(page8);
        mViews.add(page9);
        mViews.add(page10);
        mViews.add(page11);
        mViews.add(page12);
        mViews.add(page13);
        mViews.add(page14);
        mViews.add(page15);
        mViews.add(page16);
        mViews.add(page17);
        mViews.add(page18);
        mViews.add(page19);

        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the list, so a page added to the list is picked up by
                // both the pager and the indicator.
                return mViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view must leave the container here, because the same View object is added
                // again when the page comes back into range, and a view can have only one parent.
                container.removeView(mViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the page View itself as the key object, which is what lets
                // isViewFromObject use a plain identity check.
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity holds because instantiateItem returns the same view it added.
                return view == object;
            }
        };

        mViewPager.setAdapter(mPagerAdapter);

        circleIndicatorView = (CircleIndicatorView) findViewById(R.id.pager_indicator_view);
        // Runs after setAdapter so the indicator can see the adapter's page count.
        circleIndicatorView.setUpWithViewPager(mViewPager);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the extra, the layout's own visibility for the title bar and the skip button is
        // left unchanged.
        if(bundle != null) {
            String mode = bundle.getString("mode");
            //弹出新手教程
            if(mode != null && mode.equals("popup")) {
                // Popup mode hides the title bar with its back button and shows only skip; any
                // other mode value shows the title bar and hides skip.
                titleLayout.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity(false);
        } else if (v.getId() == R.id.skipButton) {
            closeActivity(true);
        }
    }

    /**
     * finish comes first so the override applies to this exit. Skip uses no enter animation and
     * the bottom-out exit, while the back paths use the left-push pair.
     */
    private void closeActivity(boolean skip) {
        this.finish();

        if(skip) {
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_no_anim"), MResource.getIdByName(getApplication(), "anim", "k_push_buttom_out"));
        } else {
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
        }
    }

    /**
     * The back key takes the same non-skip exit as the back button, even in popup mode.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
