package cn.jiguang.verifysdk.inspector;

import android.content.Context;
import android.widget.VideoView;

/**
 * A VideoView that fills the space its parent gives it (the video is stretched), for use as a
 * page background.
 */
public class VideoBackgroundView extends VideoView {

    public VideoBackgroundView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
