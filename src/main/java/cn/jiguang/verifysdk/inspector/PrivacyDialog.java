/*
 * Builds and shows the privacy consent dialog from the JVerifyUIConfig passed to show, using the
 * text view, confirm listener and custom-view callback the caller set beforehand. The first show
 * lays out the whole view tree and window once, guarded by built, and later shows reuse it. A
 * confirm click dismisses the dialog before the caller's listener runs. Each custom view is moved
 * out of any current parent into the dialog's root, and clicks on it go to the callback.
 */
package cn.jiguang.verifysdk.inspector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.ui.CustomView;

import java.util.List;

/**
 * The dialog that asks the user to accept the privacy clauses before logging in: a title, the
 * privacy text, a confirm button (id 2003, which the pages treat as "login without the privacy
 * check") and the config's custom views for this dialog. Its look comes from the config's
 * privacyCheckDialog* options.
 */
public class PrivacyDialog extends Dialog {
    private static final String TAG = "PrivacyDialog";
    /** Pages handle a click on this id as a login that has just accepted the privacy clauses. */
    private static final int CONFIRM_BUTTON_ID = 2003;
    /**
     * Used when the config's confirm text is null or empty.
     */
    private static final String DEFAULT_CONFIRM_TEXT = "Agree";

    /**
     * Read only during build, so a text view set after the first show never reaches the layout.
     */
    private TextView content;
    private View.OnClickListener confirmListener;
    private CustomViewCallback callback;
    /**
     * Keeps build to one run: a second run would call requestWindowFeature after content has been
     * set, which the platform rejects.
     */
    private boolean built;

    public PrivacyDialog(Activity activity) {
        super(activity);
    }

    public PrivacyDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * The privacy text, already styled by the caller.
     */
    public void setContent(TextView content) {
        this.content = content;
    }

    /**
     * Told after the dialog has closed itself on a confirm click.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Told about clicks on the config's custom views for this dialog.
     */
    public void setCallback(CustomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Lays the dialog out from the config and shows it. Does nothing while the activity is
     * finishing.
     */
    public void show(Activity activity, JVerifyUIConfig uiConfig) {
        // Returns before building, so built stays false and a later call with a live activity can
        // still lay the dialog out.
        if (null == activity || activity.isFinishing() || null == uiConfig) {
            return;
        }
        if (!built) {
            build(activity, uiConfig);
            built = true;
        }
        show();
    }

    private void build(Activity activity, JVerifyUIConfig uiConfig) {
        // Must come before setContentView below; window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout root = new RelativeLayout(activity);
        // The color is the default; a background image that loads replaces it, because both set
        // the same view background.
        root.setBackgroundColor(uiConfig.getPrivacyCheckDialogBackgroundColor());
        String bgPath = uiConfig.getPrivacyCheckDialogBackgroundImgPath();
        if (!TextUtils.isEmpty(bgPath)) {
            // A null fallback means a missing image leaves the background color in place.
            setBackground(root, bgPath, null);
        }

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams columnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        column.setLayoutParams(columnLp);
        root.addView(column);

        String titleText = uiConfig.getPrivacyCheckDialogTitleText();
        if (!TextUtils.isEmpty(titleText)) {
            TextView title = new TextView(activity);
            title.setText(titleText);
            title.setTextColor(uiConfig.getPrivacyCheckDialogTitleTextColor());
            // The size is in the config's own dimension unit, not the TextView default of sp.
            title.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getPrivacyCheckDialogTitleTextSize());
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.topMargin = LoginUIHelper.dpToPx(activity, 12);
            titleLp.bottomMargin = LoginUIHelper.dpToPx(activity, 8);
            title.setLayoutParams(titleLp);
            column.addView(title);
        }

        if (null != content) {
            // A view can have only one parent and addView throws if it already has one, so the
            // caller's text view is first taken out of its layout.
            detach(content);
            LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int side = LoginUIHelper.dpToPx(activity, 12);
            contentLp.setMargins(side, 0, side, 0);
            content.setLayoutParams(contentLp);
            column.addView(content);
        }

        // Added after the title and text, so the confirm button always sits at the bottom of the
        // column.
        column.addView(createConfirmButton(activity, uiConfig));
        // Custom views go on the root rather than in the column, so they are placed by their own
        // layout params and drawn over the column, which was added earlier.
        addCustomViews(root, uiConfig.getCustomViewsToCheckDialog());

        setContentView(root);

        Window window = getWindow();
        if (null != window) {
            // A transparent window background means only the root's own color or image shows, not
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = uiConfig.getPrivacyCheckDialogGravity();
            // Width, height and offsets are config values in dp, converted to pixels here; x and y
            // shift the window from the position its gravity gives.
            lp.width = LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogWidth());
            lp.height = LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogHeight());
            lp.x = LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogOffsetX());
            lp.y = LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogOffsetY());
            window.setAttributes(lp);
        }
    }

    private TextView createConfirmButton(Activity activity, JVerifyUIConfig uiConfig) {
        TextView confirm = new TextView(activity);
        confirm.setId(CONFIRM_BUTTON_ID);
        String text = uiConfig.getPrivacyCheckDialogLogBtnText();
        confirm.setText(TextUtils.isEmpty(text) ? DEFAULT_CONFIRM_TEXT : text);
        confirm.setTextColor(uiConfig.getPrivacyCheckDialoglogBtnTextColor());
        confirm.setGravity(Gravity.CENTER);
        confirm.setClickable(true);
        // Falls back to the "umcsdk_login_btn_bg" drawable when the configured image fails to
        // load.
        setBackground(confirm, uiConfig.getPrivacyCheckDialogLogBtnImgPath(), "umcsdk_login_btn_bg");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogLogBtnWidth()),
                LoginUIHelper.dpToPx(activity, uiConfig.getPrivacyCheckDialogLogBtnHeight()));
        // -1 means unset: no side margins, 12dp above and below.
        lp.setMargins(margin(activity, uiConfig.getPrivacyCheckDialogLogBtnMarginL(), 0),
                margin(activity, uiConfig.getPrivacyCheckDialogLogBtnMarginT(), 12),
                margin(activity, uiConfig.getPrivacyCheckDialogLogBtnMarginR(), 0),
                margin(activity, uiConfig.getPrivacyCheckDialogLogBtnMarginB(), 12));
        confirm.setLayoutParams(lp);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before telling the listener, so the listener already sees the dialog
                // closed when it runs.
                dismiss();
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                }
            }
        });
        return confirm;
    }

    private void addCustomViews(RelativeLayout root, List<CustomView> customViews) {
        if (null == customViews) {
            return;
        }
        for (final CustomView customView : customViews) {
            try {
                // Null entries are skipped, and the per-view try means one failing view does not
                // stop the rest from being added.
                if (null == customView || null == customView.view) {
                    continue;
                }
                // Replaces any click listener the view already had; the callback is read at click
                // time, so setCallback may come after show.
                customView.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onCustomViewClicked(customView);
                        }
                    }
                });
                // Detaching lets the same custom view move here from an earlier page or dialog
                // without an exception.
                detach(customView.view);
                root.addView(customView.view);
            } catch (Throwable e) {
                Logger.error(TAG, "addCustomView error:" + e);
            }
        }
    }

    private static int margin(Activity activity, int configured, int defaultDp) {
        // For example, configured -1 with a default of 12 converts 12dp, while configured 20
        // converts 20dp whatever the default is.
        return LoginUIHelper.dpToPx(activity, configured == -1 ? defaultDp : configured);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * path is a file path or a drawable name; on failure the fallback drawable name is used, and
     * without one the view keeps its background.
     */
    private static void setBackground(View view, String path, String fallbackName) {
        try {
            // The path is first tried as a file; a null result sends it on as a drawable name.
            Drawable drawable = AndroidUtils.loadScaledDrawable(path);
            if (null != drawable) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundResource(AndroidUtils.getDrawableId(view.getContext(), path));
            }
        } catch (Throwable e) {
            // A failure in either branch ends up here; an error in the fallback is swallowed, so
            // the dialog still builds.
            Logger.warn(TAG, "background " + path + " not loaded: " + e.getMessage());
            if (null != fallbackName) {
                try {
                    view.setBackgroundResource(AndroidUtils.getDrawableId(view.getContext(), fallbackName));
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
