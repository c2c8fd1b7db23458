/*
 * Shows a paged set of tips for one topic, chosen by the integer type extra that show() passes in.
 * onCreate reads the title and type, then initView calls getData. getData fills a list of TipsBean
 * entries for that type and immediately displays the first one in either the video player or the
 * image view. initView builds one TipsFragment per entry for the ViewPager, adds a dot indicator,
 * and on each page change loads the selected entry into the same shared player or image view.
 * Tapping the image opens a full-screen zoomable viewer over all entries, kept in step with the
 * pager; lifecycle callbacks pause, hand back and release the player.
 */
package com.valbelor.f.ui.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.leaf.library.StatusBarUtil;
import com.valbelor.f.R;
import com.valbelor.f.bean.TipsBean;
import com.valbelor.f.databinding.ActivityTipsBinding;
import com.valbelor.f.ui.adapter.ViewPagerAdapter;
import com.valbelor.f.ui.tips.fragment.TipsFragment;
import com.valbelor.f.utils.GlideLoadUtils;
import com.valbelor.f.views.ScaleCircleNavigator;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * Started through show(); as a click listener it reacts only to the back arrow.
 */
public class TipsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys that show() writes and onCreate reads. The int constants below are the
     * values for KEY_TYPE; each one is matched by exactly one case in getData, and getData needs a
     * matching type so that its list has at least one entry.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TITLE = "key_title";
        // 调音
    public static final int KEY_TUNING_TIPS_1 = 0x111;
    public static final int KEY_TUNING_TIPS_2 = 0x112;
    public static final int KEY_TUNING_VIDEO_1 = 0x121;
        // 节奏器
    public static final int KEY_METRONOME_TIPS_1 = 0x211;
    public static final int KEY_METRONOME_VIDEO_1 = 0x221;
        // 和弦
    public static final int KEY_CHORD_TIPS_1 = 0x311;
    public static final int KEY_CHORD_VIDEO_1 = 0x321;
        // 模拟器
    public static final int KEY_SIMULATOR_TIPS_1 = 0x411;
    public static final int KEY_SIMULATOR_VIDEO_1 = 0x421;

    private static final String TAG = "TipsActivity";

    /**
     * View binding inflated in onCreate; every view access below goes through it, so it must be
     * set before initView runs.
     */
    ActivityTipsBinding mBinding;

    /**
     * Type taken from the intent, 0 when the extra is absent; getData uses it to choose the
     * content.
     */
    private int mType;
    private String mTitle;

    private ViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragmentList;
    /**
     * The same list object that getData creates and stores; pager positions, indicator dots and
     * viewer indices all index into it in the same order.
     */
    private List<TipsBean> mTipsBeanList;

    /**
     * The binding and content view are set before the extras are read, and initView runs last
     * because getData already touches the video and image views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = ActivityTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setDarkMode(this);
        // getIntExtra falls back to 0, which matches no case in getData.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        mTitle = getIntent().getStringExtra(KEY_TITLE);

        initView();
    }

    private void initView() {
        mBinding.mTvTitle.setText(mTitle);
        mFragmentList = new ArrayList<>();
        // getData also assigns mTipsBeanList itself and displays the first entry; this line stores
        // the same list again.
        mTipsBeanList = getData();

        // One fragment per entry, in list order, so pager position i corresponds to
        // mTipsBeanList.get(i).
        for (TipsBean bean : mTipsBeanList) {
            mFragmentList.add(TipsFragment.newInstance(bean));
        }

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mBinding.mViewPager.setAdapter(mViewPagerAdapter);
        mBinding.mIvBack.setOnClickListener(this);

        ScaleCircleNavigator indicator = new ScaleCircleNavigator(this);
        // One dot per page, so the dot count always equals the pager's page count.
        indicator.setCircleCount(mFragmentList.size());
        indicator.setNormalCircleColor(getResources().getColor(R.color.color_BFBFBF));
        indicator.setSelectedCircleColor(getResources().getColor(R.color.color_FF3737));
        indicator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
            }
        });
        mBinding.mIndicator.setNavigator(indicator);
        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator, so
        // the highlighted dot follows the current page.
        ViewPagerHelper.bind(mBinding.mIndicator, mBinding.mViewPager);
        // With a single entry, for example KEY_METRONOME_VIDEO_1, which adds one video, there is
        // nothing to page through, so the dots are hidden.
        mBinding.mIndicator.setVisibility(mFragmentList.size() <= 1 ? View.GONE : View.VISIBLE);
        // onPageSelected fires only on a change of page, not for the initial page 0, which is why
        // getData displays the first entry itself.
        mBinding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes mTipsBeanList directly, relying on the fragments and
                // entries having been built in the same order.
                if (mTipsBeanList != null && mTipsBeanList.size() > 0) {
                    // The player and image view get their visibility only once, in getData. It
                    // stays correct here because every case fills its list with only videos or
                    // only images.
                    if (mTipsBeanList.get(position).isVideo()) {
                        //播放视频
                        mBinding.mVideo.release();
                        // The release() call just above ends the previous page's playback before
                        // setUp loads the new entry's URL and title. The full-mode and aspect
                        // settings repeat those used for the first entry in getData.
                        mBinding.mVideo.setUp(mTipsBeanList.get(position).getVideoUrl(), mTipsBeanList.get(position).getTitle());
                        mBinding.mVideo.enterFullMode = 3;
                        mBinding.mVideo.setAspectRatio(1);
                        mBinding.mVideo.play();
                    }else {
                        //图片
                        GlideLoadUtils.loadImage(mTipsBeanList.get(position).getImage(), mBinding.mIvImage);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Player callbacks; only status and mode changes are acted on.
        mBinding.mVideo.setPlayListener(new PlayListener() {
            @Override
            public void onEvent(int event, Integer... params) {

            }

            @Override
            public void onStatus(int status) {
                // On STATE_PAUSE the player is told to leave window fullscreen.
                if (status == DemoQSVideoView.STATE_PAUSE) {
                    mBinding.mVideo.quitWindowFullscreen();
                }
            }

            @Override
            public void onMode(int mode) {
                Log.e(TAG, "onMode: " + mode);
                // Every mode value is logged first. For MODE_WINDOW_NORMAL the same white status bar with
                // dark mode that onCreate set is applied again.
                if (mode == DemoQSVideoView.MODE_WINDOW_NORMAL){
                    StatusBarUtil.setColor(TipsActivity.this, Color.WHITE);
                    StatusBarUtil.setDarkMode(TipsActivity.this);
                }
            }
        });
        // The image view is visible only for image-only lists, so every entry has an image
        // resource here. The resource list is rebuilt on each tap in entry order, so viewer index
        // i matches pager page i.
        mBinding.mIvImage.setOnClickListener(v -> {
            List<Integer> imageList = new ArrayList<>();
            for (TipsBean tipsBean : mTipsBeanList) {
                imageList.add(tipsBean.getImage());
            }
            // GlideLoadUtils serves as the viewer's image loader. Starting at the pager's current
            // item opens the viewer on the picture that was tapped, and it animates from mIvImage.
            new StfalconImageViewer.Builder<>(this, imageList, new GlideLoadUtils())
                    .withStartPosition(mBinding.mViewPager.getCurrentItem())
                    .withBackgroundColor(getResources().getColor(R.color.black))
                    .withHiddenStatusBar(false)
                    .allowZooming(true)
                    .allowSwipeToDismiss(true)
                    .withTransitionFrom(mBinding.mIvImage)
                    .withImageChangeListener(new OnImageChangeListener() {
                        @Override
                        public void onImageChange(int position) {
                            // Moving the pager fires onPageSelected, which reloads mIvImage. The
                            // image behind the viewer therefore matches the last picture shown
                            // when the viewer is dismissed.
                            mBinding.mViewPager.setCurrentItem(position);
                        }
                    })
                    .withDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .show(true);
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener.
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }

    public void onBackPressed() {
        // If the player consumes the back press, the activity is not finished.
        if (mBinding.mVideo.onBackPressed()) return;
        super.onBackPressed();
    }

    public void onPause() {
        super.onPause();
        // In system float mode playback goes on while the activity is paused; otherwise the player
        // is paused.
        if (mBinding.mVideo.isSystemFloatMode()) return;
        mBinding.mVideo.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed, after the superclass call.
        if (mBinding.mVideo != null) mBinding.mVideo.release();
    }

    /**
     * Entry point for callers: pass the header title and one of the KEY_ type constants. For
     * example, show(context, title, KEY_CHORD_TIPS_1) leads getData to build two image entries and
     * show a two-dot indicator.
     */
    public static void show(Context context, String title, int type) {
        context.startActivity(new Intent(context, TipsActivity.class).putExtra(KEY_TITLE, title).putExtra(KEY_TYPE, type));
    }

    /**
     * 初始化数据，并展示第一条
     */
    private List<TipsBean> getData() {
        // Storing the new list in the field before filling it means mTipsBeanList is already set
        // when the first entry is displayed at the end.
        List<TipsBean> tipsBeanList = new ArrayList<>();
        mTipsBeanList = tipsBeanList;
        // Each case adds either only image entries (newBean with a drawable id) or only video
        // entries (newBean with a URL and true). No case mixes the two, and a type with no case
        // adds nothing.
        switch (mType) {
            // 调音
            case KEY_TUNING_TIPS_1:
                // Seven image tips for this type; the order of the add calls is the page order.
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_1,
                        "尤克里里的历史",
                        "尤克里里在1879年被葡萄牙移民引入到夏威夷。“尤克里里”这个词被翻译成“跳跃的跳蚤”，因为弹奏尤克里里时，手指跳动的方式就像几个跳蚤在指板上。在大陆一般习惯称为尤克里里，在港台等地一般译作乌克丽丽。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_2,
                        "新买的尤克里里？",
                        "在使用全新的尤克里里时，一定要伸展一下你的新尼龙音弦，这样才能长久保持正确的音调。如何伸展音弦，在指板上轻轻的上下弯曲每一根音弦几次即可。这将会使音弦走调，所以一定要在伸展之后，一定要重新给你的尤克里里调音。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_3,
                        "尤克里里音弦布置",
                        "第四根弦，在指板上离最左边最远的一根，实际上是比第2和第3根音弦更高的音符。这是上尤克里里声音独特的一部分原因。当音弦的不跟吉他上一样调音从最低到最高时，这被称之为“重入调谐”。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_4,
                        "标准还是传统？",
                        "现阶段最流行的尤克里里调音是G4-C5-E4-A4,也是标准调音方式。老一点儿的夏威夷音乐，使用更传统的A4-D4-F#4-B4调音布置。这两种方式没有对与错，你可以都尝试一下，再看一下哪种你最更喜欢。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_5,
                        "调音难点",
                        "你可能会发手机调音软件不能分辨尤克里里第1和第4个琴弦。这是因为这两个音符的音高非常接近。如果你使用自动模式，很难调音准确，可以先听一下软件中的琴弦声音，尽力尝试一下用耳朵调音，然后再切回软件的自动模式来确认你是否完美调音。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_6,
                        "尤克里里尺寸",
                        "常见的尺寸有四种，高音(soprano)21寸、中音(concert)23寸、次中音(tenor)26寸与低音(baritone)30寸，尺寸建议选择23寸的。\n制作尤克里里一般用到的木材有相思木，桃花芯木，云杉木等。"));
                tipsBeanList.add(newBean(R.mipmap.tune_ukulele_7,
                        "能使用拨片弹奏吗？",
                        "没有规定，你不能使用拨片弹奏，但是尤克里里最好的使用方式是，先用手指指甲向下扫弦，再用指腹向上扫弦。通常来说，在弹奏尤克里里的时候，我们不建议你使用硬拨片，但是你可以尝试一下软一点的拨片。"));
                break;
            case KEY_TUNING_TIPS_2:
                tipsBeanList.add(newBean(R.mipmap.tune_advanced_1,
                        "要经常调音",
                        "每次你弹吉他时都要调音。\n气温变化，设备移动 和其他很多因素都可能改变调音"));
                tipsBeanList.add(newBean(R.mipmap.tune_advanced_2,
                        "调音两次",
                        "琴颈压迫可能回改变调音。所以每次调音后，再检查每根琴弦一次。"));
                tipsBeanList.add(newBean(R.mipmap.tune_advanced_3,
                        "什么是十二平均律调音（C调音）",
                        "十二平均律是由中国明朝皇族世子朱载堉发现。十二平均律，又称“十二等程律”，是一种音乐定律方法，将一个纯八度（如c1-c2）按波长比例平均分成十二等份，每等分称为半音，各相邻两律之间的波长之比完全相等，它是最主要的调音法。十二平均律调音模式可以让你的琴弦调为任意音符。你需要知道每根弦的目标音符。你在调音器中选择自动模式，可将调音方式切换为十二平均律模式。"));
                tipsBeanList.add(newBean(R.mipmap.tune_advanced_4,
                        "高音符与低音符",
                        "一些音符同时为高音与低音。除了了根音符外，它们可能被标记为低音 ♭ (比根音符降半步)或 高音♯（比根音符高半步）。\n例如：C♯ 也是 D♭ ，D♯也是E♭。"));
                break;
            // Six video entries, each passed true as the video flag, so isVideo sends every page
            // of this type down the player path.
            case KEY_TUNING_VIDEO_1:
                tipsBeanList.add(newBean("https://media.example/guide/tune-video1.mp4",
                        "从标准调弦开始",
                        "标准调弦，EADGBE,很适合初学者。首先，调低音E(最粗的一根弦)开始，然后再一根根得调到高音E(最细的一根)。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/tune-video2.mp4",
                        "拨片与拨",
                        "再调音时，使用拨片（或你的拇指）来弹奏音弦。不要太用力或太轻：最准确的音调，来自于坚实的一拨。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/tune-video3.mp4",
                        "保持音符",
                        "拨一下音弦，然后暂停。让音调声响持续一会儿。让调音器“听取”音调，在声响持续的过程中你可以进行调音。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/tune-video4.mp4",
                        "高与低",
                        "太高？把弦钮朝着你的方向转动，可以使音调调低。太低？把旋钮朝着离你远的方向转动，可以使音调调高。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/tune-video5.mp4",
                        "先平后高",
                        "如何长久的保证弦的准确性：首先，将弦调得过松（声音会变得过平），然后慢慢旋转调紧来得到完美的音高。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/tune-video6.mp4",
                        "避免绷断音弦",
                        "为了避免调断音弦，你一定不要过分调紧音弦。一定要让音符响完为止，这样你就能听到当你旋转弦纽时的弦声变化。这是当你调紧张音弦时，尤为重要的地方，以为若你不注意你可能调弦过紧，而绷断琴弦。",
                        true));
                break;
            //节奏器
            case KEY_METRONOME_TIPS_1:
                tipsBeanList.add(newBean(R.mipmap.metronome_introduce_and_use_1,
                        "节拍器（Metronome）",
                        "是一种能在各种速度中发出一种稳定节拍的装置，节拍器在当代音乐教学中是必不可少的一物，合理使用节拍器，则对于乐器学习会取得事半功倍的效果。"));
                tipsBeanList.add(newBean(R.mipmap.metronome_introduce_and_use_2,
                        "节拍器作用",
                        "1.培养速度概念\n" +
                                "节拍器可以提升演奏者的节奏感。在音乐中，节奏是乐曲流动的脉搏，速度则是它的步伐。节拍器最基本的功能就是确定乐曲速度，对于一个优秀的演奏者来说，有敏锐的速度感是十分重要的，如果速度把握贴切，就可以自然而然抓住音乐的情感，弹奏得更好。反之，若是没有一个良好的速度感，就不能正确理解曲子的意境和情感，这样就有极大可能违背了曲子的本意。\n" +
                                "\n" +
                                "\n" +
                                "2.使演奏更平稳，节奏更均匀\n" +
                                "在练琴中有一个普遍存在的现象就是“难快易慢”。就是简单的段落演奏速度快，难的段落演奏速度慢。而一个具有良好节奏感的人，在演奏时往往善于感受、捕捉音的强弱与长短之间关系。使用节拍器可以做耐心地慢速练习，经过一段时间的练习，在循序渐进的调整后，弹奏的速度和节奏就会变得平稳而均匀。\n" +
                                "\n" +
                                "\n" +
                                "3.使演奏者集中注意力，提高演奏效率，不容易分神\n" +
                                "当一首曲子很长同时又要完整弹下来的时候，有些演奏者可能会分心或者走神，而节拍器的“嘀嗒”声刚好可以提醒演奏者一刻都不可以掉队，跟着节拍器，演奏者会不自觉地跟着节拍器有节奏、有韵律地弹奏，保持一种积极的状态。因为只有集中注意力弹奏了，才可以将感情自然地融入到曲子当中，这样既加深了对曲子的理解和记忆，又高效地完成了弹奏。\n" +
                                "\n"));
                tipsBeanList.add(newBean(R.mipmap.metronome_introduce_and_use_3,
                        "节拍器使用技巧",
                        "节拍器如果使用得当，能帮助大家练习，但是如果使用错误，也容易产生依赖性。需要注意：\n" +
                                "\n" +
                                "1.初学者在初期使用节拍器的时候一定要把握好度，如果过度使用节拍器会容易产生依赖性，不利于培养对乐曲的表达能力。\n" +
                                "\n" +
                                "2.在自己速度不稳定的时候，要用节拍器，可以让乐曲节奏速度变得稳定，在稳定后就停止使用，尽量自己数拍子；\n" +
                                "\n" +
                                "3.有些风格的乐曲不适合用节拍器，例如浪漫主义、印象主义、抒情类的乐曲，用了节拍器后反而弹出来非常机械，不符合乐曲风格。"));
                break;
            // A single video, so the indicator is hidden for this type.
            case KEY_METRONOME_VIDEO_1:
                tipsBeanList.add(newBean("https://media.example/guide/tempo-video1.mp4",
                        "掌握节奏",
                        "如何掌握音乐的节奏，试一下简单的节奏练习，试一下当弹奏一音符G和弦时，全音符、二分音符、四分音符如何掌握节奏。",
                        true));
                break;
            case KEY_CHORD_TIPS_1:
                tipsBeanList.add(newBean(R.mipmap.chord_basic_knowledge_1,
                        "音符与和弦的区别",
                        "一个音符是一个单独的音高，为你拨动一根音弦时听到的声音。一个和弦是一组音符同时一起演奏。音符就像是英文字母，和弦就像是单词。在吉他指板上有很多音符，对初学者来说很难记。\n" +
                                "\n" +
                                "所有的初学者应该将精力集中到和弦上。作为初学者不要去试着理解指板上的所有音符，这是一种令人头疼且无用的方式。"));
                tipsBeanList.add(newBean(R.mipmap.chord_basic_knowledge_2,
                        "读懂和弦图",
                        "和弦图是告诉我们和如何弹奏和弦的图表。包括的信息为在哪一品，哪根弦将会被哪根手指弹奏。\n" +
                                "\n" +
                                "1.和弦图最上方标注字母表示吉他和弦的和弦名。\n" +
                                "\n" +
                                "2.和弦名下方x标记是和弦外音，在弹奏此和弦时不需要弹此弦。\n" +
                                "\n" +
                                "3.和弦名下方o标记空弦音，即表示不要按弦时弹响的音。\n" +
                                "\n" +
                                "4.和弦图中圆黑点中数字表示是要按住某一品的某根弦，再弹奏。\n" +
                                "\n" +
                                "5.和弦侧边的数字是品位标记。\n" +
                                "\n" +
                                "6.和弦图中从左向右竖直的线条分别表示6根吉他弦。"));
                break;
            // Two video entries; the list is still video-only, so the image view stays hidden.
            case KEY_CHORD_VIDEO_1:
                tipsBeanList.add(newBean("https://media.example/guide/chord-video1.mp4",
                        "如何阅读和弦图",
                        "和弦图是用来阅读音乐指法基础的，和弦图有上下的线，和横着的线，横着的线代表音品，最上面的粗线是吉他的弦枕，在下面的是第一品，再往下是依次序是第二、第三、第四品。\n" +
                                "\n" +
                                "上下的线代表吉他弦，从左至右依次是E A D G B 和高E。 \n" +
                                "\n" +
                                "下一个要说的的是小圆点，弦图上的点告诉我们哪里放手指，比如你想弹一根手指的G和弦，把你的第三根手指放到高音E的第三品。再看一下和弦图顶部的X和O，x代表不要弹奏这根弦；O告诉我们空弦弹奏，也就是说，这跟弦要弹，但是按弦的手不需要来按这跟弦。\n" +
                                "\n" +
                                "看和线图就像是，墙上挂着吉他，我们直视指板。",
                        true));
                tipsBeanList.add(newBean("https://media.example/guide/chord-video2.mp4",
                        "1，2，3，4手指在5根弦上的热身练习",
                        "对于初学者或高级弹奏者，可以通过2分钟的热身练习，提高手指的速度与灵活。",
                        true));
                break;
            // Four image tips; tapping any of them opens the viewer across all four.
            case KEY_SIMULATOR_TIPS_1:
                tipsBeanList.add(newBean(R.mipmap.simulator_skill_1,
                        "吉他弹唱技巧一：背和弦",
                        "学吉他弹唱首先一定要很熟悉这首歌，这样的情况下才能再练习弹唱，如果一首歌你不会唱，唱得不熟，就想拿起吉他弹唱，那是自己打击自己，趁早放下。\n" +
                                "对很熟的一首歌怎么做好弹唱呢，第一点就是一定要背和弦，每一小节，每一拍或两拍用的和弦一定要背熟，不然，你唱着唱着不知弹什么和弦来伴奏，那不乱弹琴了。"));
                tipsBeanList.add(newBean(R.mipmap.simulator_skill_2,
                        "吉他弹唱技巧二：分解歌词",
                        "初学弹唱最大的头疼之处就是唱的快，弹得慢，总是没弹完，唱到下一句了，总是上一小节的歌词放到下一小节伴奏里唱，唱着唱着就乱了。怎么才能把唱与弹配合的天衣无缝呢？\n" +
                                "\n" +
                                "这招最实用，把歌词分解，哪一词，哪一个字，占多长时值，弹几个分解和弦，占一拍还是半拍，还是四分之一拍等等，比如说唱《送别》里的“长亭外”，第一小节共四拍，（它是四四拍歌4/4）所以，如果你弹的是普通的分解和弦节奏53231323，这种8分音符分解和弦，那就记住，4分音符上的词，要弹两下，8分音符下的词弹一下，所以，唱“长”字时，是弹两下，“亭”是35两个八分音连在一起，也是弹两下分解和弦，唱“外”字时，是占两个四分音符，要弹四个8分音分解和弦，就是说，如果配上C和弦，你弹53时唱“长”字，弹23时唱“亭”，弹1323时唱“外”，这样一分解后，你就能唱好。\n" +
                                "\n" +
                                "如果你弹的是5 3 12 3 这种12同时弹的和弦时，也可以像上面一样进行分解弹唱，节奏起伏更明显，唱起来更有味道。\n" +
                                "\n" +
                                "掌握这点后，所有熟悉的歌你几乎都能弹唱下来。\n"));
                tipsBeanList.add(newBean(R.mipmap.simulator_skill_3,
                        "吉他弹唱技巧三：起唱合拍",
                        "起唱合拍是吉他弹唱流行歌曲的最重要的一点，因为很多流行歌曲不按常理出牌，他第一个字是在前奏后的最后一小节的结尾处，你不能在下一小节里起唱，如果起唱不好，整个都乱了，根本弹唱不下来。比如说我们最喜欢的邓丽君的《月亮代表我的心》，起唱“你”是前奏后的最后一小节的最尾部，这时需要在弹最后一个分和弦时起唱，唱完你换把到主和弦，这样才能很我节奏和感情的唱下来，否则怎么也唱不好。\n" +
                                "\n" +
                                "还有一个比如说第一个音是休止符，这时怎么办？你弹和弦的第一个音时不唱，第二个音时开唱，（这里指休止符是8分音符，分解和弦按8分音符分解和弦伴奏）比如说齐秦外面的世界，他的起唱是个8分的休止符，所以，你在弹第一个分解和弦音时，不能起唱，第二个音才开始起唱，不然，唱不了节奏感，唱乱了。\n" +
                                "\n" +
                                "起唱合拍很重要，如果你起唱也很好的把握了，那恭喜你，成为弹唱中的高手很容易了，只要你有副好嗓子。\n"));
                tipsBeanList.add(newBean(R.mipmap.simulator_skill_4,
                        "吉他弹唱技巧四：伴奏与歌词同步",
                        "伴奏与歌词同步，这条是指在一些流行歌曲中，突然一小节的歌谱中间出现休止符，或者结尾出现休止符，或者一小节的第二拍或四四拍歌中的第三拍（弱强拍）有休止符，或增时线（－）怎么办？如果你不学会停顿或把握时值，可能后半句就唱乱了，这时，就要再次分解歌词和分解和弦的配合，达到同步，不然，你弹完了，词没唱完，晚半拍或者早半拍，唱起来乱七八糟，所以，伴奏与歌词同步，这一点一定要把握好，这个需要多次的练习，并把一首歌听唱到比女朋友还熟悉的地步，这样就能很好的弹唱完一首歌！\n" +
                                "\n" +
                                "如果上面四个技巧你全掌握了，那你就可能在舞台上一展歌喉，成为人人羡慕的高手！\n"));
                break;
            case KEY_SIMULATOR_VIDEO_1:
                tipsBeanList.add(newBean("https://media.example/guide/simulator-video1.mp4",
                        "如何使用吉他模拟器呢？",
                        "首先在和弦编辑功能中，将所要弹奏乐曲的和弦添加到和弦面板并保存，然后打开和弦模拟器，就可以进行弹奏了。弹奏时，可以一只手负责选中和弦，一只手负责扫弦。",
                        true));
                break;
        }

        // The switch must have added at least one entry, or get(0) throws
        // IndexOutOfBoundsException. The first entry's kind decides which of the two views is
        // shown.
        if (mTipsBeanList.get(0).isVideo()) {
            //播放视频
            mBinding.mVideo.setUp(mTipsBeanList.get(0).getVideoUrl(), mTipsBeanList.get(0).getTitle());
            mBinding.mVideo.enterFullMode = 3;
            mBinding.mVideo.setAspectRatio(1);
            mBinding.mVideo.play();
            // This is the only place visibility is chosen. The choice holds for all later pages,
            // since onPageSelected only reloads content.
            mBinding.mVideo.setVisibility(View.VISIBLE);
            mBinding.mIvImage.setVisibility(View.GONE);
        }else {
            //图片
            GlideLoadUtils.loadImage(mTipsBeanList.get(0).getImage(), mBinding.mIvImage);
            mBinding.mIvImage.setVisibility(View.VISIBLE);
            mBinding.mVideo.setVisibility(View.GONE);
        }
        // Returned to initView, which stores the same list again and builds the fragments from it.
        return mTipsBeanList;
    }

    /**
     * Builds an image entry; the URL overload below builds video entries and takes the video flag
     * explicitly.
     */
    private TipsBean newBean(int image, String title, String content) {
        return new TipsBean(image, title, content);
    }

    /**
     * Video overload; every call in getData passes true for isVideo.
     */
    private TipsBean newBean(String videoUrl, String title, String content, boolean isVideo) {
        return new TipsBean(videoUrl, title, content, isVideo);
    }
}
