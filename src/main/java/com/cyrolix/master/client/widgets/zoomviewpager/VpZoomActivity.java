package com.cyrolix.master.client.widgets.zoomviewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cyrolix.master.client.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.SensitiveViewPager;

import app.log.LogHelper;

import java.util.List;

public class VpZoomActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PhotoZoomAnimator zoomHelper;

    private String[] imageUrls;
    private SensitiveViewPager viewPager;

    private int currentIndex = 0;
    private TextView indicatorView;
    private Context context;

    private LinearLayout dotsLayout;

    private String[] imageTitles;
    private String[] imageDescs;
    private TextView titleView;
    private TextView descView;

    private void updateDotSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < imageUrls.length; i++) {
            View childAt = dotsLayout.getChildAt(i);
            if (i == currentIndex) {
                childAt.setBackgroundResource(R.drawable.dot_sel_new);
            } else {
                childAt.setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    private void createDots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ObjectUtils.isEmpty(imageUrls))
            return;
        for (int i = 0; i < imageUrls.length; i++) {

            View view = new View(this);
            if (i == currentIndex) {
                view.setBackgroundResource(R.drawable.dot_sel_new);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(6f), ConvertUtils.dp2px(6f));
            layoutParams.rightMargin = ConvertUtils.dp2px(6f);
            view.setLayoutParams(layoutParams);
            dotsLayout.addView(view);
        }

    }

    public static void startWithUrl(Context context, int index, String url) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(index), url}, null, changeQuickRedirect, true, 2180, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, VpZoomActivity.class);
        intent.putExtra("image_urls", url);
        intent.putExtra("image_index", index);
        intent.putExtra("share_flag", 0);
        context.startActivity(intent);
    }

    public static void startWithUrlList(Context context, int index, List<String> urls) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(index), urls}, null, changeQuickRedirect, true, 2183, new Class[]{Context.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ObjectUtils.isEmpty(urls))
            return;

        String[] strings = new String[urls.size()];
        urls.toArray(strings);

        Intent intent = new Intent(context, VpZoomActivity.class);
        intent.putExtra("image_urls_array", strings);
        intent.putExtra("image_index", index);
        intent.putExtra("share_flag", 0);
        context.startActivity(intent);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2196, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();

            }
        });


    }

    private void setupViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indicatorView = (TextView) findViewById(R.id.indicator);
        String format = getString(R.string.viewpager_indicator, currentIndex % imageUrls.length + 1, imageUrls.length);
        indicatorView.setText(format);
        viewPager.addOnPageChangeListener(new SensitiveViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2195, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                currentIndex = position % imageUrls.length;
                String format = getString(R.string.viewpager_indicator, position % imageUrls.length + 1, imageUrls.length);
                indicatorView.setText(format);
                showImageInfo(currentIndex);
                updateDotSelection();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void showImageInfo(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2190, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ObjectUtils.isEmpty(imageTitles) || index >= imageTitles.length)
            return;
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        dotsLayout.setVisibility(View.GONE);
        titleView.setText(imageTitles[index]);
        descView.setText(imageDescs[index]);
        String tempDesc = imageDescs[index];

        descView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{tempDesc, v}, this, changeQuickRedirect, false, 2194, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            descView.setMaxLines(Integer.MAX_VALUE);
            descView.setText(tempDesc);
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomHelper.playExitAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2185, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpzoom);
        context = this;
        initTitle();
        dotsLayout = (LinearLayout) findViewById(R.id.dotsLl);
        zoomHelper = new PhotoZoomAnimator(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("image_urls");
            if (ObjectUtils.isNotEmpty(url)) {
                imageUrls = url.split(",");
            } else {
                imageUrls = bundle.getStringArray("image_urls_array");
                imageTitles = bundle.getStringArray("image_titles");
                imageDescs = bundle.getStringArray("image_descs");
            }
            if (ObjectUtils.isEmpty(imageUrls)) {
                LogHelper.writeLog("VpZoonActivity", "图片预览 urls 为空");
                finish();
                return;
            }
            currentIndex = bundle.getInt("image_index", 0);
            createDots();
            viewPager = (SensitiveViewPager) findViewById(R.id.vp);
            zoomHelper.setupLayoutListener(viewPager);
            viewPager.setMinPageOffset(0.1f);
            ZoomPhotoAdapter zoomPhotoAdapter = new ZoomPhotoAdapter(context, imageUrls);
            zoomPhotoAdapter.setPhotoAnimator(zoomHelper);
            viewPager.setAdapter(zoomPhotoAdapter);
            viewPager.setCurrentItem(currentIndex);
            setupViewPager();
            titleView = (TextView) findViewById(R.id.tv_title);
            descView = (TextView) findViewById(R.id.tv_desc);
            showImageInfo(currentIndex);
            bundle.getString("share_flag");
        }
    }
}
