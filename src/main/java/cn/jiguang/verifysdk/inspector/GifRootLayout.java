package cn.jiguang.verifysdk.inspector;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RelativeLayout;

import cn.jiguang.verifysdk.net.Logger;

/**
 * The login page's root layout, which can show an animated GIF as its background.
 */
public class GifRootLayout extends RelativeLayout {
    private static final String TAG = "GifRootLayout";

    public GifRootLayout(Context context) {
        super(context);
    }

    /**
     * Shows the drawable resId as the background: decoded as an animated image and started where
     * the platform can (API 28+), otherwise as the plain drawable.
     */
    public void setGifImage(int resId) {
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            } catch (Throwable e) {
                Logger.debug(TAG, "animated decode failed, using the plain drawable: " + e);
            }
        }
        if (null == drawable) {
            setBackgroundResource(resId);
            return;
        }
        setBackground(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable background = getBackground();
        if (background instanceof Animatable) {
            ((Animatable) background).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable background = getBackground();
        if (background instanceof Animatable) {
            ((Animatable) background).stop();
        }
    }
}
