/*
 * Builds the main screen: a ViewPager of four fragments kept in step with a four-tab bottom
 * navigation bar and a title view. A side drawer holds entries for the score dialog, the feedback
 * screen, the agreement and privacy pages, the app's system settings, a share sheet and a
 * clipboard copy of a contact address. Swiping a page selects the matching tab and sets its title.
 * Tapping a tab swaps all four icons, jumps the pager to that page and redraws the bar. Back needs
 * a second press within two seconds to close the screen.
 */
package com.valbelor.f.ui.main;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.leaf.library.StatusBarUtil;
import com.valbelor.f.R;
import com.valbelor.f.ad.PermissionActivity;
import com.valbelor.f.ad.WebActivity;
import com.valbelor.f.databinding.ActivityHomeBinding;
import com.valbelor.f.ui.adapter.ViewPagerAdapter;
import com.valbelor.f.ui.dialog.ScoreDialog;
import com.valbelor.f.ui.feedback.FeedbackActivity;
import com.valbelor.f.ui.main.fragment.ChordFragment;
import com.valbelor.f.ui.main.fragment.MetronomeFragment;
import com.valbelor.f.ui.main.fragment.SimulationFragment;
import com.valbelor.f.ui.main.fragment.TuningFragment;
import com.valbelor.f.utils.DimensUtils;
import com.valbelor.f.utils.GlideLoadUtils;
import com.valbelor.f.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "HomeActivity";


    /**
     * onPageSelected reads titles by page index, so this list must match mFragmentList in order
     * and count.
     */
    private List<AHBottomNavigationItem> mBottomItemList;
    private ViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();

    private ActivityHomeBinding mBinding;
    /**
     * Holds the time in milliseconds of the last back press that showed the exit hint. At 0, the
     * first press always shows the hint, because now minus 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        PermissionActivity.show(this);
        initView();
    }

    private void initView() {
        // Posted so the padding is set on a laid-out view. Top padding equal to the status-bar
        // height keeps the content below the bar after the window was made transparent behind it.
        mBinding.mLlPadding.post(() -> mBinding.mLlPadding.setPadding(0, DimensUtils.getStatusBarHeight(HomeActivity.this), 0, 0));
        GlideLoadUtils.loadImage("https://img-qn-5.51miz.com/preview/element/00/01/10/85/E-1108531-D701A382.jpg!/quality/90/unsharp/true/compress/true/format/jpg/fh/260", mBinding.mInclude.mIvMenuHead);
        mBinding.mIvMenu.setOnClickListener(this);
        mBinding.mIvScore.setOnClickListener(this);
        mBinding.mInclude.mTvFeedback.setOnClickListener(this);
        mBinding.mInclude.mTvUserAgreement.setOnClickListener(this);
        mBinding.mInclude.mTvPrivacyPolicy.setOnClickListener(this);
        mBinding.mInclude.mTvScore.setOnClickListener(this);
        mBinding.mInclude.mTvPermission.setOnClickListener(this);
        mBinding.mInclude.mTvShare.setOnClickListener(this);
        mBinding.mInclude.mTvEmail.setOnClickListener(this);
        // This order fixes the page indexes: 0 tuning, 1 metronome, 2 chord and 3 simulation. The
        // tab items and the icon cases below use the same indexes.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new TuningFragment());
        mFragmentList.add(new MetronomeFragment());
        mFragmentList.add(new ChordFragment());
        mFragmentList.add(new SimulationFragment());

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mBinding.mViewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching pages never
        // destroys a fragment's view.
        mBinding.mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mBinding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBinding.mBottomNavigation.setCurrentItem(position);
                mBinding.mTvTitle.setText(mBottomItemList.get(position).getTitle(mBinding.mBottomNavigation.getContext()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab 0 starts with its selected icon and the rest unselected, matching the pager's
        // initial page 0.
        mBottomItemList = new ArrayList<>();
        mBottomItemList.add(new AHBottomNavigationItem("调音器", R.mipmap.ic_bootom_tuning_select));
        mBottomItemList.add(new AHBottomNavigationItem("节拍器", R.mipmap.ic_bootom_metronome_unselect));
        mBottomItemList.add(new AHBottomNavigationItem("和弦", R.mipmap.ic_bootom_chord_unselect));
        mBottomItemList.add(new AHBottomNavigationItem("模拟器", R.mipmap.ic_bootom_simulation_unselect));
        // Set here for the first page.
        mBinding.mTvTitle.setText(mBottomItemList.get(0).getTitle(this));
        mBinding.mBottomNavigation.addItems(mBottomItemList);
        mBinding.mBottomNavigation.setBehaviorTranslationEnabled(false);
        mBinding.mBottomNavigation.setAccentColor(getResources().getColor(R.color.color_FF3737));
        mBinding.mBottomNavigation.setInactiveColor(getResources().getColor(R.color.color55535E));
        // With forced tinting off, the icons swapped in the tab listener are drawn in their own
        // colours.
        mBinding.mBottomNavigation.setForceTint(false);
        mBinding.mBottomNavigation.setTitleTypeface(Typeface.DEFAULT_BOLD);
        mBinding.mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        mBinding.mBottomNavigation.setTranslucentNavigationEnabled(true);
        mBinding.mBottomNavigation.setColored(false);
        mBinding.mBottomNavigation.setDefaultBackgroundColor(Color.parseColor("#ffffff"));
        // For tab n, icon n gets its selected drawable and the other three get their unselected
        // ones, so tapping tab 2 highlights only the chord icon. Returning true accepts the
        // selection.
        mBinding.mBottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            switch (position) {
                case 0:
                    mBinding.mBottomNavigation.getItem(0).setDrawable(R.mipmap.ic_bootom_tuning_select);
                    mBinding.mBottomNavigation.getItem(1).setDrawable(R.mipmap.ic_bootom_metronome_unselect);
                    mBinding.mBottomNavigation.getItem(2).setDrawable(R.mipmap.ic_bootom_chord_unselect);
                    mBinding.mBottomNavigation.getItem(3).setDrawable(R.mipmap.ic_bootom_simulation_unselect);
                    break;
                case 1:
                    mBinding.mBottomNavigation.getItem(0).setDrawable(R.mipmap.ic_bootom_tuning_unselect);
                    mBinding.mBottomNavigation.getItem(1).setDrawable(R.mipmap.ic_bootom_metronome_select);
                    mBinding.mBottomNavigation.getItem(2).setDrawable(R.mipmap.ic_bootom_chord_unselect);
                    mBinding.mBottomNavigation.getItem(3).setDrawable(R.mipmap.ic_bootom_simulation_unselect);
                    break;
                case 2:
                    mBinding.mBottomNavigation.getItem(0).setDrawable(R.mipmap.ic_bootom_tuning_unselect);
                    mBinding.mBottomNavigation.getItem(1).setDrawable(R.mipmap.ic_bootom_metronome_unselect);
                    mBinding.mBottomNavigation.getItem(2).setDrawable(R.mipmap.ic_bootom_chord_select);
                    mBinding.mBottomNavigation.getItem(3).setDrawable(R.mipmap.ic_bootom_simulation_unselect);
                    break;
                case 3:
                    mBinding.mBottomNavigation.getItem(0).setDrawable(R.mipmap.ic_bootom_tuning_unselect);
                    mBinding.mBottomNavigation.getItem(1).setDrawable(R.mipmap.ic_bootom_metronome_unselect);
                    mBinding.mBottomNavigation.getItem(2).setDrawable(R.mipmap.ic_bootom_chord_unselect);
                    mBinding.mBottomNavigation.getItem(3).setDrawable(R.mipmap.ic_bootom_simulation_select);
                    break;
            }
            // smoothScroll false jumps straight to the page, and refresh redraws the bar with the
            // new icons.
            mBinding.mViewPager.setCurrentItem(position, false);
            mBinding.mBottomNavigation.refresh();
            return true;
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The toolbar star and the drawer's score entry each build a new ScoreDialog, so every
        // open starts with hasRated false.
        switch (v.getId()) {
            case R.id.mIvMenu:
                mBinding.mDrawerLayout.openDrawer(mBinding.mLlDrawer);
                break;
            case R.id.mIvScore:
                new ScoreDialog(this).show();
                break;
            case R.id.mTvFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.mTvUserAgreement:
                WebActivity.loadAgreement(this);
                break;
            case R.id.mTvPrivacyPolicy:
                WebActivity.loadPrivacy(this);
                break;
            case R.id.mTvScore:
                new ScoreDialog(this).show();
                break;
            case R.id.mTvPermission: {
                // Opens the system details page for this package, where its permissions can be
                // changed.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
            case R.id.mTvShare:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name, a colon and a fixed message. No chooser is
                // forced, so the system decides which app handles the send.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ":" + "最好用的乐器调音和弦学习与模拟器相关应用.去下载吧：https://a.app.qq.com/o/simple.jsp?pkgname=com.wfhappyi.pintu");
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.mTvEmail:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed contact address as plain text labelled with the app name, then
                // confirms with a toast.
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), "contact@mail.example"));
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Back presses more than 2000 ms apart show the hint and are consumed by returning true. A
     * press within 2000 ms finishes the activity and still passes the event to super. For example,
     * presses at 10000 and 11500 ms show the hint first, since 10000 - 0 > 2000, and then finish,
     * since 1500 ≤ 2000. Any other key goes straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.showToastShort("再按一次退出 " + getString(R.string.app_name));
                lastBackPressTime = currentTime;
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
