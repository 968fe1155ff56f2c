/*
 * Measures images and views so a caller can choose a BitmapFactory sample size. getImageSize reads
 * only an image's header dimensions. getImageViewSize estimates the view's drawn size by falling
 * back from measured size to layout params, then ImageView max bounds, then the screen size.
 * calculateInSampleSize compares the two and returns an integer downscale factor.
 */
package com.cylarel.app.okhttp.util;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 加载图片大小工具类
 */

public class ImageSizeUtils {
    /**
     * With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and allocates no
     * pixels. The stream is still consumed, so decoding the pixels afterwards needs a fresh or
     * reset stream.
     */
    public static ImageSize getImageSize(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Returns 1 unless the source is larger than the target in both width and height. Otherwise
     * each ratio is rounded and the larger one is used. Example: 4000x3000 into 1000x1000 gives
     * round(4.0)=4 and round(3.0)=3, so the result is 4.
     */
    public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize) {
        final int sourceWidth = srcSize.width;
        final int sourceHeight = srcSize.height;

        final int requestWidth = targetSize.width;
        final int requestHeight = targetSize.height;

        int inSampleSize = 1;
        if (sourceWidth > requestWidth && sourceHeight > requestHeight) {
            final int widthRatio = Math.round((float) sourceWidth / (float) requestWidth);
            final int heightRatio = Math.round((float) sourceHeight / (float) requestHeight);

            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * Returns the image size by ImageView's layout params OR reflection as fallback
     */
    public static ImageSize getImageViewSize(View view) {
        ImageSize imageSize = new ImageSize();
        imageSize.width = getImageWidth(view);
        imageSize.height = getImageHeight(view);
        return imageSize;
    }

    /**
     * Tries each source in turn while the result is still not positive: the laid-out height
     * (skipped for WRAP_CONTENT), the layout-param height, the ImageView maxHeight, then the
     * screen height. MATCH_PARENT and WRAP_CONTENT params are negative, so they fall through. A
     * null view gives 0.
     */
    private static int getImageHeight(View view) {
        int result = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int height = view.getHeight();
                if (height > 0) {
                    result = height;
                }
            }

            if (result <= 0 && params != null) {
                result = params.height;
            }
            if (result <= 0) {
                result = getReflectedField(view, "mMaxHeight");
            }

            if (result <= 0) {
                result = view.getContext().getResources().getDisplayMetrics().heightPixels;
            }
        }

        return result;
    }

    /**
     * Follows the same order using width, maxWidth and the screen width. Example: a MATCH_PARENT
     * view laid out at 720 pixels returns 720.
     */
    private static int getImageWidth(View view) {
        int result  = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int width = view.getWidth();
                if (width > 0 ) {
                    result = width;
                }
            }

            if (result <= 0 && params != null) {
                result = params.width;
            }

            if (result <= 0) {
                result = getReflectedField(view, "mMaxWidth");
            }

            if (result <= 0) {
                result = view.getContext().getResources().getDisplayMetrics().widthPixels;
            }
        }

        return result;
    }

    /**
     * Returns the specified value for the ImageView specified by fieldName by reflection
     */
    private static int getReflectedField(Object view, String fieldName) {
        int result = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(view);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                result = fieldValue;
            }
        } catch (Exception ignored) {

        }
        return result;
    }



    /**
     * Width and height in pixels. The fields are package-private, and the no-arg constructor
     * leaves both at 0 for the caller to fill.
     */
    public static class ImageSize {
        int width;
        int height;

        public ImageSize() {
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "ImageSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }


}
