/*
 * Holds the look and behaviour settings for a phone-number login authorization page, its
 * privacy-check dialog, the agreement pages it opens and an SMS login page, as one object that is
 * built once and then read through getters. The nested Builder starts from its own defaults. Each
 * Builder method other than build() changes one or a few fields and returns the same Builder, so
 * calls chain. build() passes the Builder to the private constructor, which copies the Builder's
 * values into the config's own fields. Lists, arrays, views, toasts and listeners are copied as
 * references, so a built config shares its custom-view lists and checkbox margin arrays with the
 * Builder that made it. Besides setCreateTime and the public dimensionUnit and appLanguageType
 * fields, the built config offers no way to change a value.
 */
package cn.jiguang.verifysdk.api;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import cn.jiguang.verifysdk.ui.CustomView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JVerifyUIConfig {
    //授权页UI设置
    //*******************公共部分*******************
    private int navColor; //导航栏背景色
    /**
     * Filled from the Builder, whose default is "登录". setNavText stores null as given, so this can
     * be null.
     */
    private String navText; //标题栏文字
    private int navTextColor; //标题栏文字颜色
    /**
     * Stored exactly as passed to setNavReturnImgPath. The Builder default is the string
     * "umcsdk_return_bg", the same literal that privacyNavReturnBtnPath starts from, but the two
     * fields are set independently.
     */
    private String navReturnImgPath; // 导航栏图标路径
    /**
     * Set only by setPrivacyNavReturnBtnPath. It is separate from privacyNavReturnBtn, which holds
     * a whole View rather than a string.
     */
    private String privacyNavReturnBtnPath; // 协议页导航栏图标路径
    /**
     * With logoHeight, this comes from a Builder default of 70. logoOffsetY below starts at 50 in
     * the Builder.
     */
    private int logoWidth; // logo的宽度
    private int logoHeight; // logo的高度
    private int logoOffsetY; // logo距离顶部的距离
    private boolean logoHidden; // logo是否隐藏 默认显示
    private int numberColor; //号码栏字体颜色
    /**
     * The Builder default is 184, which places it between the logo offset of 50 and the login
     * button offset of 254.
     */
    private int numFieldOffsetY; //号码栏相对屏幕顶部的偏移
    private String logBtnText;  //登录按钮文字
    private int logBtnOffsetY; //登录按钮相对屏幕顶部的偏移
    private int logBtnTextColor;  //登录文字颜色
    /**
     * Filled through setLogBtnImgPath, not a setter named after this field. It defaults to
     * "umcsdk_login_btn_bg", the same string the privacy-check dialog button and the SMS login
     * button start from.
     */
    private String logBtnBackgroundPath; // 登录按钮背景
    private String uncheckedImgPath; // 未选中状态
    private String checkedImgPath; // 选中状态
    /**
     * The Builder default is 30. The only Builder setter for it, setPrivacyOffsetY, is marked
     * deprecated.
     */
    private int privacyOffsetY; // 协议栏相对于屏幕底部的偏移
    private boolean privacyState; // 协议选中状态，默认checkbox 默认不选中
    /**
     * The four clause fields here are filled only by the deprecated setAppPrivacyOne and
     * setAppPrivacyTwo. Each stays null if its setter is never called, and becomes the empty
     * string when that setter gets a null or empty argument.
     */
    private String CLAUSE_NAME; //协议一名字
    private String CLAUSE_URL;  //协议一地址
    /**
     * Set together with CLAUSE_COLOR in one setAppPrivacyColor call. There is no setter for just
     * one of the two.
     */
    private int CLAUSE_BASE_COLOR; //协议一运营商协议前颜色
    private int CLAUSE_COLOR; //协议一名字颜色
    private String CLAUSE_NAME_TWO; //协议二名字
    private String CLAUSE_URL_TWO;  //协议二地址
    /**
     * The Builder default is 224. sloganBottomOffsetY, which defaults to -1, is carried next to
     * it, and both reach the getters unchanged.
     */
    private int sloganOffsetY;
    private int sloganTextColor;  //slogan文字颜色
    private String authBGImgPath;  //背景图
    private String authBGGifPath; // gif 动态授权页
    /**
     * Set in the same call as authBGVideoImgPath (setAuthBGVideoPath), so setting a video path
     * always also overwrites the preview image path, with null if null was passed.
     */
    private String authBGVideoPath; //视频路径
    private String authBGVideoImgPath; //视频第一帧末加载好前的预览图片
    /**
     * Receives views from both addCustomView (isNavControl false) and addNavControlView
     * (isNavControl true), in call order. This is the Builder's own list object, not a copy.
     */
    private List<CustomView> customViews; // 自定义View联合
    /**
     * Filled only by addBottomView. Unlike addCustomView, that method does not tag the view or
     * take an isFinish value.
     */
    private List<CustomView> bottomViewList;
    /**
     * Filled only by addCustomViewToCheckDialog. All three custom-view lists start as empty
     * CopyOnWriteArrayLists in the Builder, and no setter replaces them, so none of them is ever
     * null.
     */
    private List<CustomView> customViewsToCheckDialog; // 自定义View联合
    private boolean navTransparent; // 授权页背景是否全屏 默认不是全屏
    /**
     * May hold any Number subclass the caller passed to setNumberSize, including null.
     * getNumberSize reads it through floatValue().
     */
    private Number numberSize; // number 字体大小
    /**
     * Becomes true only through setDialogTheme. No Builder method sets it back to false, so once a
     * Builder has had setDialogTheme called, every config it builds is in dialog mode.
     */
    private boolean isDialogMode = false; // 是否弹窗模式
    /**
     * The Builder starts from the same 300 by 500 size and 0,0 offsets. setDialogTheme replaces
     * all four of these values and isDialogBottom in one call.
     */
    private int dialogWidth = 300;
    private int dialogHeight = 500;
    private int dialogOffsetX = 0;  //相对于 x 轴坐标原点的位置（左）
    private int dialogOffsetY = 0;  //相对于 y 轴坐标原点的位置（下）
    private boolean isDialogBottom = false; //对话框是否显示在底部
    private int sloganBottomOffsetY = -1; // 标语相对底部距离

    /**
     * The horizontal offsets in this group all start at -1 in the Builder. Each has its own
     * setter; numberOffsetX is filled by setNumFieldOffsetX.
     */
    private int logoOffsetX;
    private int numberOffsetX;
    private int logBtnOffsetX;
    private int privacyOffsetX;
    /**
     * The four privacy margins start at -1 and are filled one by one by setPrivacyMarginL,
     * setPrivacyMarginR, setPrivacyMarginT and setPrivacyMarginB.
     */
    private int privacyMarginL;
    private int privacyMarginR;
    private int privacyMarginT;
    private int privacyMarginB;
    private int sloganOffsetX;

    /**
     * The Builder defaults are 300 for the width and 36 for the height. The SMS login button
     * starts from the same pair.
     */
    private int logBtnWidth; // 登录按钮宽
    private int logBtnHeight; // 登录按钮高
    /**
     * Typed as Number, but the Builder only ever fills it with the Integer default 15 or an int
     * passed to setLogBtnTextSize. It is therefore never null, and getLogBtnTextSize cannot fail
     * on it.
     */
    private Number logBtnTextSize;// 登录按钮字体大小
    private boolean logBtnTextBold; // 登录按钮字体加粗
    private boolean isPrivacyTextGravityCenter;// 协议栏是否居中显示
    /**
     * privacyClauseStart and privacyClauseEnd are set together by setPrivacyText, which turns null
     * into the empty string. privacyClauseAnd1 and privacyClauseAnd2 have no Builder setter, so
     * every built config carries "和" and "、" for them.
     */
    private String privacyClauseStart;
    private String privacyClauseAnd1;
    private String privacyClauseAnd2;
    private String privacyClauseEnd;
    private boolean isStatusBarColorWithNav; // 状态栏背景色和导航栏一致 默认为false
    private int navTextSize; // 导航栏文字大小 默认17sp
    private boolean isNavTextBold; // 导航栏文字是否加粗
    private boolean isNavReturnBtnHidden; // 导航栏返回按钮是否隐藏
    private int privacyTextSize; // 协议栏文字大小 默认10sp
    private boolean isStatusBarDarkMode; // 状态栏图标颜色—是否为暗夜模式
    /**
     * Spelled "Starus" here and in its getter. It is filled from the Builder field
     * isStatusBarTransparent, which is set by setStatusBarTransparent.
     */
    private boolean isStarusBarTransparent; // 状态栏是否透明
    private boolean isStatusBarHidden; // 状态栏是否隐藏
    /**
     * Both return-button dimensions start at ViewGroup.LayoutParams.WRAP_CONTENT, which is -2.
     * That is a different value from the -1 the offset fields start from.
     */
    private int navReturnBtnWidth; // 导航栏返回按钮宽度
    private int navReturnBtnHeight; // 导航栏返回按钮高度
    /**
     * The Builder default is 12. The right-side offset and the vertical offset below both start at
     * -1.
     */
    private int navReturnBtnOffsetX; // 导航栏返回按钮左偏移量
    private int navReturnBtnRightOffsetX; //导航栏按钮左在右侧时偏移量
    private int navReturnBtnOffsetY; // 导航栏返回按钮上偏移量
    private boolean navHidden; // 导航栏是否隐藏
    private boolean virtualButtonHidden; // 虚拟按键是否隐藏
    private int logoOffsetBottomY; // logo相对于登录框底部位置
    private int numberFieldOffsetBottomY; // 号码栏相对于登录框底部位置
    /**
     * Both number-field dimensions start at WRAP_CONTENT, which is -2.
     */
    private int numberFieldWidth; // 号码栏宽
    private int numberFieldHeight; // 号码栏高
    private boolean isNumberTextBold; // 号码栏字体是否加粗
    private int logBtnBottomOffsetY; // 登录按钮相对于底部位置
    private int privacyTopOffsetY; // 协议栏相对于登录按钮的偏移量
    private boolean isPrivacyCheckboxHidden; // 协议选择checkbox是否隐藏
    /**
     * The Builder default is 9. The SMS page has its own checkbox size, which starts at the same
     * value.
     */
    private int privacyCheckboxSize;
    /**
     * Four entries, in the order left, top, right, bottom, with a Builder default of {3,3,3,3}.
     * The array object is shared with the Builder, so writing into the array returned by the
     * getter changes every holder of that reference.
     */
    private int[] privacyCheckboxMargin;
    private boolean privacyWithBookTitleMark; // 协议栏是否加书名号
    private int sloganTextSize; // slogan字体大小
    private boolean isSloganHidden; // slogan是否隐藏
    private boolean isSloganTextBold; // slogan字体是否加粗
    /**
     * setLoadingView sets this view to View.GONE at the moment it is stored, before any config is
     * built.
     */
    private View customLoadingView; // 自定义Loading View
    /**
     * Filled from the Builder field customLoadingAnimation. It stays null when setLoadingView was
     * given a null view, because that call returns without storing the animation either.
     */
    private Animation loadingAnimation; // 自定义Loading View动画
    private int privacyNavColor; // 隐私条款页导航栏的背景色
    private int privacyNavTitleTextColor; // 隐私条款导航条字体颜色
    private boolean isPrivacyNavTitleTextBold; // 隐私条款导航条字体是否加粗
    private int privacyNavTitleTextSize; // 隐私条款导航条字体大小
    private View privacyNavReturnBtn; // 隐私条款导航条返回按钮
    private boolean privacyCheckboxInCenter; //隐私条款checkbox是否和第一行文字居中,默认是不居中
    /**
     * Filled by setLogoImgPath. It defaults to null in the Builder.
     */
    private String logoResName;
    /**
     * WRAP_CONTENT (-2) unless changed through the deprecated setPrivacyTextWidth.
     */
    private int privacyTextWidth; // 隐私条款栏最大宽度
    private boolean isPrivacyTextBold; // 隐私条款字体是否加粗
    private boolean isPrivacyUnderlineText; // 隐私条款是否有下划线
    /**
     * Filled from the Builder field named toast. enableHintToast sets it in the same call as the
     * enable flag, so the flag and the toast can be null or true independently.
     */
    private Toast hintToast;  // 用户未勾选隐私条款弹出的 toast
    private boolean enableHintToast = false; // 隐私条款弹出的 toast 的开关，默认关
    private String appPrivacyNavTitle1 = null; // 协议一页面标题的通用名称
    private String appPrivacyNavTitle2 = null; // 协议二页面标题的通用名称
    /**
     * This flag and the privacy-page flags below all start false. Each has its own Builder setter
     * named after it.
     */
    private boolean virtualButtonTransparent = false;
    private boolean privacyStatusBarColorWithNav = false;
    private boolean privacyStatusBarDarkMode = false;
    private boolean privacyStatusBarTransparent = false;
    private boolean privacyStatusBarHidden = false;
    private boolean privacyVirtualButtonTransparent = false;
    /**
     * The Builder never sets this, so it is 0 until setCreateTime is called on the built config.
     * That setter is the only setter the config offers.
     */
    private long createTime;
    /**
     * Both animation flags start true in the Builder and are switched off only by
     * setNeedStartAnim(false) or setNeedCloseAnim(false).
     */
    private boolean needStartAnim = true;
    private boolean needCloseAnim = true;
    private boolean openPrivacyInBrowser = false;
    private boolean isPrivacyViewDarkMode;

    // 进入授权页指定动画
    private int enterAnimResId;
    /**
     * Together with enterAnimResId, this is 0 unless overridePendingTransition was called. That
     * method always sets both ids at once.
     */
    private int exitAnimResId;
    // 设置昏暗度。在0.0到1.0之间，0.0完全不暗，1.0全暗。
    private float dimAmount = 0.0f;
    //设置后需要检查隐私条款信息框
    private boolean enablePrivacyCheckDialog=false;
    /**
     * Filled by setLoginActionListener and null by default.
     */
    private JVerifyLoginBtClickListener jVerifyLoginBtClickListener;
    /**
     * Set through setprivacyCheckDialogGravity, which starts with a lower-case p. Any int is
     * accepted, so OR-ed Gravity flags such as Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL pass
     * through unchanged.
     */
    private int privacyCheckDialogGravity=Gravity.CENTER;
    /**
     * Width and height of the privacy-check dialog start at WRAP_CONTENT (-2). The two offsets
     * below start at 0.
     */
    private int privacyCheckDialogWidth=ViewGroup.LayoutParams.WRAP_CONTENT;
    private int privacyCheckDialogHeight=ViewGroup.LayoutParams.WRAP_CONTENT;
    private int privacyCheckDialogOffsetX=0;
    private int privacyCheckDialogOffsetY=0;
    private int privacyCheckDialogBackgroundColor = Color.WHITE;
    /**
     * Starts as the empty string rather than null, so a default build never returns null here.
     */
    private String privacyCheckDialogBackgroundImgPath = "";
    private int privacyCheckDialogTitleTextSize=12;
    /**
     * Replaced in the constructor by the Builder's title, which has the same default.
     */
    private String privacyCheckDialogTitleText = "请阅读并同意以下条款";
    /**
     * The four button margins of the check dialog start at -1 and are set one by one.
     */
    private int privacyCheckDialogLogBtnMarginL=-1;
    private int privacyCheckDialogLogBtnMarginR=-1;
    private int privacyCheckDialogLogBtnMarginT=-1;
    private int privacyCheckDialogLogBtnMarginB=-1;
    /**
     * The constructor overwrites this initial value with the Builder's, whose default is "同意并登录".
     * A default build therefore reports that string.
     */
    private String privacyCheckDialogLogBtnText="同意并继续";
    private int privacyCheckDialogTitleTextColor=0xFF333333;
    private int privacyCheckDialogContentTextSize=6;
    private int privacyCheckDialogContentTextGravity=Gravity.CENTER; //居中
    /**
     * The four content paddings start at -1, independently of the button margins above.
     */
    private int privacyCheckDialogContentTextPaddingL=-1;
    private int privacyCheckDialogContentTextPaddingT=-1;
    private int privacyCheckDialogContentTextPaddingR=-1;
    private int privacyCheckDialogContentTextPaddingB=-1;
    /**
     * Replaced in the constructor by the Builder's value, whose default is "umcsdk_login_btn_bg".
     */
    private String privacyCheckDialogLogBtnImgPath="";

    private int privacyCheckDialoglogBtnTextColor=Color.WHITE;
    /**
     * The check dialog button starts at 120 wide and 30 high.
     */
    private int privacyCheckDialogLogBtnWidth=120;
    private int privacyCheckDialogLogBtnHeight=30;
    /**
     * Filled by setPrivacyNameAndUrlBeanList and null until that is called. The caller's list
     * object is kept, so changes the caller makes to it later are visible here.
     */
    private List<PrivacyBean> privacyBeanList;
    private boolean navBarDarkMode=false;

    /**
     * Both colors start at 0, the same int as Color.TRANSPARENT.
     */
    private int privacyVirtualButtonColor = 0;
    private int virtualButtonColor = 0;

    // 单位类型
    public int dimensionUnit = TypedValue.COMPLEX_UNIT_SP;
    //语言类型
    public int appLanguageType = 0;

    //*******************短信登录公共部分*******************
    private String smsNavText; //标题栏文字

    //短信登录部分
    private int smsSloganTextSize = 10; // 切换号码登录
    private boolean isSmsSloganHidden = false; // 切换号码登录 是否隐藏
    private boolean isSmsSloganTextBold = false; // 切换号码登录文字是否加粗
    private int smsSloganOffsetX = -1; // 切换号码登录
    private int smsSloganOffsetY = -1; // 切换号码登录
    /**
     * Package-private, unlike its neighbours. It is still filled from the Builder like the rest.
     */
    int smsSloganOffsetBottomY = -1; // 切换号码登录
    private int smsSloganTextColor = 0xff666666;  //切换号码登录文字颜色

    // 所示LOGO
    private int smsLogoWidth = -1; // 短信所示LOGO
    private int smsLogoHeight = -1; // 短信所示LOGO
    private int smsLogoOffsetX = -1; // 短信所示LOGO
    private int smsLogoOffsetY = -1; // 短信所示LOGO
    private int smsLogoOffsetBottomY = -1; // 短信所示LOGO
    private boolean isSmsLogoHidden = false; // 短信所示LOGO 是否隐藏
    /**
     * Filled by setSmsLogoImgPath and null by default.
     */
    private String smsLogoResName = null; // 短信所示LOGO

    //手机号码显示部分
    private int smsPhoneTextViewOffsetX = -1; // 短信手机号码
    private int smsPhoneTextViewOffsetY = -1; // 短信手机号码
    private int smsPhoneTextViewTextSize = -1; // 短信手机号码
    private int smsPhoneTextViewTextColor = -1; // 短信手机号码

    //输入手机号码输入框
    private int smsPhoneInputViewTextColor = -1;
    private int smsPhoneInputViewOffsetX = -1;
    private int smsPhoneInputViewOffsetY = -1;
    /**
     * Both SMS phone input dimensions start at WRAP_CONTENT (-2) in the Builder.
     */
    private int smsPhoneInputViewWidth = -1;
    private int smsPhoneInputViewHeight = -1;
    private int smsPhoneInputViewTextSize = -1;

    //验证码显示部分
    private int smsVerifyCodeTextViewOffsetX = -1; // 短信校验码说明
    private int smsVerifyCodeTextViewOffsetY = -1; // 短信校验码说明
    private int smsVerifyCodeTextViewTextSize = -1; // 短信校验码说明
    private int smsVerifyCodeTextViewTextColor = -1; // 短信校验码说明

    //输入验证码输入框
    private int smsVerifyCodeEditTextViewOffsetX = -1; // 校验码输入框
    private int smsVerifyCodeEditTextViewOffsetY = -1; // 校验码输入框
    private int smsVerifyCodeEditTextViewOffsetR = -1; // 校验码输入框
    private int smsVerifyCodeEditTextViewTextSize = -1; // 校验码输入框
    private int smsVerifyCodeEditTextViewTextColor = -1; // 校验码输入框
    /**
     * The Builder default is ViewGroup.LayoutParams.MATCH_PARENT, whose value is -1, the same int
     * the offset fields in this section start from.
     */
    private int smsVerifyCodeEditTextViewWidth = -1; // 校验码输入框
    private int smsVerifyCodeEditTextViewHeight = -1; // 校验码输入框

    //获取验证码按钮
    private int smsGetVerifyCodeTextViewOffsetX = -1;
    private int smsGetVerifyCodeTextViewOffsetY = -1;
    private int smsGetVerifyCodeTextViewOffsetR = -1;
    private int smsGetVerifyCodeTextViewTextSize = -1;
    private int smsGetVerifyCodeTextViewTextColor = -1;
    private String smsGetVerifyCodeBtnBackgroundPath = null; // 获取验证码按钮背景
    /**
     * Both this flag and the toast below are set in one setSmsGetVerifyCodeDialog call. The flag
     * starts true and the toast starts null.
     */
    private boolean enableSmsGetVerifyCodeDialog = true; //点击获取验证码按钮中断弹出toast的开关
    private Toast smsGetVerifyCodeDialog = null; //点击获取验证码按钮中断弹出toast

    //登录按钮
    private int smsLogBtnOffsetX = -1; //短信登录按钮相对屏幕左边的偏移
    private int smsLogBtnOffsetY = -1; //短信登录按钮相对屏幕顶部的偏移
    private int smsLogBtnBottomOffsetY = -1; //短信登录按钮相对屏幕底部的偏移
    private int smsLogBtnWidth = -1; // 短信登录按钮宽
    private int smsLogBtnHeight = -1; // 短信登录按钮高
    /**
     * Stored as an int. getSmsLogBtnTextSize widens it to float, so the default 15 is read as
     * 15.0f.
     */
    private int smsLogBtnTextSize = -1;// 短信登录按钮字体大小
    /**
     * The Builder default is "登录". setSmsLogBtnText stores null as given.
     */
    private String smsLogBtnText = null ; //登录按钮文字
    private int smsLogBtnTextColor = -1;  //短信登录文字颜色
    private boolean isSmsLogBtnTextBold = false; // 短信登录按钮字体加粗
    private String smsLogBtnBackgroundPath = null; // 短信登录按钮背景

    //分隔线
    private int smsFirstSeperLineOffsetX = -1;
    /**
     * Both separator lines start with a left offset of 16, a vertical offset of 5 and a right
     * offset of 16, and both start with the same color int.
     */
    private int smsFirstSeperLineOffsetY = -1;
    private int smsFirstSeperLineOffsetR = -1;
    private int smsFirstSeperLineColor = -1;
    private int smsSecondSeperLineOffsetX = -1;
    private int smsSecondSeperLineOffsetY = -1;
    private int smsSecondSeperLineOffsetR = -1;
    private int smsSecondSeperLineColor = -1;


    private boolean isSmsPrivacyTextGravityCenter = false;// 协议栏是否居中显示
    private int smsPrivacyOffsetX = -1;// 协议栏左边距
    private int smsPrivacyOffsetY = -1;// 协议栏底边距
    private int smsPrivacyTopOffsetY = -1;// 协议栏顶边距
    private int smsPrivacyMarginL = -1;// 协议栏左margin
    private int smsPrivacyMarginR = -1;// 协议栏右margin
    private int smsPrivacyMarginT = -1;// 协议栏顶部margin
    private int smsPrivacyMarginB = -1;// 协议栏底部margin
    private int smsPrivacyCheckboxSize = -1;//协议栏checkbox的大小
    private boolean isSmsPrivacyCheckboxInCenter = false;//协议栏checkbox基于第一行文字居中
    /**
     * Stored exactly as passed to setSmsPrivacyCheckboxMargin, with no length check. It may
     * therefore hold fewer or more than four entries, unlike privacyCheckboxMargin, which its
     * setter always builds with four.
     */
    private int[] smsPrivacyCheckboxMargin; //checkbox的偏移量
    /**
     * Null unless setSmsPrivacyBeanList was called. The list reference is kept as given.
     */
    private List<PrivacyBean> smsPrivacyBeanList = null; // 短信页面的协议内容集合
    /**
     * Start and end texts default to "我已阅读并同意" and "相关协议". Their setters store null as given,
     * unlike setPrivacyText, which replaces null with "".
     */
    private String smsPrivacyClauseStart;
    private String smsPrivacyClauseEnd;

    //短信自定义控件
    List<CustomView> smsCustomViews;

    //短信点击回调
    private SmsClickActionListener smsClickActionListener;
    /**
     * Both this flag and smsListener start false, the Java default, because the Builder fields
     * have no initializer.
     */
    private boolean enableSMSService;
    private boolean smsListener;


    /**
     * The value passed to setprivacyCheckDialogGravity, otherwise Gravity.CENTER.
     */
    public int getPrivacyCheckDialogGravity() {
        return privacyCheckDialogGravity;
    }

    public int getPrivacyCheckDialogWidth() {
        return privacyCheckDialogWidth;
    }

    public int getPrivacyCheckDialogHeight() {
        return privacyCheckDialogHeight;
    }

    public int getPrivacyCheckDialogOffsetX() {
        return privacyCheckDialogOffsetX;
    }

    public int getPrivacyCheckDialogOffsetY() {
        return privacyCheckDialogOffsetY;
    }

    public int getPrivacyCheckDialogBackgroundColor() {
        return privacyCheckDialogBackgroundColor;
    }

    /**
     * The empty string unless a path was set. It is null only if null was passed to the setter.
     */
    public String getPrivacyCheckDialogBackgroundImgPath() {
        return privacyCheckDialogBackgroundImgPath;
    }

    public int getPrivacyCheckDialogTitleTextSize() {
        return privacyCheckDialogTitleTextSize;
    }

    public String getPrivacyCheckDialogTitleText(){
        return privacyCheckDialogTitleText;
    }

    public int getPrivacyCheckDialogLogBtnMarginL() {
        return privacyCheckDialogLogBtnMarginL;
    }

    public int getPrivacyCheckDialogLogBtnMarginR() {
        return privacyCheckDialogLogBtnMarginR;
    }

    public int getPrivacyCheckDialogLogBtnMarginT() {
        return privacyCheckDialogLogBtnMarginT;
    }

    public int getPrivacyCheckDialogLogBtnMarginB() {
        return privacyCheckDialogLogBtnMarginB;
    }

    /**
     * Reports "同意并登录" for a default build, because the constructor copies the Builder's value.
     */
    public String getPrivacyCheckDialogLogBtnText() {
        return privacyCheckDialogLogBtnText;
    }

    public int getPrivacyCheckDialogTitleTextColor() {
        return privacyCheckDialogTitleTextColor;
    }

    /**
     * The Builder default is 6, half the title text size default of 12.
     */
    public int getPrivacyCheckDialogContentTextSize() {
        return privacyCheckDialogContentTextSize;
    }

    public int getPrivacyCheckDialogContentTextGravity() {
        return privacyCheckDialogContentTextGravity;
    }

    public int getPrivacyCheckDialogContentTextPaddingL() {
        return privacyCheckDialogContentTextPaddingL;
    }

    public int getPrivacyCheckDialogContentTextPaddingT() {
        return privacyCheckDialogContentTextPaddingT;
    }

    public int getPrivacyCheckDialogContentTextPaddingR() {
        return privacyCheckDialogContentTextPaddingR;
    }

    public int getPrivacyCheckDialogContentTextPaddingB() {
        return privacyCheckDialogContentTextPaddingB;
    }

    /**
     * Reports "umcsdk_login_btn_bg" unless setPrivacyCheckDialogLogBtnImgPath was called.
     */
    public String getPrivacyCheckDialogLogBtnImgPath() {
        return privacyCheckDialogLogBtnImgPath;
    }

    public int getPrivacyCheckDialoglogBtnTextColor() {
        return privacyCheckDialoglogBtnTextColor;
    }

    public int getPrivacyCheckDialogLogBtnWidth() {
        return privacyCheckDialogLogBtnWidth;
    }

    public int getPrivacyCheckDialogLogBtnHeight() {
        return privacyCheckDialogLogBtnHeight;
    }

    public boolean isNavBarDarkMode() {
        return navBarDarkMode;
    }

    /**
     * Null unless setPrivacyNameAndUrlBeanList was called. Otherwise it returns the caller's own
     * list object.
     */
    public List<PrivacyBean> getPrivacyBeanList() {
        return privacyBeanList;
    }

    public int getPrivacyVirtualButtonColor() {
        return privacyVirtualButtonColor;
    }

    public int getVirtualButtonColor() {
        return virtualButtonColor;
    }

    /**
     * The listener passed to setLoginActionListener, or null.
     */
    public JVerifyLoginBtClickListener getjVerifyLoginBtClickListener(){
        return jVerifyLoginBtClickListener;
    }
    /**
     * 0 for both ids unless overridePendingTransition was called.
     */
    public int getEnterAnimResId() {
        return enterAnimResId;
    }

    public int getExitAnimResId() {
        return exitAnimResId;
    }

    /**
     * Reports the Builder's value, 0.5f unless setDimAmount was called. setDimAmount does no range
     * check, so a value such as 1.5f comes back unchanged.
     */
    public float getDimAmount() {
        return dimAmount;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public String getPrivacyNavReturnBtnPath() {
        return privacyNavReturnBtnPath;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    /**
     * Null if setAppPrivacyOne was never called, "" if it was called with an empty or null
     * argument, and the given name otherwise.
     */
    public String getClauseName() {
        return CLAUSE_NAME;
    }

    public String getClauseUrl() {
        return CLAUSE_URL;
    }

    public int getClauseBaseColor() {
        return CLAUSE_BASE_COLOR;
    }

    public int getClauseColor() {
        return CLAUSE_COLOR;
    }

    /**
     * Follows the same null, empty or name pattern as getClauseName, but for setAppPrivacyTwo.
     */
    public String getClauseNameTwo() {
        return CLAUSE_NAME_TWO;
    }

    public String getClauseUrlTwo() {
        return CLAUSE_URL_TWO;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    /**
     * Both the video path and its preview image come from one setAuthBGVideoPath call.
     */
    public String getAuthBGVideoPath(){
        return authBGVideoPath;
    }
    public String getAuthBGVideoImgPath(){
        return authBGVideoImgPath;
    }

    public String getAuthBGGifPath(){
        return authBGGifPath;
    }

    /**
     * Returns the live list shared with the Builder. It holds addCustomView and addNavControlView
     * entries in call order, distinguished by isNavControl. It is never null. Because it is a
     * CopyOnWriteArrayList, a loop over it sees a snapshot even if the Builder adds a view
     * meanwhile.
     */
    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /**
     * The live list filled by addCustomViewToCheckDialog, empty by default and never null.
     */
    public List<CustomView> getCustomViewsToCheckDialog() {
        return customViewsToCheckDialog;
    }

    /**
     * The live list filled by addBottomView, empty by default and never null.
     */
    public List<CustomView> getBottomViewList() {
        return bottomViewList;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    /**
     * Converts whatever Number was stored. The default Integer 18 gives 18.0f and a Double 16.5
     * gives 16.5f. If setNumberSize was given null, floatValue() throws NullPointerException here.
     */
    public float getNumberSize() {
        return numberSize.floatValue();
    }

    /**
     * Named without a "get" or "is" prefix. It reports the value from setPrivacyState, false by
     * default.
     */
    public boolean privacyState() {
        return privacyState;
    }

    /**
     * True only after setDialogTheme was called on the Builder.
     */
    public boolean isDialogMode() {
        return isDialogMode;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public boolean isDialogBottom() {
        return isDialogBottom;
    }

    public int getSloganBottomOffsetY() {
        return sloganBottomOffsetY;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyMarginL() {
        return privacyMarginL;
    }

    public int getPrivacyMarginR() {
        return privacyMarginR;
    }

    public int getPrivacyMarginT() {
        return privacyMarginT;
    }

    public int getPrivacyMarginB() {
        return privacyMarginB;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    /**
     * The int default 15 comes back as 15.0f. This call cannot throw, because the field is only
     * filled from an int.
     */
    public float getLogBtnTextSize() {
        return logBtnTextSize.floatValue();
    }

    public boolean isLogBtnTextBold() {
        return logBtnTextBold;
    }

    public boolean isPrivacyTextGravityCenter() {
        return isPrivacyTextGravityCenter;
    }

    /**
     * The value from setPrivacyText, "登录即同意" by default. It is never null, because that setter
     * replaces null with "".
     */
    public String getPrivacyClauseStart() {
        return privacyClauseStart;
    }

    public String getPrivacyClauseEnd() {
        return privacyClauseEnd;
    }

    public boolean isStatusBarDarkMode() {
        return isStatusBarDarkMode;
    }

    /**
     * Reads the field filled from the Builder's isStatusBarTransparent.
     */
    public boolean isStarusBarTransparent() {
        return isStarusBarTransparent;
    }

    public boolean isStatusBarHidden() {
        return isStatusBarHidden;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public boolean isNavTextBold() {
        return isNavTextBold;
    }

    public boolean isNavReturnBtnHidden() {
        return isNavReturnBtnHidden;
    }

    public int getNavReturnBtnWidth() {
        return navReturnBtnWidth;
    }

    public int getNavReturnBtnHeight() {
        return navReturnBtnHeight;
    }

    public int getNavReturnBtnOffsetX() {
        return navReturnBtnOffsetX;
    }

    public int getNavReturnBtnOffsetY() {
        return navReturnBtnOffsetY;
    }

    /**
     * -1 unless setNavReturnBtnRightOffsetX was called.
     */
    public int getNavReturnBtnRightOffsetX() { return navReturnBtnRightOffsetX; }

    public boolean isNavHidden() { return navHidden; }

    public boolean isVirtualButtonHidden() {
        return virtualButtonHidden;
    }

    public int getLogoOffsetBottomY() {
        return logoOffsetBottomY;
    }

    public int getNumberFieldOffsetBottomY() {
        return numberFieldOffsetBottomY;
    }

    public int getNumberFieldWidth() {
        return numberFieldWidth;
    }

    public int getNumberFieldHeight() {
        return numberFieldHeight;
    }

    public boolean isNumberTextBold() {
        return isNumberTextBold;
    }

    public int getLogBtnBottomOffsetY() {
        return logBtnBottomOffsetY;
    }

    /**
     * The Builder default is 10.
     */
    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getPrivacyTopOffsetY() {
        return privacyTopOffsetY;
    }

    public boolean isPrivacyCheckboxHidden() {
        return isPrivacyCheckboxHidden;
    }

    /**
     * The Builder default is 9.
     */
    public int getPrivacyCheckboxSize(){
        return privacyCheckboxSize;
    }

    /**
     * Returns the shared four-entry array itself. Writing into it changes this config and the
     * Builder that built it.
     */
    public  int[]  getPrivacyCheckboxMargin(){
        return privacyCheckboxMargin;
    }

    public boolean isPrivacyWithBookTitleMark() {
        return privacyWithBookTitleMark;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public boolean isSloganHidden() {
        return isSloganHidden;
    }

    public boolean isSloganTextBold() {
        return isSloganTextBold;
    }

    /**
     * Null unless setLoadingView got a non-null view. If it did, the view is already GONE.
     */
    public View getCustomLoadingView() {
        return customLoadingView;
    }

    /**
     * Null when no animation was passed, or when setLoadingView was given a null view.
     */
    public Animation getLoadingAnimation() {
        return loadingAnimation;
    }

    public int getPrivacyNavColor() {
        return privacyNavColor;
    }

    public int getPrivacyNavTitleTextColor() {
        return privacyNavTitleTextColor;
    }

    public boolean isPrivacyNavTitleTextBold() {
        return isPrivacyNavTitleTextBold;
    }

    public int getPrivacyNavTitleTextSize() {
        return privacyNavTitleTextSize;
    }

    public View getPrivacyNavReturnBtn() {
        return privacyNavReturnBtn;
    }

    public boolean isPrivacyCheckboxInCenter() {
        return privacyCheckboxInCenter;
    }

    public boolean isStatusBarColorWithNav() {
        return isStatusBarColorWithNav;
    }

    /**
     * 0 until setCreateTime is called. The Builder never sets it.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * The name passed to setLogoImgPath, or null.
     */
    public String getLogoResName() {
        return logoResName;
    }

    /**
     * WRAP_CONTENT (-2) unless the deprecated setPrivacyTextWidth was used.
     */
    public int getPrivacyTextWidth() {
        return privacyTextWidth;
    }

    public boolean isPrivacyTextBold() {
        return isPrivacyTextBold;
    }

    public boolean isPrivacyUnderlineText() {
        return isPrivacyUnderlineText;
    }

    /**
     * Always "和", because the Builder offers no setter for this text.
     */
    public String getPrivacyClauseAnd1() {
        return privacyClauseAnd1;
    }

    /**
     * Always "、", for the same reason as getPrivacyClauseAnd1.
     */
    public String getPrivacyClauseAnd2() {
        return privacyClauseAnd2;
    }

    /**
     * The toast passed to enableHintToast, or null. It is returned whether or not
     * isEnableHintToast is true.
     */
    public Toast getHintToast() {
        return hintToast;
    }

    public boolean isEnableHintToast() {
        return enableHintToast;
    }
    public boolean isEnablePrivacyCheckDialog() {
        return enablePrivacyCheckDialog;
    }
    /**
     * Null unless the deprecated setAppPrivacyNavTitle1 was called.
     */
    public String getAppPrivacyNavTitle1() {
        return appPrivacyNavTitle1;
    }

    public String getAppPrivacyNavTitle2() {
        return appPrivacyNavTitle2;
    }

    public boolean isVirtualButtonTransparent() {
        return virtualButtonTransparent;
    }

    public boolean isPrivacyStatusBarColorWithNav() {
        return privacyStatusBarColorWithNav;
    }

    public boolean isPrivacyStatusBarDarkMode() {
        return privacyStatusBarDarkMode;
    }

    public boolean isPrivacyStatusBarTransparent() {
        return privacyStatusBarTransparent;
    }

    public boolean isPrivacyStatusBarHidden() {
        return privacyStatusBarHidden;
    }

    public boolean isPrivacyVirtualButtonTransparent() {
        return privacyVirtualButtonTransparent;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedStartAnim() {
        return needStartAnim;
    }

    public boolean isNeedCloseAnim() {
        return needCloseAnim;
    }

    public boolean isOpenPrivacyInBrowser() {
        return openPrivacyInBrowser;
    }

    public boolean isPrivacyViewDarkMode() {
        return isPrivacyViewDarkMode;
    }

    /**
     * COMPLEX_UNIT_SP unless the public dimensionUnit field on the Builder or on this config was
     * assigned directly. setDimensionUnit does not change it.
     */
    public int getDimensionUnit(){ return dimensionUnit; }

    /**
     * 0 unless setAppLanguageType was called or the public field was assigned.
     */
    public int getAppLanguageType() { return appLanguageType; }

    /**
     * The Builder default is "登录", the same as the authorization page title, but the two are set
     * independently.
     */
    public String getSmsNavText(){ return smsNavText; }

    public int getSmsLogoWidth() { return smsLogoWidth; }

    public int getSmsLogoHeight() { return smsLogoHeight; }

    public int getSmsLogoOffsetX() { return smsLogoOffsetX; }

    public int getSmsLogoOffsetY() { return smsLogoOffsetY; }

    public int getSmsLogoOffsetBottomY() { return smsLogoOffsetBottomY; }

    public boolean isSmsLogoHidden() { return isSmsLogoHidden; }

    public String getSmsLogoResName() {  return smsLogoResName; }

    public int getSmsSloganTextSize() {   return smsSloganTextSize;  }

    public boolean isSmsSloganHidden() {  return isSmsSloganHidden;  }

    /**
     * Prefixed "get" although it returns a boolean. It is filled by setSmsSloganTextBold.
     */
    public boolean getSmsSloganTextBold() {  return isSmsSloganTextBold;  }

    public int getSmsSloganOffsetX() {  return smsSloganOffsetX; }

    public int getSmsSloganOffsetY() {  return smsSloganOffsetY; }

    public int getSmsSloganOffsetBottomY() {  return smsSloganOffsetBottomY; }

    public int getSmsSloganTextColor() {  return smsSloganTextColor;  }

    public int getSmsPhoneTextViewOffsetX(){ return smsPhoneTextViewOffsetX;  }

    public int getSmsPhoneTextViewOffsetY(){ return smsPhoneTextViewOffsetY;  }

    public int getSmsPhoneTextViewTextSize(){ return smsPhoneTextViewTextSize;  }

    public int getSmsPhoneTextViewTextColor(){ return smsPhoneTextViewTextColor;  }

    public int getSmsPhoneInputViewTextColor(){ return smsPhoneInputViewTextColor;  }

    public int getSmsPhoneInputViewOffsetX(){  return smsPhoneInputViewOffsetX;  }

    public int getSmsPhoneInputViewOffsetY(){  return smsPhoneInputViewOffsetY;  }

    public int getSmsPhoneInputViewWidth(){ return smsPhoneInputViewWidth;  }

    public int getSmsPhoneInputViewHeight(){  return smsPhoneInputViewHeight;  }

    public int getSmsPhoneInputViewTextSize(){  return smsPhoneInputViewTextSize;  }

    public int getSmsVerifyCodeTextViewOffsetX(){  return smsVerifyCodeTextViewOffsetX;  }

    public int getSmsVerifyCodeTextViewOffsetY(){  return smsVerifyCodeTextViewOffsetY;  }

    /**
     * Returns smsVerifyCodeTextViewTextSize, which is filled by setSmsVerifyCodeTextSizeTextSize.
     * The default is 15.
     */
    public int getSmsVerifyCodeTextSize(){  return smsVerifyCodeTextViewTextSize;  }

    public int getSmsVerifyCodeTextViewTextColor(){  return smsVerifyCodeTextViewTextColor;  }

    public int getSmsVerifyCodeEditTextViewOffsetX(){  return smsVerifyCodeEditTextViewOffsetX;  }

    public int getSmsVerifyCodeEditTextViewOffsetY(){  return smsVerifyCodeEditTextViewOffsetY;  }

    /**
     * Returns smsVerifyCodeEditTextViewOffsetR, 20 by default.
     */
    public int getSmsVerifyCodeEditTextOffsetR(){  return smsVerifyCodeEditTextViewOffsetR;  }

    public int getSmsVerifyCodeEditTextViewWidth(){  return smsVerifyCodeEditTextViewWidth;  }

    /**
     * Returns smsVerifyCodeEditTextViewHeight, WRAP_CONTENT (-2) by default.
     */
    public int getSmsVerifyCodeEditTextHeight(){  return smsVerifyCodeEditTextViewHeight;  }

    public int getSmsVerifyCodeEditTextViewTextSize(){  return smsVerifyCodeEditTextViewTextSize;  }

    public int getSmsVerifyCodeEditTextViewTextColor(){  return smsVerifyCodeEditTextViewTextColor;  }

    public String getSmsGetVerifyCodeBtnBackgroundPath(){  return smsGetVerifyCodeBtnBackgroundPath;  }

    public int getSmsLogBtnOffsetX() { return smsLogBtnOffsetX; }

    public  int getSmsLogBtnOffsetY() { return smsLogBtnOffsetY; }

    public  int getSmsLogBtnBottomOffsetY() { return smsLogBtnBottomOffsetY; }

    public  int getSmsLogBtnWidth() { return smsLogBtnWidth; }

    public  int getSmsLogBtnHeight() { return smsLogBtnHeight; }

    /**
     * Widens the stored int to float, so the default 15 gives 15.0f.
     */
    public  float getSmsLogBtnTextSize() { return smsLogBtnTextSize; }

    public  String getSmsLogBtnText() { return smsLogBtnText; }

    public  int getSmsLogBtnTextColor() { return smsLogBtnTextColor; }

    public boolean isSmsLogBtnTextBold() { return isSmsLogBtnTextBold; }

    public String getSmsLogBtnBackgroundPath() { return smsLogBtnBackgroundPath; }

    public int getSmsFirstSeperLineOffsetX() { return smsFirstSeperLineOffsetX; }

    public int getSmsFirstSeperLineOffsetY() { return smsFirstSeperLineOffsetY;}

    public int getSmsFirstSeperLineOffsetR() { return smsFirstSeperLineOffsetR;}

    public int getSmsFirstSeperLineColor() { return smsFirstSeperLineColor;}

    public int getSmsSecondSeperLineOffsetX() { return smsSecondSeperLineOffsetX; }

    public int getSmsSecondSeperLineOffsetY() { return smsSecondSeperLineOffsetY;}

    public int getSmsSecondSeperLineOffsetR() { return smsSecondSeperLineOffsetR;}

    public int getSmsSecondSeperLineColor() { return smsSecondSeperLineColor;}

    public int getSmsGetVerifyCodeTextViewOffsetX(){  return smsGetVerifyCodeTextViewOffsetX; }

    public int getSmsGetVerifyCodeTextViewOffsetY(){  return smsGetVerifyCodeTextViewOffsetY; }

    public int getSmsGetVerifyCodeTextViewOffsetR(){  return smsGetVerifyCodeTextViewOffsetR; }

    /**
     * Returns smsGetVerifyCodeTextViewTextSize, 18 by default.
     */
    public int getSmsGetVerifyCodeTextSize(){  return smsGetVerifyCodeTextViewTextSize;  }

    public int getSmsGetVerifyCodeTextViewTextColor(){   return smsGetVerifyCodeTextViewTextColor;  }

    /**
     * Named like an action but only reports the flag, which is true by default.
     */
    public boolean enableSmsGetVerifyCodeDialog(){   return enableSmsGetVerifyCodeDialog;  }

    public Toast getSmsGetVerifyCodeDialog(){   return smsGetVerifyCodeDialog;  }

    public boolean isSmsPrivacyTextGravityCenter() {
        return isSmsPrivacyTextGravityCenter;
    }

    public int getSmsPrivacyOffsetX() {
        return smsPrivacyOffsetX;
    }

    public int getSmsPrivacyOffsetY() {
        return smsPrivacyOffsetY;
    }

    public int getSmsPrivacyTopOffsetY() {
        return smsPrivacyTopOffsetY;
    }

    public int getSmsPrivacyMarginL() {
        return smsPrivacyMarginL;
    }

    public int getSmsPrivacyMarginR() {
        return smsPrivacyMarginR;
    }

    public int getSmsPrivacyMarginT() {
        return smsPrivacyMarginT;
    }

    public int getSmsPrivacyMarginB() {
        return smsPrivacyMarginB;
    }

    public int getSmsPrivacyCheckboxSize(){
        return smsPrivacyCheckboxSize;
    }

    public boolean isSmsPrivacyCheckboxInCenter(){
        return isSmsPrivacyCheckboxInCenter;
    }

    /**
     * Returns the array exactly as given to setSmsPrivacyCheckboxMargin, or the default {3,3,3,3}.
     * Its length is not guaranteed to be four.
     */
    public  int[]  getSmsPrivacyCheckboxMargin(){
        return smsPrivacyCheckboxMargin;
    }

    public List<PrivacyBean> getSmsPrivacyBeanList() {
        return smsPrivacyBeanList;
    }

    public  String getSmsPrivacyClauseStart(){
        return smsPrivacyClauseStart;
    }

    public  String getSmsPrivacyClauseEnd() { return smsPrivacyClauseEnd; }

    /**
     * Returns the Builder's live list. If the List overload of setSmsPrivacyClauseEnd was used, it
     * returns the caller's list instead, which may be null.
     */
    public List<CustomView> getSmsCustomViews() {
        return this.smsCustomViews;
    }

    public SmsClickActionListener getSmsClickActionListener(){return this.smsClickActionListener;}

    public boolean enableSMSService(){  return enableSMSService; }

    public boolean getSmsListener(){ return smsListener;}

    /**
     * Private, so build() is the only way to create a config. It reads the Builder's private
     * fields directly, which is allowed because Builder is nested in this class.
     */
    private JVerifyUIConfig(Builder builder) {
        navColor = Color.WHITE; //导航栏背景色
        navTextColor = Color.WHITE; //标题栏文字颜色
        logoWidth = -1; // logo的宽度
        logoHeight = -1; // logo的高度
        logoOffsetY = -1; // logo距离顶部的距离
        numberColor = Color.WHITE; //号码栏字体颜色
        numFieldOffsetY = -1; //号码栏相对屏幕顶部的偏移
        logBtnOffsetY = -1; //登录按钮相对屏幕顶部的偏移
        logBtnTextColor = Color.WHITE;  //登录文字颜色
        privacyOffsetX=-1;
        privacyOffsetY=-1;
        privacyMarginL=-1;
        privacyMarginT=-1;
        privacyMarginB=-1;
        privacyMarginR=-1;
        CLAUSE_NAME=null; //协议一名字
        CLAUSE_URL=null;  //协议一地址
        CLAUSE_COLOR=Color.WHITE; //协议一名字颜色
        CLAUSE_NAME_TWO=null; //协议二名字
        CLAUSE_URL_TWO=null;  //协议二地址
        sloganTextColor=Color.WHITE;  //slogan文字颜色

        this.navColor = builder.navColor;
        this.navText = builder.navText;
        this.navTextColor = builder.navTextColor;
        this.navReturnImgPath = builder.navReturnImgPath;
        this.logoWidth = builder.logoWidth;
        this.logoHeight = builder.logoHeight;
        this.logoOffsetY = builder.logoOffsetY;
        this.logoHidden = builder.logoHidden;
        this.numberColor = builder.numberColor;
        this.numFieldOffsetY = builder.numFieldOffsetY;
        this.logBtnText = builder.logBtnText;
        this.logBtnOffsetY = builder.logBtnOffsetY;
        this.logBtnTextColor = builder.logBtnTextColor;
        this.logBtnBackgroundPath = builder.logBtnBackgroundPath;
        this.uncheckedImgPath = builder.uncheckedImgPath;
        this.checkedImgPath = builder.checkedImgPath;
        this.CLAUSE_NAME = builder.CLAUSE_NAME;
        this.CLAUSE_URL = builder.CLAUSE_URL;
        this.CLAUSE_BASE_COLOR = builder.CLAUSE_BASE_COLOR;
        this.CLAUSE_COLOR = builder.CLAUSE_COLOR;
        this.CLAUSE_NAME_TWO = builder.CLAUSE_NAME_TWO;
        this.CLAUSE_URL_TWO = builder.CLAUSE_URL_TWO;
        this.sloganOffsetY = builder.sloganOffsetY;
        this.sloganTextColor = builder.sloganTextColor;
        this.authBGImgPath = builder.authBGImgPath;
        this.authBGGifPath=builder.authBGGifPath;
        this.authBGVideoPath=builder.authBGVideoPath;
        this.authBGVideoImgPath=builder.authBGVideoImgPath;
        this.navTransparent = builder.navTransparent;
        // A null stored by setNumberSize is copied through here without complaint. The failure
        // only shows later in getNumberSize.
        this.numberSize = builder.numberSize;
        this.privacyState = builder.privacyState;

        this.isDialogMode = builder.isDialogMode;
        this.dialogWidth = builder.dialogWidth;
        this.dialogHeight = builder.dialogHeight;
        this.dialogOffsetX = builder.dialogOffsetX;
        this.dialogOffsetY = builder.dialogOffsetY;
        this.isDialogBottom = builder.isDialogBottom;
        this.sloganBottomOffsetY = builder.sloganBottomOffsetY;

        this.logoOffsetX = builder.logoOffsetX;
        this.numberOffsetX = builder.numberOffsetX;
        this.logBtnOffsetX = builder.logBtnOffsetX;
        this.privacyOffsetX = builder.privacyOffsetX;
        this.privacyOffsetY = builder.privacyOffsetY;
        this.privacyMarginL = builder.privacyMarginL;
        this.privacyMarginR = builder.privacyMarginR;
        this.privacyMarginT = builder.privacyMarginT;
        this.privacyMarginB = builder.privacyMarginB;
        this.sloganOffsetX = builder.sloganOffsetX;

        this.logBtnWidth = builder.logBtnWidth;
        this.logBtnHeight = builder.logBtnHeight;
        this.logBtnTextSize = builder.logBtnTextSize;
        this.logBtnTextBold = builder.logBtnTextBold;
        this.isPrivacyTextGravityCenter = builder.isPrivacyTextGravityCenter;
        this.privacyClauseStart = builder.privacyClauseStart;
        this.privacyClauseAnd1 = builder.privacyClauseAnd1;
        this.privacyClauseAnd2 = builder.privacyClauseAnd2;
        this.privacyClauseEnd = builder.privacyClauseEnd;
        this.isStatusBarDarkMode = builder.isStatusBarDarkMode;
        // The Builder field is spelled "Status" and the config field "Starus".
        this.isStarusBarTransparent = builder.isStatusBarTransparent;
        this.isStatusBarHidden = builder.isStatusBarHidden;
        this.isNavReturnBtnHidden = builder.isNavReturnBtnHidden;
        this.navTextSize = builder.navTextSize;
        this.isNavTextBold = builder.isNavTextBold;

        this.navText = builder.navText;
        this.navColor = builder.navColor;

        this.navReturnBtnWidth = builder.navReturnBtnWidth;
        this.navReturnBtnHeight = builder.navReturnBtnHeight;
        this.navReturnBtnOffsetX = builder.navReturnBtnOffsetX;
        this.navReturnBtnRightOffsetX = builder.navReturnBtnRightOffsetX;
        this.navReturnBtnOffsetY = builder.navReturnBtnOffsetY;
        this.navHidden = builder.navHidden;
        this.virtualButtonHidden = builder.virtualButtonHidden;
        this.logoOffsetBottomY = builder.logoOffsetBottomY;
        this.numberFieldOffsetBottomY = builder.numberFieldOffsetBottomY;
        this.numberFieldWidth = builder.numberFieldWidth;
        this.numberFieldHeight = builder.numberFieldHeight;
        this.isNumberTextBold = builder.isNumberTextBold;
        this.logBtnBottomOffsetY = builder.logBtnBottomOffsetY;
        this.privacyTextSize = builder.privacyTextSize;
        this.privacyTopOffsetY = builder.privacyTopOffsetY;
        this.isPrivacyCheckboxHidden = builder.isPrivacyCheckboxHidden;
        this.privacyCheckboxSize = builder.privacyCheckboxSize;
        // Copies the array reference, so the config and the Builder hold the same four ints.
        this.privacyCheckboxMargin = builder.privacyCheckboxMargin;
        this.privacyWithBookTitleMark = builder.privacyWithBookTitleMark;
        this.sloganTextSize = builder.sloganTextSize;
        this.isSloganHidden = builder.isSloganHidden;
        this.isSloganTextBold = builder.isSloganTextBold;
        this.customLoadingView = builder.customLoadingView;
        this.privacyNavColor = builder.privacyNavColor;
        this.privacyNavTitleTextColor = builder.privacyNavTitleTextColor;
        this.isPrivacyNavTitleTextBold = builder.isPrivacyNavTitleTextBold;
        this.privacyNavTitleTextSize = builder.privacyNavTitleTextSize;
        this.privacyNavReturnBtn = builder.privacyNavReturnBtn;
        this.privacyCheckboxInCenter = builder.privacyCheckboxInCenter;
        this.isStatusBarColorWithNav = builder.isStatusBarColorWithNav;
        // The Builder keeps the animation as customLoadingAnimation. Here it lands in
        // loadingAnimation.
        this.loadingAnimation = builder.customLoadingAnimation;
        this.logoResName = builder.logoResName;
        this.privacyTextWidth = builder.privacyTextWidth;
        this.isPrivacyTextBold = builder.isPrivacyTextBold;
        this.isPrivacyUnderlineText = builder.isPrivacyUnderlineText;
        // The Builder field is called toast. It becomes hintToast here.
        this.hintToast = builder.toast;
        this.enableHintToast = builder.enableHintToast;
        this.enablePrivacyCheckDialog=builder.enablePrivacyCheckDialog;
        this.appPrivacyNavTitle1 = builder.appPrivacyNavTitle1;
        this.appPrivacyNavTitle2 = builder.appPrivacyNavTitle2;
        this.virtualButtonTransparent = builder.virtualButtonTransparent;
        this.privacyStatusBarColorWithNav = builder.privacyStatusBarColorWithNav;
        this.privacyStatusBarDarkMode = builder.privacyStatusBarDarkMode;
        this.privacyStatusBarTransparent = builder.privacyStatusBarTransparent;
        this.privacyStatusBarHidden = builder.privacyStatusBarHidden;
        this.privacyVirtualButtonTransparent = builder.privacyVirtualButtonTransparent;
        this.needCloseAnim = builder.needCloseAnim;
        this.openPrivacyInBrowser = builder.openPrivacyInBrowser;
        this.isPrivacyViewDarkMode = builder.isPrivacyViewDarkMode;
        this.needStartAnim = builder.needStartAnim;
        // These three are the Builder's own list objects, not copies. Adding views to the same
        // Builder after build() changes this config too, and two configs built from one Builder
        // share these lists.
        this.customViews = builder.customViews;
        this.customViewsToCheckDialog = builder.customViewsToCheckDialog;
        this.bottomViewList = builder.bottomViewList;
        // Copies the Builder value, so a default build reports 0.5f, not the 0.0f this class's own
        // field starts with.
        this.dimAmount = builder.dimAmount;
        this.privacyNavReturnBtnPath = builder.privacyNavReturnBtnPath;

        this.enterAnimResId = builder.enterAnimResId;
        this.exitAnimResId = builder.exitAnimResId;
        this.privacyVirtualButtonColor = builder.privacyVirtualButtonColor;
        this.virtualButtonColor = builder.virtualButtonColor;
        // Copies the caller's list reference, or null.
        this.privacyBeanList=builder.privacyBeanList;
        this.navBarDarkMode = builder.navBarDarkMode;
        this.jVerifyLoginBtClickListener = builder.jVerifyLoginBtClickListener;
        this.privacyCheckDialogGravity = builder.privacyCheckDialogGravity;
        this.privacyCheckDialogWidth =builder.privacyCheckDialogWidth;
        this.privacyCheckDialogHeight = builder.privacyCheckDialogHeight;
        this.privacyCheckDialogOffsetX = builder.privacyCheckDialogOffsetX;
        this.privacyCheckDialogOffsetY = builder.privacyCheckDialogOffsetY;
        this.privacyCheckDialogBackgroundColor=  builder. privacyCheckDialogBackgroundColor;
        this.privacyCheckDialogBackgroundImgPath= builder. privacyCheckDialogBackgroundImgPath;
        this.privacyCheckDialogTitleTextSize= builder. privacyCheckDialogTitleTextSize;
        this.privacyCheckDialogTitleText  = builder. privacyCheckDialogTitleText;
        this.privacyCheckDialogTitleTextColor=builder.privacyCheckDialogTitleTextColor;
        this.privacyCheckDialogContentTextSize= builder. privacyCheckDialogContentTextSize;
        this.privacyCheckDialogContentTextGravity= builder. privacyCheckDialogContentTextGravity ;
        this.privacyCheckDialogContentTextPaddingL= builder. privacyCheckDialogContentTextPaddingL;
        this.privacyCheckDialogContentTextPaddingT= builder. privacyCheckDialogContentTextPaddingT;
        this.privacyCheckDialogContentTextPaddingR= builder. privacyCheckDialogContentTextPaddingR;
        this.privacyCheckDialogContentTextPaddingB=builder.privacyCheckDialogContentTextPaddingB;
        this.privacyCheckDialogLogBtnText= builder.privacyCheckDialogLogBtnText;
        this.privacyCheckDialoglogBtnTextColor= builder.privacyCheckDialoglogBtnTextColor;
        this.privacyCheckDialogLogBtnImgPath= builder.privacyCheckDialogLogBtnImgPath;
        this.privacyCheckDialogLogBtnMarginT= builder.privacyCheckDialogLogBtnMarginT;
        this.privacyCheckDialogLogBtnMarginR= builder.privacyCheckDialogLogBtnMarginR;
        this.privacyCheckDialogLogBtnMarginB= builder.privacyCheckDialogLogBtnMarginB;
        this.privacyCheckDialogLogBtnMarginL= builder.privacyCheckDialogLogBtnMarginL;
        this.privacyCheckDialogLogBtnHeight= builder.privacyCheckDialogLogBtnHeight ;
        this.privacyCheckDialogLogBtnWidth=builder.privacyCheckDialogLogBtnWidth;

        // The Builder's dimensionUnit is public and setDimensionUnit leaves it untouched. The
        // value here is therefore COMPLEX_UNIT_SP unless builder.dimensionUnit was assigned directly.
        this.dimensionUnit = builder.dimensionUnit;
        this.appLanguageType = builder.appLanguageType;

        this.smsNavText= builder.smsNavText;

        this.smsSloganTextColor = builder.smsSloganTextColor;

        this.smsLogoWidth = builder.smsLogoWidth;
        this.smsLogoHeight = builder.smsLogoHeight;
        this.smsLogoOffsetX = builder.smsLogoOffsetX;
        this.smsLogoOffsetY = builder.smsLogoOffsetY;
        this.smsLogoOffsetBottomY = builder.smsLogoOffsetBottomY;
        this.isSmsLogoHidden = builder.isSmsLogoHidden;
        this.smsLogoResName = builder.smsLogoResName;

        this.smsSloganOffsetX = builder.smsSloganOffsetX;
        this.smsSloganOffsetY = builder.smsSloganOffsetY;
        this.smsSloganOffsetBottomY = builder.smsSloganOffsetBottomY;

        this.smsSloganTextSize = builder.smsSloganTextSize;
        this.isSmsSloganHidden = builder.isSmsSloganHidden;
        this.isSmsSloganTextBold = builder.isSmsSloganTextBold;


        this.smsPhoneTextViewOffsetX = builder.smsPhoneTextViewOffsetX;
        this.smsPhoneTextViewOffsetY = builder.smsPhoneTextViewOffsetY;
        this.smsPhoneTextViewTextSize = builder.smsPhoneTextViewTextSize;
        this.smsPhoneTextViewTextColor = builder.smsPhoneTextViewTextColor;


        this.smsPhoneInputViewOffsetX = builder.smsPhoneInputViewOffsetX;
        this.smsPhoneInputViewOffsetY = builder.smsPhoneInputViewOffsetY;
        this.smsPhoneInputViewWidth = builder.smsPhoneInputViewWidth;
        this.smsPhoneInputViewHeight = builder.smsPhoneInputViewHeight;
        this.smsPhoneInputViewTextColor = builder.smsPhoneInputViewTextColor;
        this.smsPhoneInputViewTextSize = builder.smsPhoneInputViewTextSize;

        this.smsVerifyCodeTextViewOffsetX = builder.smsVerifyCodeTextViewOffsetX;
        this.smsVerifyCodeTextViewOffsetY = builder.smsVerifyCodeTextViewOffsetY;
        this.smsVerifyCodeTextViewTextSize = builder.smsVerifyCodeTextViewTextSize;
        this.smsVerifyCodeTextViewTextColor = builder.smsVerifyCodeTextViewTextColor;

        this.smsVerifyCodeEditTextViewOffsetX = builder.smsVerifyCodeEditTextViewOffsetX;
        this.smsVerifyCodeEditTextViewOffsetY = builder.smsVerifyCodeEditTextViewOffsetY;
        this.smsVerifyCodeEditTextViewOffsetR = builder.smsVerifyCodeEditTextViewOffsetR;
        this.smsVerifyCodeEditTextViewWidth = builder.smsVerifyCodeEditTextViewWidth;
        this.smsVerifyCodeEditTextViewHeight = builder.smsVerifyCodeEditTextViewHeight;
        this.smsVerifyCodeEditTextViewTextSize = builder.smsVerifyCodeEditTextViewTextSize;
        this.smsVerifyCodeEditTextViewTextColor = builder.smsVerifyCodeEditTextViewTextColor;

        this.smsLogBtnOffsetX = builder.smsLogBtnOffsetX;
        this.smsLogBtnOffsetY = builder.smsLogBtnOffsetY;
        this.smsLogBtnBottomOffsetY = builder.smsLogBtnBottomOffsetY;
        this.smsLogBtnWidth = builder.smsLogBtnWidth;
        this.smsLogBtnHeight = builder.smsLogBtnHeight;
        this.smsLogBtnTextSize = builder.smsLogBtnTextSize;
        this.smsLogBtnText = builder.smsLogBtnText;
        this.smsLogBtnTextColor = builder.smsLogBtnTextColor;
        this.smsLogBtnBackgroundPath = builder.smsLogBtnBackgroundPath;
        this.isSmsLogBtnTextBold = builder.isSmsLogBtnTextBold;


        this.smsFirstSeperLineOffsetX = builder.smsFirstSeperLineOffsetX;
        this.smsFirstSeperLineOffsetY = builder.smsFirstSeperLineOffsetY;
        this.smsFirstSeperLineOffsetR = builder.smsFirstSeperLineOffsetR;
        this.smsFirstSeperLineColor = builder.smsFirstSeperLineColor;

        this.smsSecondSeperLineOffsetX = builder.smsSecondSeperLineOffsetX;
        this.smsSecondSeperLineOffsetY = builder.smsSecondSeperLineOffsetY;
        this.smsSecondSeperLineOffsetR = builder.smsSecondSeperLineOffsetR;
        this.smsSecondSeperLineColor = builder.smsSecondSeperLineColor;

        this.smsGetVerifyCodeTextViewOffsetX = builder.smsGetVerifyCodeTextViewOffsetX;
        this.smsGetVerifyCodeTextViewOffsetY = builder.smsGetVerifyCodeTextViewOffsetY;
        this.smsGetVerifyCodeTextViewOffsetR = builder.smsGetVerifyCodeTextViewOffsetR;
        this.smsGetVerifyCodeBtnBackgroundPath = builder.smsGetVerifyCodeBtnBackgroundPath;
        this.enableSmsGetVerifyCodeDialog = builder.enableSmsGetVerifyCodeDialog;
        this.smsGetVerifyCodeTextViewTextSize = builder.smsGetVerifyCodeTextViewTextSize;
        this.smsGetVerifyCodeTextViewTextColor = builder.smsGetVerifyCodeTextViewTextColor;

        this.enableSmsGetVerifyCodeDialog = builder.enableSmsGetVerifyCodeDialog;
        this.smsGetVerifyCodeDialog = builder.smsGetVerifyCodeDialog;

        this.isSmsPrivacyTextGravityCenter = builder.isSmsPrivacyTextGravityCenter;
        this.smsPrivacyOffsetX = builder.smsPrivacyOffsetX;
        this.smsPrivacyOffsetY = builder.smsPrivacyOffsetY;
        this.smsPrivacyTopOffsetY = builder.smsPrivacyTopOffsetY;
        this.smsPrivacyMarginL = builder.smsPrivacyMarginL;
        this.smsPrivacyMarginR = builder.smsPrivacyMarginR;
        this.smsPrivacyMarginT = builder.smsPrivacyMarginT;
        this.smsPrivacyMarginB = builder.smsPrivacyMarginB;
        this.smsPrivacyCheckboxSize = builder.smsPrivacyCheckboxSize;
        this.isSmsPrivacyCheckboxInCenter = builder.isSmsPrivacyCheckboxInCenter;
        // The same array reference the caller gave to setSmsPrivacyCheckboxMargin, or the
        // Builder's default array.
        this.smsPrivacyCheckboxMargin = builder.smsPrivacyCheckboxMargin;

        this.smsPrivacyClauseStart = builder.smsPrivacyClauseStart;
        this.smsPrivacyClauseEnd = builder.smsPrivacyClauseEnd;
        this.smsPrivacyBeanList = builder.smsPrivacyBeanList;
        // Either the Builder's original CopyOnWriteArrayList or a list that replaced it through
        // the List overload of setSmsPrivacyClauseEnd.
        this.smsCustomViews = builder.smsCustomViews;
        this.smsClickActionListener = builder.smsClickActionListener;
        this.enableSMSService = builder.enableSMSService;

        this.smsListener = builder.smsListener;
    }

    /**
     * Collects the settings in mutable fields whose initial values are what a plain new
     * Builder().build() reports. build() can be called more than once; each call makes a new
     * config from the current values, but all configs from one Builder share its list and array
     * objects.
     */
    public static class Builder {
        /**
         * privacyNavColor and numberColor start from the same literal.
         */
        private int navColor = 0xff0086d0; //导航栏背景色
        private String navText = "登录"; //标题栏文字
        private int navTextColor = Color.WHITE; //标题栏文字颜色
        private String navReturnImgPath = "umcsdk_return_bg"; // 导航栏图标路径
        private boolean navTransparent = false; // 导航栏状态
        private int logoWidth = 70; // logo的宽度
        private int logoHeight = 70; // logo的高度
        private int logoOffsetY = 50; // logo距离顶部的距离
        private boolean logoHidden = false; // logo是否隐藏 默认显示
        private int numberColor = 0xff0086d0; //号码栏字体颜色
        private int numFieldOffsetY = 184; //号码栏相对屏幕顶部的偏移
        /**
         * Autoboxed to Integer 18, so getNumberSize on a default build gives 18.0f.
         */
        private Number numberSize = 18; // number 字体大小
        private String logBtnText = "本机号码一键登录";  //登录按钮文字
        private int logBtnOffsetY = 254; //登录按钮相对屏幕顶部的偏移
        private int logBtnTextColor = Color.WHITE;  //登录文字颜色
        private String logBtnBackgroundPath = "umcsdk_login_btn_bg"; // 登录按钮背景
        private String uncheckedImgPath = "umcsdk_uncheck_image"; // 未选中状态
        private String checkedImgPath = "umcsdk_check_image"; // 选中状态
        private int privacyOffsetY = 30; // 协议栏相对于屏幕底部的偏移
        private boolean privacyState = false; // 协议选中状态，默认checkbox 默认不选中
        /**
         * The four clause fields stay null unless a deprecated setAppPrivacyOne or
         * setAppPrivacyTwo call fills them.
         */
        private String CLAUSE_NAME = null; //协议一名字
        private String CLAUSE_URL = null;  //协议一地址
        private int CLAUSE_BASE_COLOR = 0xff666666;//协议一基础颜色
        private int CLAUSE_COLOR = 0xff0bbe06; //协议一名字颜色
        private String CLAUSE_NAME_TWO = null; //协议二名字
        private String CLAUSE_URL_TWO = null;  //协议二地址
        private int sloganOffsetY = 224;
        private int sloganTextColor = 0xff666666;  //slogan文字颜色
        private String authBGImgPath;  //背景图
        private String authBGGifPath; // gif 动态授权页
        private String authBGVideoPath; //视频路径
        private String authBGVideoImgPath; //视频第一帧末加载好前的预览图片
        /**
         * A CopyOnWriteArrayList copies its backing array on each add. Loops over it see the
         * contents as they were when the loop began, so views can be added while a page is
         * iterating the list.
         */
        private List<CustomView> customViews = new CopyOnWriteArrayList<>(); // 自定义View联合
        private List<CustomView> bottomViewList = new CopyOnWriteArrayList<>();// 自定义底部View联合
        private List<CustomView> customViewsToCheckDialog = new CopyOnWriteArrayList<>();// 自定义View联合
        private String privacyNavReturnBtnPath = "umcsdk_return_bg"; // 隐私条款页返回按钮背景
        private boolean isDialogMode = false; // 是否弹窗模式
        private int dialogWidth = 300;
        private int dialogHeight = 500;
        private int dialogOffsetX = 0;  //相对于 x 轴坐标原点的位置（左）
        private int dialogOffsetY = 0;  //相对于 y 轴坐标原点的位置（下）
        private boolean isDialogBottom = false; //对话框是否显示在底部
        /**
         * Starts at -1, while sloganOffsetY starts at 224.
         */
        private int sloganBottomOffsetY = -1; // 标语相对底部距离

        private int logoOffsetX = -1;
        private int numberOffsetX = -1;
        private int logBtnOffsetX = -1;
        private int privacyOffsetX = -1;
        private int getPrivacyMarginL = -1;
        private int getPrivacyMarginR = -1;
        private int getPrivacyMarginT = -1;
        private int getPrivacyMarginB = -1;
        private int privacyMarginL = -1;
        private int privacyMarginT = -1;
        private int privacyMarginB = -1;
        private int privacyMarginR = -1;
        private int sloganOffsetX = -1;
        private int logBtnWidth = 300; // 登录按钮宽
        private int logBtnHeight = 36; // 登录按钮高
        /**
         * Autoboxed to Integer 15. The only setter takes an int, so this never becomes null.
         */
        private Number logBtnTextSize = 15; // 登录按钮字体大小
        private boolean logBtnTextBold = false; // 登录按钮字体加粗
        private boolean isPrivacyTextGravityCenter = false;// 协议栏是否居中显示
        /**
         * The prefix and suffix text here are replaced by setPrivacyText. The two joiner texts
         * below have no setter.
         */
        private String privacyClauseStart = "登录即同意";
        private String privacyClauseAnd1 = "和";
        private String privacyClauseAnd2 = "、";
        private String privacyClauseEnd = "并使用本机号码登录";
        private boolean isStatusBarColorWithNav = false; // 状态栏背景色和导航栏一致 默认为false
        private int navTextSize = 17; // 导航栏文字大小 默认17sp
        private boolean isNavTextBold = false; // 导航栏文字是否加粗
        private boolean isNavReturnBtnHidden = false; // 导航栏返回按钮是否隐藏
        private int privacyTextSize = 10; // 协议栏文字大小 默认10sp
        private boolean isStatusBarDarkMode = false; // 状态栏图标颜色—是否为暗夜模式
        private boolean isStatusBarTransparent = false; // 状态栏是否透明
        private boolean isStatusBarHidden = false; // 状态栏是否隐藏
        /**
         * WRAP_CONTENT is -2, so it differs from the -1 the offset fields start with.
         */
        private int navReturnBtnWidth = ViewGroup.LayoutParams.WRAP_CONTENT; // 导航栏返回按钮宽度
        private int navReturnBtnHeight = ViewGroup.LayoutParams.WRAP_CONTENT; // 导航栏返回按钮高度
        private int navReturnBtnOffsetX = 12; // 导航栏返回按钮左偏移量
        private int navReturnBtnOffsetY = -1; // 导航栏返回按钮上偏移量
        private int navReturnBtnRightOffsetX = -1; //导航栏按钮左在右侧时偏移量
        private boolean navHidden = false; // 导航栏是否隐藏
        private boolean virtualButtonHidden = false; // 虚拟按键是否隐藏
        private int logoOffsetBottomY = -1; // logo相对于登录框底部位置
        private int numberFieldOffsetBottomY = -1; // 号码栏相对于登录框底部位置
        private int numberFieldWidth = ViewGroup.LayoutParams.WRAP_CONTENT; // 号码栏宽
        private int numberFieldHeight = ViewGroup.LayoutParams.WRAP_CONTENT; // 号码栏高
        private boolean isNumberTextBold = false; // 号码栏字体是否加粗
        private int logBtnBottomOffsetY = -1; // 登录按钮相对于底部位置
        private int privacyTopOffsetY = -1; // 协议栏相对于登录按钮的偏移量
        private boolean isPrivacyCheckboxHidden = false; // 协议选择checkbox是否隐藏
        private  int privacyCheckboxSize=9;//协议checkbox大小
        /**
         * The same four values that setPrivacyCheckboxMargin starts its fresh array with before
         * overwriting them.
         */
        private  int[] privacyCheckboxMargin = new int[]{3,3,3,3};//控制checkBox的位置
        private boolean privacyCheckboxInCenter = false; //隐私条款checkbox是否和第一行文字居中,默认是不居中
        private boolean privacyWithBookTitleMark=false;
        private int sloganTextSize = 10; // slogan字体大小
        private boolean isSloganHidden = false; // slogan是否隐藏
        private boolean isSloganTextBold = false; // slogan字体是否加粗
        private View customLoadingView = null; // 自定义Loading View
        private Animation customLoadingAnimation = null; // 自定义Loading负责动画
        private int privacyNavColor = 0xff0086d0; // 隐私条款页导航栏的背景色
        private int privacyNavTitleTextColor = Color.WHITE; // 隐私条款导航条字体颜色 默认白色
        private boolean isPrivacyNavTitleTextBold = false; // 隐私条款导航条字体是否加粗
        private int privacyNavTitleTextSize = 17; // 隐私条款导航条字体大小 默认17sp
        private View privacyNavReturnBtn = null; // 隐私条款导航条返回按钮
        private String logoResName = null; // logo图片
        /**
         * WRAP_CONTENT (-2). The only setter is deprecated.
         */
        private int privacyTextWidth = ViewGroup.LayoutParams.WRAP_CONTENT; // 隐私条款栏最大宽度
        private boolean isPrivacyTextBold = false; // 隐私条款字体是否加粗
        private boolean isPrivacyUnderlineText = false; // 隐私条款是否有下划线
        private Toast toast = null;  // 用户未勾选隐私条款弹出的 toast
        private boolean enableHintToast = false; // 隐私条款弹出的 toast 的开关，默认关
        private boolean enablePrivacyCheckDialog = false;
        private String appPrivacyNavTitle1 = null; // 协议一页面标题的通用名称
        private String appPrivacyNavTitle2 = null; // 协议二页面标题的通用名称
        private boolean virtualButtonTransparent = false; // 虚拟按键是否透明
        private boolean privacyStatusBarColorWithNav = false; // privacy状态栏背景色和导航栏一致 默认为false
        private boolean privacyStatusBarDarkMode = false; // privacy状态栏图标颜色—是否为暗夜模式
        private boolean privacyStatusBarTransparent = false; // privacy状态栏是否透明
        private boolean privacyStatusBarHidden = false; // privacy状态栏是否隐藏
        private boolean privacyVirtualButtonTransparent = false; // 虚拟按键是否透明
        private boolean needStartAnim = true; //进入时是否有activity的动画效果，默认有
        private boolean needCloseAnim = true; //所有退出时是否关闭activity的动画效果，默认有
        private boolean openPrivacyInBrowser = false; //打开协议页面是否跳转到默认浏览器页面
        private boolean isPrivacyViewDarkMode = false; //协议页是否跟随系统深色/浅色模式

        //页面切换动画
        private int enterAnimResId;
        /**
         * Both animation ids are Java default 0 until overridePendingTransition sets them.
         */
        private int exitAnimResId;
        // 设置昏暗度。在0.0到1.0之间，0.0完全不暗，1.0全暗。
        private float dimAmount = 0.5f;
        /**
         * No initializer, so this is null until setPrivacyNameAndUrlBeanList is called.
         */
        private List<PrivacyBean> privacyBeanList;
        private boolean navBarDarkMode=false;
        private int privacyVirtualButtonColor = 0;
        private int virtualButtonColor = 0;
        private JVerifyLoginBtClickListener jVerifyLoginBtClickListener;

        //隐私条款检查弹窗
        private int privacyCheckDialogGravity=Gravity.CENTER;
        private int privacyCheckDialogWidth=ViewGroup.LayoutParams.WRAP_CONTENT;
        private int privacyCheckDialogHeight=ViewGroup.LayoutParams.WRAP_CONTENT;
        private int privacyCheckDialogOffsetX=0;
        private int privacyCheckDialogOffsetY=0;
        private int privacyCheckDialogBackgroundColor = Color.WHITE;
        private String privacyCheckDialogBackgroundImgPath = "";
        private int privacyCheckDialogTitleTextSize=12;
        /**
         * Matches the initial value of the config field of the same name.
         */
        private String privacyCheckDialogTitleText = "请阅读并同意以下条款";
        private int privacyCheckDialogTitleTextColor=0xFF333333;
        private int privacyCheckDialogContentTextSize=6;
        private int privacyCheckDialogContentTextGravity=Gravity.CENTER; //居中
        private int privacyCheckDialogContentTextPaddingL=-1;
        private int privacyCheckDialogContentTextPaddingT=-1;
        private int privacyCheckDialogContentTextPaddingR=-1;
        private int privacyCheckDialogContentTextPaddingB=-1;
        /**
         * The config copies this string, so the check dialog button path defaults to
         * "umcsdk_login_btn_bg".
         */
        private String privacyCheckDialogLogBtnImgPath="umcsdk_login_btn_bg";
        private int privacyCheckDialoglogBtnTextColor=Color.WHITE;
        private int privacyCheckDialogLogBtnMarginL=-1;
        private int privacyCheckDialogLogBtnMarginR=-1;
        private int privacyCheckDialogLogBtnMarginT=-1;
        private int privacyCheckDialogLogBtnMarginB=-1;
        /**
         * This text reaches getPrivacyCheckDialogLogBtnText on a default build.
         */
        private String privacyCheckDialogLogBtnText="同意并登录";
        private int privacyCheckDialogLogBtnWidth=120;
        private int privacyCheckDialogLogBtnHeight=30;

        private String smsNavText = "登录"; //短信登录页标题栏文字
        /**
         * Public, and no Builder method writes it. Only a direct assignment changes what the
         * config receives.
         */
        public int dimensionUnit = TypedValue.COMPLEX_UNIT_SP;
        public int appLanguageType = 0;

        //短信登录切换号码登录文字
        private int smsSloganTextSize = 12;
        private boolean isSmsSloganHidden = false;
        private boolean isSmsSloganTextBold = false;
        private int smsSloganOffsetX = -1;
        /**
         * The SMS slogan starts 140 from the top, while its bottom offset starts at -1.
         */
        private int smsSloganOffsetY = 140;
        private int smsSloganOffsetBottomY = -1;
        private int smsSloganTextColor = 0xff666666;

        //短信所示LOGO
        private int smsLogoWidth = 70;
        private int smsLogoHeight = 70;
        private int smsLogoOffsetX = -1;
        private int smsLogoOffsetY = 50;
        private int smsLogoOffsetBottomY = -1;
        private boolean isSmsLogoHidden = false;
        private String smsLogoResName = null;

        //手机号码显示部分
        private int smsPhoneTextViewOffsetX = 16;
        /**
         * The SMS phone text starts at an x offset of 16 and a y offset of 180, with text size 15.
         */
        private int smsPhoneTextViewOffsetY = 180;
        private int smsPhoneTextViewTextSize = 15;
        private int smsPhoneTextViewTextColor = 0xff666666;

        //输入手机号码输入框
        private int smsPhoneInputViewOffsetX = 10;
        private int smsPhoneInputViewOffsetY = -1;
        private int smsPhoneInputViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int smsPhoneInputViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int smsPhoneInputViewTextColor = 0xff666666;
        private int smsPhoneInputViewTextSize = 18;

        //验证码显示部分
        private int smsVerifyCodeTextViewOffsetX = 16;
        private int smsVerifyCodeTextViewOffsetY = 40;
        private int smsVerifyCodeTextViewTextSize = 15;
        private int smsVerifyCodeTextViewTextColor = 0xff666666;

        //输入验证码输入框
        private int smsVerifyCodeEditTextViewTextSize = 15;
        private int smsVerifyCodeEditTextViewTextColor = 0xff666666;
        private int smsVerifyCodeEditTextViewOffsetX = 10;
        private int smsVerifyCodeEditTextViewOffsetY = 20;
        private int smsVerifyCodeEditTextViewOffsetR = 20;
        /**
         * MATCH_PARENT is -1, the same number as the -1 defaults of the SMS offset fields.
         */
        private int smsVerifyCodeEditTextViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int smsVerifyCodeEditTextViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        //获取验证码按钮
        private int smsGetVerifyCodeTextViewOffsetX = -1;
        private int smsGetVerifyCodeTextViewOffsetY = -1;
        private int smsGetVerifyCodeTextViewTextSize = 18;
        private int smsGetVerifyCodeTextViewTextColor = 0xff666666;
        private int smsGetVerifyCodeTextViewOffsetR = -1;
        private String smsGetVerifyCodeBtnBackgroundPath = null;
        /**
         * The SMS verify-code toast is enabled by default, unlike the privacy hint toast, which
         * starts disabled.
         */
        private boolean enableSmsGetVerifyCodeDialog = true;
        private Toast smsGetVerifyCodeDialog = null;

        //短信登录按钮
        private int smsLogBtnOffsetX = -1;
        private int smsLogBtnOffsetY = 30;
        private int smsLogBtnWidth = 300;
        private int smsLogBtnHeight = 36;
        /**
         * An int, unlike logBtnTextSize, which is a Number.
         */
        private int smsLogBtnTextSize = 15;
        private int smsLogBtnBottomOffsetY = -1;
        private String smsLogBtnText = "登录";
        private int smsLogBtnTextColor = 0xff666666;
        private boolean isSmsLogBtnTextBold = false;
        private String smsLogBtnBackgroundPath = "umcsdk_login_btn_bg";

        //分隔线
        private int smsFirstSeperLineOffsetX = 16;
        private int smsFirstSeperLineOffsetY = 5;
        private int smsFirstSeperLineOffsetR = 16;
        private int smsSecondSeperLineOffsetX = 16;
        private int smsSecondSeperLineOffsetY = 5;
        private int smsSecondSeperLineOffsetR = 16;
        /**
         * Both separator lines start with the same color int.
         */
        private int smsFirstSeperLineColor = -17448304;
        private int smsSecondSeperLineColor = -17448304;

        //短信登录页协议栏
        private boolean isSmsPrivacyTextGravityCenter = false;
        private int smsPrivacyOffsetX = -1;
        private int smsPrivacyOffsetY = -1;
        private int smsPrivacyTopOffsetY = -1;
        private int smsPrivacyMarginL = -1;
        private int smsPrivacyMarginR = -1;
        private int smsPrivacyMarginT = -1;
        private int smsPrivacyMarginB = -1;
        private int smsPrivacyCheckboxSize = 9;
        private boolean isSmsPrivacyCheckboxInCenter = false;
        /**
         * A separate array from privacyCheckboxMargin, so changing one never changes the other.
         */
        private int[] smsPrivacyCheckboxMargin = new int[]{3,3,3,3};
        private List<PrivacyBean> smsPrivacyBeanList;
        private String smsPrivacyClauseStart = "我已阅读并同意";
        private String smsPrivacyClauseEnd = "相关协议";
        /**
         * The only SMS custom-view list that a setter can replace. The List overload of
         * setSmsPrivacyClauseEnd swaps it for the caller's list.
         */
        private List<CustomView> smsCustomViews = new CopyOnWriteArrayList<>();
        private SmsClickActionListener smsClickActionListener;
        /**
         * Both flags start false, the Java default, since they have no initializer.
         */
        private boolean enableSMSService;
        private boolean smsListener;

        /**
         * Starts with a lower-case p, unlike the other check dialog setters. Combined Gravity
         * flags are stored as one int.
         */
        public Builder setprivacyCheckDialogGravity(int privacyCheckDialogGravity) {
            this.privacyCheckDialogGravity = privacyCheckDialogGravity;
            return this;
        }
        /**
         * Accepts any int, including WRAP_CONTENT (-2) and MATCH_PARENT (-1).
         */
        public Builder setPrivacyCheckDialogWidth(int privacyCheckDialogWidth) {
            this.privacyCheckDialogWidth = privacyCheckDialogWidth;
            return this;
        }
        public Builder setPrivacyCheckDialogHeight(int privacyCheckDialogHeight) {
            this.privacyCheckDialogHeight = privacyCheckDialogHeight;
            return this;
        }
        public Builder setPrivacyCheckDialogOffsetX(int privacyCheckDialogOffsetX) {
            this.privacyCheckDialogOffsetX = privacyCheckDialogOffsetX;
            return this;
        }
        public Builder setPrivacyCheckDialogOffsetY(int privacyCheckDialogOffsetY) {
            this.privacyCheckDialogOffsetY = privacyCheckDialogOffsetY;
            return this;
        }
        public Builder setPrivacyCheckDialogBackgroundColor(int privacyCheckDialogBackgroundColor) {
            this.privacyCheckDialogBackgroundColor = privacyCheckDialogBackgroundColor;
            return this;
        }
        public Builder setPrivacyCheckDialogBackgroundImgPath(String privacyCheckDialogBackgroundImgPath) {
            this.privacyCheckDialogBackgroundImgPath = privacyCheckDialogBackgroundImgPath;
            return this;
        }
        public Builder setPrivacyCheckDialogTitleTextSize(int privacyCheckDialogTitleTextSize) {
            this.privacyCheckDialogTitleTextSize = privacyCheckDialogTitleTextSize;
            return this;
        }
        /**
         * Stores null as given. It does not fall back to the default title.
         */
        public Builder setPrivacyCheckDialogTitleText(String privacyCheckDialogTitleText) {
            this.privacyCheckDialogTitleText   = privacyCheckDialogTitleText;
            return this;
        }
        public Builder setPrivacyCheckDialogTitleTextColor(int privacyCheckDialogTitleTextColor) {
            this.privacyCheckDialogTitleTextColor = privacyCheckDialogTitleTextColor;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextSize(int privacyCheckDialogContentTextSize) {
            this.privacyCheckDialogContentTextSize = privacyCheckDialogContentTextSize;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextGravity(int privacyCheckDialogContentTextGravity) {
            this.privacyCheckDialogContentTextGravity = privacyCheckDialogContentTextGravity;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextPaddingL(int privacyCheckDialogContentTextPaddingL) {
            this.privacyCheckDialogContentTextPaddingL = privacyCheckDialogContentTextPaddingL;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextPaddingT(int privacyCheckDialogContentTextPaddingT) {
            this.privacyCheckDialogContentTextPaddingT = privacyCheckDialogContentTextPaddingT;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextPaddingR(int privacyCheckDialogContentTextPaddingR) {
            this.privacyCheckDialogContentTextPaddingR = privacyCheckDialogContentTextPaddingR;
            return this;
        }
        public Builder setPrivacyCheckDialogContentTextPaddingB(int privacyCheckDialogContentTextPaddingB) {
            this.privacyCheckDialogContentTextPaddingB = privacyCheckDialogContentTextPaddingB;
            return this;
        }
        /**
         * Replaces the "umcsdk_login_btn_bg" default. An empty string is stored as is.
         */
        public Builder setPrivacyCheckDialogLogBtnImgPath(String privacyCheckDialogLogBtnImgPath) {
            this.privacyCheckDialogLogBtnImgPath = privacyCheckDialogLogBtnImgPath;
            return this;
        }
        public Builder setPrivacyCheckDialoglogBtnTextColor(int privacyCheckDialoglogBtnTextColor) {
            this.privacyCheckDialoglogBtnTextColor = privacyCheckDialoglogBtnTextColor;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnMarginL(int privacyCheckDialogLogBtnMarginL) {
            this.privacyCheckDialogLogBtnMarginL = privacyCheckDialogLogBtnMarginL;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnMarginR(int privacyCheckDialogLogBtnMarginR) {
            this.privacyCheckDialogLogBtnMarginR = privacyCheckDialogLogBtnMarginR;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnMarginT(int privacyCheckDialogLogBtnMarginT) {
            this.privacyCheckDialogLogBtnMarginT = privacyCheckDialogLogBtnMarginT;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnMarginB(int privacyCheckDialogLogBtnMarginB) {
            this.privacyCheckDialogLogBtnMarginB = privacyCheckDialogLogBtnMarginB;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnText(String privacyCheckDialogLogBtnText) {
            this.privacyCheckDialogLogBtnText = privacyCheckDialogLogBtnText;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnWidth(int privacyCheckDialogLogBtnWidth) {
            this.privacyCheckDialogLogBtnWidth = privacyCheckDialogLogBtnWidth;
            return this;
        }
        public Builder setPrivacyCheckDialogLogBtnHeight(int privacyCheckDialogLogBtnHeight) {
            this.privacyCheckDialogLogBtnHeight = privacyCheckDialogLogBtnHeight ;
            return this;
        }

        public Builder setNavBarDarkMode(boolean navBarDarkMode) {
            this.navBarDarkMode = navBarDarkMode;
            return this;
        }
        /**
         * Keeps the caller's list object, so entries the caller adds or removes afterwards show in
         * every config built from this Builder. Passing null clears any earlier list.
         */
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> privacyBeanList) {
            this.privacyBeanList = privacyBeanList;
            return this;
        }
        public Builder setPrivacyVirtualButtonColor(int privacyVirtualButtonColor) {
            this.privacyVirtualButtonColor = privacyVirtualButtonColor;
            return this;
        }
        public Builder setVirtualButtonColor(int virtualButtonColor) {
            this.virtualButtonColor = virtualButtonColor;
            return this;
        }
        /**
         * Sets both animation ids in one call. Calling it again replaces both, and passing 0 and 0
         * restores the defaults.
         */
        public Builder overridePendingTransition(int enterAnimResId, int exitAnimResId){
            this.enterAnimResId=enterAnimResId;
            this.exitAnimResId=exitAnimResId;
            return this;
        }

        /**
         * Stores the value with no clamping, so a value outside the 0.0 to 1.0 range in the
         * comment above reaches getDimAmount unchanged.
         */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor=navColor;
            return this;
        }
        public Builder setNavText(String navText) {
            this.navText=navText;
            return this;
        }

        public Builder setSmsNavText(String smsNavText){
            this.smsNavText=smsNavText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor){
            this.navTextColor=navTextColor;
            return this;
        }

        public Builder setNavTransparent(boolean navTransparent){
            this.navTransparent=navTransparent;
            return this;
        }

        public Builder setNavReturnImgPath(String navReturnImgPath){
            this.navReturnImgPath=navReturnImgPath;
            return this;
        }

        /**
         * Despite its name, this fills logoResName, which getLogoResName returns.
         */
        public Builder setLogoImgPath(String logoResName){
            this.logoResName=logoResName;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth=logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight=logoHeight;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            this.logoOffsetY=logoOffsetY;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden=logoHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor=numberColor;
            return this;
        }

        /**
         * Accepts any Number, including a Float or Double for fractional sizes. Passing null makes
         * a later getNumberSize call throw NullPointerException.
         */
        public Builder setNumberSize(Number numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY=numFieldOffsetY;
            return this;
        }

        public Builder setLogBtnText(String logBtnText){
            this.logBtnText=logBtnText;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY){
            this.logBtnOffsetY=logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor){
            this.logBtnTextColor=logBtnTextColor;
            return this;
        }

        /**
         * Fills logBtnBackgroundPath, which getLogBtnBackgroundPath returns.
         */
        public Builder setLogBtnImgPath(String logBtnBackgroundPath){
            this.logBtnBackgroundPath=logBtnBackgroundPath;
            return this;
        }

        public Builder setUncheckedImgPath(String uncheckedImgPath){
            this.uncheckedImgPath=uncheckedImgPath;
            return this;
        }

        public Builder setPrivacyNavReturnBtnPath(String privacyNavReturnBtnPath) {
            this.privacyNavReturnBtnPath = privacyNavReturnBtnPath;
            return this;
        }

        public Builder setCheckedImgPath(String checkedImgPath){
            this.checkedImgPath=checkedImgPath;
            return this;
        }

        /**
         * false leaves the checkbox unchecked, which is also the default.
         */
        public Builder setPrivacyState(boolean privacyState){
            this.privacyState=privacyState;
            return this;
        }
        /**
         * The only way to change privacyOffsetY from its default of 30.
         */
        @Deprecated
        public Builder setPrivacyOffsetY(int privacyOffsetY){
            this.privacyOffsetY=privacyOffsetY;
            return this;
        }

        /**
         * Fills the first clause name and URL together. For example, setAppPrivacyOne("A", "")
         * stores "" for both, not "A" with an empty URL.
         */
        @Deprecated
        public Builder setAppPrivacyOne(String name,String url){
            // TextUtils.isEmpty is true for null and for a zero-length string, so either kind of
            // missing argument clears both fields.
            if(TextUtils.isEmpty(name)||TextUtils.isEmpty(url)){
                this.CLAUSE_URL="";
                this.CLAUSE_NAME="";
                return this;
            }
            this.CLAUSE_NAME=name;
            this.CLAUSE_URL=url;
            return this;
        }
        /**
         * Works like setAppPrivacyOne, but fills the second clause fields.
         */
        @Deprecated
        public Builder setAppPrivacyTwo(String name,String url){
            if(TextUtils.isEmpty(name)||TextUtils.isEmpty(url)){
                this.CLAUSE_URL_TWO="";
                this.CLAUSE_NAME_TWO="";
                return this;
            }
            this.CLAUSE_NAME_TWO=name;
            this.CLAUSE_URL_TWO=url;
            return this;
        }

        /**
         * The base color and the clause color are always set together.
         */
        public Builder setAppPrivacyColor(int baseColor,int color){
            this.CLAUSE_BASE_COLOR=baseColor;
            this.CLAUSE_COLOR=color;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY){
            this.sloganOffsetY=sloganOffsetY;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor){
            this.sloganTextColor=sloganTextColor;
            return this;
        }

        public Builder setAuthBGImgPath(String authBGImgPath) {
            this.authBGImgPath=authBGImgPath;
            return this;
        }

        /**
         * Both paths are replaced on every call. Passing null for the preview clears an earlier
         * preview path.
         */
        public Builder setAuthBGVideoPath(String authBGVideoPath,String authBGVideoImgPath) {
            this.authBGVideoPath=authBGVideoPath;
            this.authBGVideoImgPath=authBGVideoImgPath;
            return this;
        }


        public Builder setAuthBGGifPath(String authBGGifPath){
            this.authBGGifPath=authBGGifPath;
            return this;
        }


        /**
         * 功能描述:添加授权页自定义View，view为null时不添加
         * @param isFinish  是否予以关闭授权页 true 为直接关闭
         */
        public Builder addCustomView(View view, boolean isFinish, JVerifyUIClickCallback listener){
            // A null view is ignored and the listener is dropped with it, so nothing is added.
            if (view==null){
                return this;
            }
            CustomView customView = new CustomView();
            customView.isFinish=isFinish;
            customView.view=view;
            // setTag replaces any tag the caller had already put on the view.
            view.setTag("custom_view");
            customView.callback=listener;
            customView.isNavControl = false;
            // Nothing checks for duplicates. Adding the same view twice gives two entries in
            // customViews.
            customViews.add(customView);
            return this;
        }

        /**
         * 功能描述:添加短信登录页自定义View，view为null时不添加
         * @param isFinish  是否予以关闭授权页 true 为直接关闭
         */
        public Builder addSmsCustomView(View view, boolean isFinish, JVerifyUIClickCallback listener){
            // A null view is ignored, as in addCustomView. Otherwise the view goes to
            // smsCustomViews instead of customViews.
            if (view==null){
                return this;
            }
            CustomView customView = new CustomView();
            customView.isFinish=isFinish;
            customView.view=view;
            view.setTag("custom_view");
            customView.callback=listener;
            customView.isNavControl = false;
            // If the list was replaced through the List overload of setSmsPrivacyClauseEnd, this
            // add goes to the caller's list. It throws NullPointerException if that list is null,
            // and UnsupportedOperationException if the list does not support add.
            smsCustomViews.add(customView);
            return this;
        }
        /**
         * 功能描述:添加自定义View（弹窗中），view为null时不添加
         */
        public Builder addCustomViewToCheckDialog(View view,  JVerifyUIClickCallback listener){
            // A null view is ignored. No isFinish value is taken, so the CustomView keeps whatever
            // value its own class gives that field.
            if (view==null){
                return this;
            }
            CustomView customView = new CustomView();
            customView.view=view;
            // Tagged the same way as views from addCustomView.
            view.setTag("custom_view");
            customView.callback=listener;
            customView.isNavControl = false;
            customViewsToCheckDialog.add(customView);
            return this;
        }

        /**
         * 功能描述: 添加底部自定义View
         */
        public Builder addBottomView(View view, JVerifyUIClickCallback listener){
            // A null view is ignored. Unlike addCustomView, the view is not tagged.
            if(view==null){
                return this;
            }
            CustomView customView = new CustomView();
            customView.isFinish=false;
            customView.view=view;
            customView.callback=listener;
            customView.isNavControl = false;
            bottomViewList.add(customView);
            return this;
        }

        /**
         * 功能描述: 增加顶部导航栏自定义View
         */
        public Builder addNavControlView(View view, JVerifyUIClickCallback listener){
            // Adds to the same customViews list as addCustomView. Nav-bar views are told apart
            // only by isNavControl being true. They are not tagged and never get isFinish set to
            // true.
            if(view==null){
                return this;
            }
            CustomView customView = new CustomView();
            customView.isFinish=false;
            customView.view=view;
            customView.callback=listener;
            customView.isNavControl = true;
            customViews.add(customView);
            return this;
        }


        public Builder setLogoOffsetX(int logoOffsetX){
            this.logoOffsetX=logoOffsetX;
            return this;
        }

        /**
         * Fills numberOffsetX, which getNumberOffsetX returns.
         */
        public Builder setNumFieldOffsetX(int numberOffsetX){
            this.numberOffsetX=numberOffsetX;
            return this;
        }

        public Builder setLogBtnOffsetX(int logBtnOffsetX){
            this.logBtnOffsetX=logBtnOffsetX;
            return this;
        }
        /**
         * The only way to change privacyOffsetX from -1.
         */
        @Deprecated
        public Builder setPrivacyOffsetX(int privacyOffsetX){
            this.privacyOffsetX=privacyOffsetX;
            return this;
        }

        public Builder setPrivacyMarginT(int privacyMarginT){
            this.privacyMarginT=privacyMarginT;
            return this;
        }

        public Builder setPrivacyMarginB(int privacyMarginB){
            this.privacyMarginB=privacyMarginB;
            return this;
        }

        public Builder setPrivacyMarginL(int privacyMarginL){
            this.privacyMarginL=privacyMarginL;
            return this;
        }

        public Builder setPrivacyMarginR(int privacyMarginR){
            this.privacyMarginR=privacyMarginR;
            return this;
        }

        public Builder setSloganOffsetX(int sloganOffsetX){
            this.sloganOffsetX=sloganOffsetX;
            return this;
        }

        public Builder setSloganBottomOffsetY(int sloganBottomOffsetY){
            this.sloganBottomOffsetY=sloganBottomOffsetY;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        /**
         * The int is autoboxed into the Number field, so 16 is read back by getLogBtnTextSize as
         * 16.0f.
         */
        public Builder setLogBtnTextSize(int textSize) {
            this.logBtnTextSize = textSize;
            return this;
        }

        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            this.logBtnTextBold = logBtnTextBold;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean isPrivacyTextGravityCenter) {
            this.isPrivacyTextGravityCenter = isPrivacyTextGravityCenter;
            return this;
        }
        /**
         * Switches dialog mode on and sets size, offsets and bottom placement in one call. For
         * example, setDialogTheme(320, 400, 0, 0, true) gives a 320 by 400 dialog at the bottom.
         * No other method turns dialog mode off again.
         */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom){
            this.isDialogMode =true;
            this.dialogWidth = width;
            this.dialogHeight = height;
            this.dialogOffsetX =offsetX;
            this.dialogOffsetY = offsetY;
            this.isDialogBottom = isBottom;
            return this;
        }

        public Builder setNavTextSize(int navTextSize){
            this.navTextSize = navTextSize;
            return this;
        }

        public Builder setNavTextBold(boolean isNavTextBold){
            this.isNavTextBold = isNavTextBold;
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean isNavReturnBtnHidden) {
            this.isNavReturnBtnHidden = isNavReturnBtnHidden;
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean isStatusBarColorWithNav){
            this.isStatusBarColorWithNav = isStatusBarColorWithNav;
            return this;
        }
        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setStatusBarDarkMode(boolean isStatusBarDarkMode){
            this.isStatusBarDarkMode = isStatusBarDarkMode;
            return this;
        }

        public Builder setStatusBarTransparent(boolean isStatusBarTransparent){
            this.isStatusBarTransparent = isStatusBarTransparent;
            return this;
        }

        public Builder setStatusBarHidden(boolean isStatusBarHidden){
            this.isStatusBarHidden = isStatusBarHidden;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth){
            this.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            this.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            this.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        public Builder setNavReturnBtnOffsetY(int navReturnBtnOffsetY) {
            this.navReturnBtnOffsetY= navReturnBtnOffsetY;
            return this;
        }

        public Builder setNavReturnBtnRightOffsetX(int navReturnBtnRightOffsetX) {
            this.navReturnBtnRightOffsetX= navReturnBtnRightOffsetX;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            this.navHidden = navHidden;
            return this;
        }

        public Builder setVirtualButtonHidden(boolean virtualButtonHidden) {
            this.virtualButtonHidden = virtualButtonHidden;
            return this;
        }


        public Builder setLogoOffsetBottomY(int logoOffsetBottomY) {
            this.logoOffsetBottomY= logoOffsetBottomY;
            return this;
        }

        public Builder setNumberFieldOffsetBottomY(int numberFieldOffsetBottomY) {
            this.numberFieldOffsetBottomY=numberFieldOffsetBottomY;
            return this;
        }

        public Builder setNumberFieldWidth(int numberFieldWidth) {
            this.numberFieldWidth=numberFieldWidth;
            return this;
        }

        public Builder setNumberFieldHeight(int numberFieldHeight) {
            this.numberFieldHeight=numberFieldHeight;
            return this;
        }

        public Builder setNumberTextBold(boolean isNumberTextBold) {
            this.isNumberTextBold=isNumberTextBold;
            return this;
        }

        public Builder setLogBtnBottomOffsetY(int logBtnBottomOffsetY) {
            this.logBtnBottomOffsetY=logBtnBottomOffsetY;
            return this;
        }
        public Builder setPrivacyTopOffsetY(int privacyTopOffsetY) {
            this.privacyTopOffsetY = privacyTopOffsetY;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean isPrivacyCheckboxHidden) {
            this.isPrivacyCheckboxHidden = isPrivacyCheckboxHidden;
            return this;
        }
        public Builder setPrivacyCheckboxSize(int privacyCheckboxSize){
            this.privacyCheckboxSize=privacyCheckboxSize;
            return this;
        }
        /**
         * Stores the four values in the order left, top, right, bottom. For example,
         * setPrivacyCheckboxMargin(5, 0, 5, 0) gives getPrivacyCheckboxMargin() == {5, 0, 5, 0}.
         */
        public Builder setPrivacyCheckboxMargin(int left,int top,int right,int bottom){
            // The initial 3s are all overwritten on the next four lines, so the array always holds
            // exactly the arguments.
            int[] margin = new int[]{3,3,3,3};
            margin[0]=left;
            margin[1]=top;
            margin[2]=right;
            margin[3]=bottom;
            // A new array on every call, so configs built before this call keep their own array.
            this.privacyCheckboxMargin=margin;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean privacyWithBookTitleMark) {
            this.privacyWithBookTitleMark = privacyWithBookTitleMark;
            return this;
        }
        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }
        public Builder setSloganHidden(boolean isSloganHidden) {
            this.isSloganHidden=isSloganHidden;
            return this;
        }

        public Builder setSloganTextBold(boolean isSloganTextBold) {
            this.isSloganTextBold=isSloganTextBold;
            return this;
        }

        public Builder setLoadingView(View customLoadingView, Animation animation) {
            // A null view leaves both the view and the animation unchanged, even if an animation
            // was passed.
            if(customLoadingView==null){
                return this;
            }
            this.customLoadingView=customLoadingView;
            this.customLoadingAnimation = animation;
            // The caller's view is hidden at once, at configuration time, not when a page shows
            // it.
            this.customLoadingView.setVisibility(View.GONE);
            return this;
        }

        public Builder setPrivacyNavColor(int privacyNavColor) {
            this.privacyNavColor=privacyNavColor;
            return this;
        }
        public Builder setPrivacyNavTitleTextColor(int privacyNavTitleTextColor) {
            this.privacyNavTitleTextColor = privacyNavTitleTextColor;
            return this;
        }
        public Builder setPrivacyNavTitleTextBold(boolean isPrivacyNavTitleTextBold) {
            this.isPrivacyNavTitleTextBold=isPrivacyNavTitleTextBold;
            return this;
        }
        public Builder setPrivacyNavTitleTextSize(int privacyNavTitleTextSize) {
            this.privacyNavTitleTextSize=privacyNavTitleTextSize;
            return this;
        }
        /**
         * Stores the View itself, so the same instance is handed to every config built from this
         * Builder.
         */
        public Builder setPrivacyNavReturnBtn(View privacyNavReturnBtn) {
            this.privacyNavReturnBtn=privacyNavReturnBtn;
            return this;
        }
        public Builder setPrivacyCheckboxInCenter(boolean privacyCheckboxInCenter){
            this.privacyCheckboxInCenter=privacyCheckboxInCenter;
            return this;
        }
        /**
         * Null arguments become "", so getPrivacyClauseStart and getPrivacyClauseEnd never return
         * null after this call.
         */
        public Builder setPrivacyText(String privacyClauseStart,String privacyClauseEnd){
            this.privacyClauseStart=privacyClauseStart!=null?privacyClauseStart: "";
            this.privacyClauseEnd=privacyClauseEnd!=null?privacyClauseEnd: "";
            return this;
        }

        /**
         * The only setter for privacyTextWidth, whose default is WRAP_CONTENT (-2).
         */
        @Deprecated
        public Builder setPrivacyTextWidth(int privacyTextWidth) {
            this.privacyTextWidth = privacyTextWidth;
            return this;
        }

        public Builder setPrivacyTextBold(boolean isPrivacyTextBold){
            this.isPrivacyTextBold=isPrivacyTextBold;
            return this;
        }

        public Builder setPrivacyUnderlineText(boolean isPrivacyUnderlineText){
            this.isPrivacyUnderlineText=isPrivacyUnderlineText;
            return this;
        }

        /*
         * 隐私条款没有勾选时的 toast，
         * @param enabled: enableHintToast开关 true 开启，false 关闭；默认状态关闭（false）
         * @param toast：自定义toast样式适配
         * */
        public Builder enableHintToast(boolean enabled, Toast toast) {
            // The flag and the toast are stored independently. Enabling with a null toast, or
            // passing a toast while disabled, are both accepted as given.
            this.enableHintToast = enabled;
            this.toast = toast;
            return this;
        }


        /**
         * Only stores the flag. The dialog's look comes from the privacyCheckDialog setters and
         * addCustomViewToCheckDialog.
         */
        public Builder enablePrivacyCheckDialog(boolean enablePrivacyCheckDialog) {
            this.enablePrivacyCheckDialog = enablePrivacyCheckDialog;
            return this;
        }

        /**
         * Stores the listener that getjVerifyLoginBtClickListener returns. null clears an earlier
         * one.
         */
        public Builder setLoginActionListener(JVerifyLoginBtClickListener jVerifyLoginBtClickListener) {
            this.jVerifyLoginBtClickListener = jVerifyLoginBtClickListener;
            return this;
        }

        /*隐私条款一，二的标题通用名
         * */
        @Deprecated
        public Builder setAppPrivacyNavTitle1(String title) {
            // Deprecated, like setAppPrivacyNavTitle2. Null is stored as given.
            this.appPrivacyNavTitle1 = title;
            return this;
        }

        @Deprecated
        public Builder setAppPrivacyNavTitle2(String title) {
            this.appPrivacyNavTitle2 = title;
            return this;
        }


        public Builder setVirtualButtonTransparent(boolean virtualButtonTransparent) {
            this.virtualButtonTransparent = virtualButtonTransparent;
            return this;
        }


        public Builder setPrivacyStatusBarColorWithNav(boolean privacyStatusBarColorWithNav) {
            this.privacyStatusBarColorWithNav = privacyStatusBarColorWithNav;
            return this;
        }


        public Builder setPrivacyStatusBarDarkMode(boolean privacyStatusBarDarkMode) {
            this.privacyStatusBarDarkMode = privacyStatusBarDarkMode;
            return this;
        }

        public Builder setPrivacyStatusBarTransparent(boolean privacyStatusBarTransparent) {
            this.privacyStatusBarTransparent = privacyStatusBarTransparent;
            return this;
        }


        public Builder setPrivacyStatusBarHidden(boolean privacyStatusBarHidden) {
            this.privacyStatusBarHidden = privacyStatusBarHidden;
            return this;
        }


        public Builder setPrivacyVirtualButtonTransparent(boolean privacyVirtualButtonTransparent) {
            this.privacyVirtualButtonTransparent = privacyVirtualButtonTransparent;
            return this;
        }

        public Builder setNeedStartAnim(boolean needStartAnim) {
            this.needStartAnim = needStartAnim;
            return this;
        }

        public Builder setNeedCloseAnim(boolean needCloseAnim) {
            this.needCloseAnim = needCloseAnim;
            return this;
        }
        public Builder setOpenPrivacyInBrowser(boolean openPrivacyInBrowser) {
            this.openPrivacyInBrowser = openPrivacyInBrowser;
            return this;
        }

        public Builder setIsPrivacyViewDarkMode(boolean isPrivacyViewDarkMode){
            this.isPrivacyViewDarkMode = isPrivacyViewDarkMode;
            return this;
        }

        // 个性化单位配置项，传入的值不会被保存
        public Builder setDimensionUnit(int unit){
            return this;
        }

        /**
         * Stored as given with no range check. The default is 0.
         */
        public Builder setAppLanguageType(int appLanguageType){
            this.appLanguageType = appLanguageType;
            return this;
        }

        public Builder setSmsSloganTextSize(int smsSloganTextSize){
            this.smsSloganTextSize = smsSloganTextSize;
            return this;
        }

        public Builder setSmsSloganHidden(boolean isSmsSloganHidden){
            this.isSmsSloganHidden = isSmsSloganHidden;
            return this;
        }

        public Builder setSmsSloganTextBold(boolean isSmsSloganTextBold){
            this.isSmsSloganTextBold = isSmsSloganTextBold;
            return this;
        }

        public Builder setSmsSloganOffsetX(int smsSloganOffsetX){
            this.smsSloganOffsetX = smsSloganOffsetX;
            return this;
        }

        public Builder setSmsSloganOffsetY(int smsSloganOffsetY){
            this.smsSloganOffsetY = smsSloganOffsetY;
            return this;
        }

        public Builder setSmsSloganOffsetBottomY(int smsSloganOffsetBottomY){
            this.smsSloganOffsetBottomY = smsSloganOffsetBottomY;
            return this;
        }

        public Builder setSmsSloganTextColor(int smsSloganTextColor){
            this.smsSloganTextColor = smsSloganTextColor;
            return this;
        }

        public Builder setSmsLogoWidth(int smsLogoWidth){
            this.smsLogoWidth = smsLogoWidth;
            return this;
        }

        public Builder setSmsLogoHeight(int smsLogoHeight){
            this.smsLogoHeight = smsLogoHeight;
            return this;
        }

        public Builder setSmsLogoOffsetX(int smsLogoOffsetX){
            this.smsLogoOffsetX = smsLogoOffsetX;
            return this;
        }

        public Builder setSmsLogoOffsetY(int smsLogoOffsetY){
            this.smsLogoOffsetY = smsLogoOffsetY;
            return this;
        }

        public Builder setSmsLogoOffsetBottomY(int smsLogoOffsetBottomY){
            this.smsLogoOffsetBottomY = smsLogoOffsetBottomY;
            return this;
        }

        public Builder setSmsLogoHidden(boolean isSmsLogoHidden){
            this.isSmsLogoHidden=isSmsLogoHidden;
            return this;
        }

        public Builder setSmsLogoImgPath(String smsLogoResName){
            this.smsLogoResName=smsLogoResName;
            return this;
        }

        public Builder setSmsPhoneTextViewOffsetX(int smsPhoneTextViewOffsetX){
            this.smsPhoneTextViewOffsetX = smsPhoneTextViewOffsetX;
            return this;
        }

        public Builder setSmsPhoneTextViewOffsetY(int smsPhoneTextViewOffsetY){
            this.smsPhoneTextViewOffsetY = smsPhoneTextViewOffsetY;
            return this;
        }

        public Builder setSmsPhoneTextViewTextSize(int smsPhoneTextViewTextSize){
            this.smsPhoneTextViewTextSize = smsPhoneTextViewTextSize;
            return this;
        }

        public Builder setSmsPhoneTextViewTextColor(int smsPhoneTextViewTextColor){
            this.smsPhoneTextViewTextColor = smsPhoneTextViewTextColor;
            return this;
        }

        public Builder setSmsPhoneInputViewOffsetX(int smsPhoneInputViewOffsetX){
            this.smsPhoneInputViewOffsetX = smsPhoneInputViewOffsetX;
            return this;
        }

        public Builder setSmsPhoneInputViewOffsetY(int smsPhoneInputViewOffsetY){
            this.smsPhoneInputViewOffsetY = smsPhoneInputViewOffsetY;
            return this;
        }

        public Builder setSmsPhoneInputViewWidth(int smsPhoneInputViewWidth){
            this.smsPhoneInputViewWidth = smsPhoneInputViewWidth;
            return this;
        }

        public Builder setSmsPhoneInputViewHeight(int smsPhoneInputViewHeight){
            this.smsPhoneInputViewHeight = smsPhoneInputViewHeight;
            return this;
        }

        public Builder setSmsPhoneInputViewTextColor(int smsPhoneInputViewTextColor){
            this.smsPhoneInputViewTextColor = smsPhoneInputViewTextColor;
            return this;
        }

        public Builder setSmsPhoneInputViewTextSize(int smsPhoneInputViewTextSize){
            this.smsPhoneInputViewTextSize = smsPhoneInputViewTextSize;
            return this;
        }

        public Builder setSmsVerifyCodeTextViewOffsetX(int smsVerifyCodeTextViewOffsetX){
            this.smsVerifyCodeTextViewOffsetX = smsVerifyCodeTextViewOffsetX;
            return this;
        }

        public Builder setSmsVerifyCodeTextViewOffsetY(int smsVerifyCodeTextViewOffsetY){
            this.smsVerifyCodeTextViewOffsetY = smsVerifyCodeTextViewOffsetY;
            return this;
        }

        /**
         * The doubled "TextSize" in the name is kept as is. It fills
         * smsVerifyCodeTextViewTextSize, which getSmsVerifyCodeTextSize returns.
         */
        public Builder setSmsVerifyCodeTextSizeTextSize(int smsVerifyCodeTextViewTextSize){
            this.smsVerifyCodeTextViewTextSize = smsVerifyCodeTextViewTextSize;
            return this;
        }


        public Builder setSmsVerifyCodeTextViewTextColor(int smsVerifyCodeTextViewTextColor){
            this.smsVerifyCodeTextViewTextColor = smsVerifyCodeTextViewTextColor;
            return this;
        }

        public Builder setSmsVerifyCodeEditTextViewTextSize(int smsVerifyCodeEditTextViewTextSize){
            this.smsVerifyCodeEditTextViewTextSize = smsVerifyCodeEditTextViewTextSize;
            return this;
        }


        public Builder setSmsVerifyCodeEditTextViewTextColor(int smsVerifyCodeEditTextViewTextColor){
            this.smsVerifyCodeEditTextViewTextColor = smsVerifyCodeEditTextViewTextColor;
            return this;
        }

        /**
         * Fills smsVerifyCodeEditTextViewOffsetX, despite the "TextOffsetX" in its name.
         */
        public Builder setSmsVerifyCodeEditTextViewTextOffsetX(int smsVerifyCodeEditTextViewOffsetX){
            this.smsVerifyCodeEditTextViewOffsetX = smsVerifyCodeEditTextViewOffsetX;
            return this;
        }


        public Builder setSmsVerifyCodeEditTextViewOffsetY(int smsVerifyCodeEditTextViewOffsetY){
            this.smsVerifyCodeEditTextViewOffsetY = smsVerifyCodeEditTextViewOffsetY;
            return this;
        }


        public Builder setSmsVerifyCodeEditTextViewOffsetR(int smsVerifyCodeEditTextViewOffsetR){
            this.smsVerifyCodeEditTextViewOffsetR = smsVerifyCodeEditTextViewOffsetR;
            return this;
        }


        public Builder setSmsVerifyCodeEditTextViewWidth(int smsVerifyCodeEditTextViewWidth){
            this.smsVerifyCodeEditTextViewWidth = smsVerifyCodeEditTextViewWidth;
            return this;
        }


        public Builder setSmsVerifyCodeEditTextViewHeight(int smsVerifyCodeEditTextViewHeight){
            this.smsVerifyCodeEditTextViewHeight = smsVerifyCodeEditTextViewHeight;
            return this;
        }


        public Builder setSmsGetVerifyCodeTextViewOffsetX(int smsGetVerifyCodeTextViewOffsetX){
            this.smsGetVerifyCodeTextViewOffsetX = smsGetVerifyCodeTextViewOffsetX;
            return this;
        }


        public Builder setSmsGetVerifyCodeTextViewOffsetY(int smsGetVerifyCodeTextViewOffsetY){
            this.smsGetVerifyCodeTextViewOffsetY = smsGetVerifyCodeTextViewOffsetY;
            return this;
        }


        public Builder setSmsGetVerifyCodeTextSize(int smsGetVerifyCodeTextViewTextSize){
            this.smsGetVerifyCodeTextViewTextSize = smsGetVerifyCodeTextViewTextSize;
            return this;
        }


        public Builder setSmsGetVerifyCodeTextViewTextColor(int smsGetVerifyCodeTextViewTextColor){
            this.smsGetVerifyCodeTextViewTextColor = smsGetVerifyCodeTextViewTextColor;
            return this;
        }


        public Builder setSmsGetVerifyCodeTextViewOffsetR(int smsGetVerifyCodeTextViewOffsetR){
            this.smsGetVerifyCodeTextViewOffsetR = smsGetVerifyCodeTextViewOffsetR;
            return this;
        }


        public Builder setSmsGetVerifyCodeBtnBackgroundPath(String smsGetVerifyCodeBtnBackgroundPath){
            this.smsGetVerifyCodeBtnBackgroundPath = smsGetVerifyCodeBtnBackgroundPath;
            return this;
        }


        /**
         * Sets the enable flag and the toast together. Passing false with a toast keeps the toast
         * stored while the flag is off.
         */
        public Builder setSmsGetVerifyCodeDialog(boolean enableSmsGetVerifyCodeDialog,Toast smsGetVerifyCodeDialog){
            this.enableSmsGetVerifyCodeDialog = enableSmsGetVerifyCodeDialog;
            this.smsGetVerifyCodeDialog = smsGetVerifyCodeDialog;
            return this;
        }


        /**
         * The SMS login button's horizontal offset starts at -1 and its vertical offset at 30.
         */
        public Builder setSmsLogBtnOffsetX(int smsLogBtnOffsetX){
            this.smsLogBtnOffsetX =smsLogBtnOffsetX;
            return this;
        }

        public Builder setSmsLogBtnOffsetY(int smsLogBtnOffsetY){
            this.smsLogBtnOffsetY =  smsLogBtnOffsetY;
            return this;
        }

        public Builder setSmsLogBtnWidth(int smsLogBtnWidth) {
            this.smsLogBtnWidth = smsLogBtnWidth;
            return this;
        }

        public Builder setSmsLogBtnHeight(int smsLogBtnHeight) {
            this.smsLogBtnHeight = smsLogBtnHeight;
            return this;
        }

        public Builder setSmsLogBtnTextSize(int textSize) {
            this.smsLogBtnTextSize = textSize;
            return this;
        }

        public Builder setSmsLogBtnBottomOffsetY(int smsLogBtnBottomOffsetY){
            this.smsLogBtnBottomOffsetY = smsLogBtnBottomOffsetY;
            return this;
        }

        public Builder setSmsLogBtnText(String smsLogBtnText){
            this.smsLogBtnText=smsLogBtnText;
            return this;
        }

        public Builder setSmsLogBtnTextColor(int smsLogBtnTextColor){
            this.smsLogBtnTextColor= smsLogBtnTextColor;
            return this;
        }

        /**
         * A setter despite the "is" prefix. It stores the bold flag and returns the Builder.
         */
        public Builder isSmsLogBtnTextBold(boolean isSmsLogBtnTextBold) {
            this.isSmsLogBtnTextBold = isSmsLogBtnTextBold;
            return this;
        }

        public Builder setSmsLogBtnBackgroundPath(String smsLogBtnBackgroundPath){
            this.smsLogBtnBackgroundPath=smsLogBtnBackgroundPath;
            return this;
        }

        public Builder setSmsFirstSeperLineOffsetX(int smsFirstSeperLineOffsetX ){
            this.smsFirstSeperLineOffsetX  = smsFirstSeperLineOffsetX;
            return this;
        }

        public Builder setSmsFirstSeperLineOffsetY(int smsFirstSeperLineOffsetY ){
            this.smsFirstSeperLineOffsetY  = smsFirstSeperLineOffsetY;
            return this;
        }

        public Builder setSmsFirstSeperLineOffsetR(int smsFirstSeperLineOffsetR ){
            this.smsFirstSeperLineOffsetR  = smsFirstSeperLineOffsetR;
            return this;
        }

        public Builder setSmsSecondSeperLineOffsetX(int smsSecondSeperLineOffsetX ){
            this.smsSecondSeperLineOffsetX  = smsSecondSeperLineOffsetX;
            return this;
        }

        public Builder setSmsSecondSeperLineOffsetY(int smsSecondSeperLineOffsetY ){
            this.smsSecondSeperLineOffsetY  = smsSecondSeperLineOffsetY;
            return this;
        }

        public Builder setSmsSecondSeperLineOffsetR(int smsSecondSeperLineOffsetR ){
            this.smsSecondSeperLineOffsetR  = smsSecondSeperLineOffsetR;
            return this;
        }

        public Builder setSmsFirstSeperLineColor(int smsFirstSeperLineColor ){
            this.smsFirstSeperLineColor  = smsFirstSeperLineColor;
            return this;
        }

        public Builder setSmsSecondSeperLineColor(int smsSecondSeperLineColor ){
            this.smsSecondSeperLineColor  = smsSecondSeperLineColor;
            return this;
        }

        /**
         * A setter despite the "is" prefix, like isSmsPrivacyCheckboxInCenter below.
         */
        public Builder isSmsPrivacyTextGravityCenter(boolean isSmsPrivacyTextGravityCenter) {
            this.isSmsPrivacyTextGravityCenter = isSmsPrivacyTextGravityCenter;
            return this;
        }

        public Builder setSmsPrivacyOffsetX(int smsPrivacyOffsetX) {
            this.smsPrivacyOffsetX = smsPrivacyOffsetX;
            return this;
        }

        public Builder setSmsPrivacyOffsetY(int smsPrivacyOffsetY) {
            this.smsPrivacyOffsetY = smsPrivacyOffsetY;
            return this;
        }

        public Builder setSmsPrivacyTopOffsetY(int smsPrivacyTopOffsetY) {
            this.smsPrivacyTopOffsetY = smsPrivacyTopOffsetY;
            return this;
        }

        public Builder setSmsPrivacyMarginL(int smsPrivacyMarginL) {
            this.smsPrivacyMarginL = smsPrivacyMarginL;
            return this;
        }

        public Builder setSmsPrivacyMarginR(int smsPrivacyMarginR) {
            this.smsPrivacyMarginR = smsPrivacyMarginR;
            return this;
        }

        public Builder setSmsPrivacyMarginT(int smsPrivacyMarginT) {
            this.smsPrivacyMarginT = smsPrivacyMarginT;
            return this;
        }

        public Builder setSmsPrivacyMarginB(int smsPrivacyMarginB) {
            this.smsPrivacyMarginB = smsPrivacyMarginB;
            return this;
        }

        public Builder setSmsPrivacyCheckboxSize(int smsPrivacyCheckboxSize){
            this.smsPrivacyCheckboxSize=smsPrivacyCheckboxSize;
            return this;
        }

        public Builder isSmsPrivacyCheckboxInCenter(boolean isSmsPrivacyCheckboxInCenter){
            this.isSmsPrivacyCheckboxInCenter=isSmsPrivacyCheckboxInCenter;
            return this;
        }

        /**
         * Stores the caller's array without copying or checking its length. Passing {0, 0} stores
         * a two-entry array, and later writes to the caller's array show in every config that
         * holds it.
         */
        public Builder setSmsPrivacyCheckboxMargin(int[] smsPrivacyCheckboxMargin){
            this.smsPrivacyCheckboxMargin = smsPrivacyCheckboxMargin;
            return this;
        }

        /**
         * Keeps the caller's list object. Null is accepted.
         */
        public Builder setSmsPrivacyBeanList(List<PrivacyBean> smsPrivacyBeanList) {
            this.smsPrivacyBeanList = smsPrivacyBeanList;
            return this;
        }

        /**
         * Null is stored as given, unlike setPrivacyText, which turns null into "".
         */
        public Builder setSmsPrivacyClauseStart(String smsPrivacyClauseStart){
            this.smsPrivacyClauseStart=smsPrivacyClauseStart;
            return this;
        }

        public Builder setSmsPrivacyClauseEnd(String smsPrivacyClauseEnd){
            this.smsPrivacyClauseEnd=smsPrivacyClauseEnd;
            return this;
        }



        /**
         * This overload of setSmsPrivacyClauseEnd takes a List and replaces smsCustomViews, not
         * the clause text. Views added earlier with addSmsCustomView are dropped with the old
         * list, while later ones go to the caller's list.
         */
        public Builder setSmsPrivacyClauseEnd(List<CustomView> smsCustomViews ){
            this.smsCustomViews=smsCustomViews;
            return this;
        }


        /**
         * Stores the listener returned by getSmsClickActionListener. null clears it.
         */
        public Builder setSmsClickActionListener(SmsClickActionListener smsClickActionListener ){
            this.smsClickActionListener=smsClickActionListener;
            return this;
        }

        /**
         * Named like a query but is a setter. Only the flag is stored, and enableSMSService() on
         * the config reads it back.
         */
        public Builder enableSMSService(boolean enableSMSService){
            this.enableSMSService = enableSMSService;
            return this;
        }


        /**
         * Stores the flag that getSmsListener returns, false by default.
         */
        public Builder setSmsListener(boolean smsListener){
            this.smsListener = smsListener;
            return this;
        }

        /**
         * Each call makes a new config from the current field values. Lists and arrays are shared
         * between all configs built from this Builder.
         */
        public JVerifyUIConfig build()  {
            return new JVerifyUIConfig(this);
        }

    }

}
