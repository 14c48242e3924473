/*
 * Scales a TextureView, and rotates it for landscape video, so the video keeps its aspect ratio
 * inside the view. Ratios are width over height. For landscape video the view turns 90 degrees and
 * both ratios switch to height over width.
 */
package com.zenvivio.learn.base.utils;

import android.view.TextureView;

import com.zenvivio.learn.base.log.NHLog;

public class TextureTransformUtils {
    public static void transform(TextureView textureView, int videoWidth, int videoHeight) {
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        // Before layout the view's size is 0, so these float divisions give NaN or Infinity rather
        // than throwing.
        float viewRadio = viewWidth / viewHeight;
        float videoRadio = videoWidth / (float) videoHeight;

        NHLog.d("view宽高比: " + viewRadio + " video宽高比: " + videoRadio);

        //按短的边作为缩放基准
        if (videoWidth > videoHeight) {
            //textureview需要顺时针旋转下
            textureView.setRotation(90);

            // After the 90-degree turn, ratios are height over width. Example: a 1080x1920 view
            // gives 1.778 and a 1920x1080 video gives 0.5625, so cutRatio is about 3.16 and the
            // first branch sets scaleX to 1.778 and scaleY to 0.5625.
            viewRadio = viewHeight / viewWidth;
            videoRadio = videoHeight / (float) videoWidth;
            NHLog.d("view宽高比: " + viewRadio + " video宽高比: " + videoRadio);
            //判断缩放方向
            float cutRatio = viewRadio / videoRadio;

            //居中处理
            if (cutRatio > 1) {
                //缩放x方向
                textureView.setScaleX(viewRadio);
                //真正要剪切的方向必须和view的高度相同
                textureView.setScaleY(viewRadio * (1 / cutRatio));
            } else {
                //缩放y方向
                textureView.setScaleX(videoRadio * cutRatio);
                //缩放的另外一个方向必须和view的宽度相同
                textureView.setScaleY(videoRadio);
            }
        } else {
            videoRadio = videoWidth / (float) videoHeight;
            NHLog.d("view宽高比: " + viewRadio + " video宽高比: " + videoRadio);
            //判断缩放方向
            float cutRatio = videoRadio / viewRadio;
            // Portrait or square video ends up here, and only one axis is scaled while the other
            // keeps its current scale. Example: a 1080x1920 view (0.5625) with a 480x640 video
            // (0.75) gives a cutRatio of 1.333, so scaleY becomes 0.75.
            if (cutRatio > 1) {
                //缩放y方向
                textureView.setScaleY(1 / cutRatio);
            } else {
                //缩放x方向
                textureView.setScaleX(cutRatio);
            }
        }

    }
}
