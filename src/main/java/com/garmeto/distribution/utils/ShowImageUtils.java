/*
 * Loads images with Glide, decoded as bitmaps, and caches the transformed result on disk. The
 * ImageView helper crops the image to fill the view. The hiding helper shows the view on success
 * and hides it on failure. The three layout helpers repeat one pattern for RelativeLayout,
 * LinearLayout and FrameLayout, setting the loaded bitmap as the background and passing img as
 * both placeholder and error image.
 */
package com.garmeto.distribution.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garmeto.distribution.R;

public class ShowImageUtils {

    /**
     * 使用Glide加载图片 变换中心
     */
    public static void showImageView(Context mContext, Object units, ImageView pic) {
        // units goes straight to load, so any model Glide accepts can be passed, such as a URL
        // string, a File or a resource id. The same default image shows while loading and after a
        // failure.
        Glide.with(mContext)
                .load(units)
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.imageloader_default)
                .error(R.mipmap.imageloader_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(pic);
    }

    /**
     * 使用Glide加载图片 成功显示，失败隐藏
     */
    public static void showImageViewGone(Context mContext, final ImageView imageView, String path) {
        // The view keeps its current visibility until the load finishes. It then becomes visible
        // with the image, or gone if the load fails.
        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<Bitmap>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setVisibility(View.VISIBLE);
                        // The BitmapDrawable(Bitmap) constructor takes no Resources, so the bitmap
                        // is not scaled for screen density.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        imageView.setImageDrawable(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // super runs first so the base target's failure handling still happens
                        // before the view is hidden.
                        imageView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 使用Glide加载图片 relativeLayout
     */
    public static void showImageView(Context mContext, int img, String path, final RelativeLayout layout) {
        // SimpleTarget leaves onLoadStarted empty, so the placeholder drawable is not applied to
        // the layout. Only the error drawable made from img reaches it, through onLoadFailed.
        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .error(img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(img)
                .into(new SimpleTarget<Bitmap>() {
                    // setBackground needs API 16, and this annotation silences lint's check for
                    // that on older levels.
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        layout.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // setBackgroundDrawable is the older form of setBackground and also works
                        // below API 16. Here it shows the error drawable built from img.
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * 使用Glide加载图片 LinearLayout
     */
    public static void showImageView(Context mContext, int img, String path, final LinearLayout layout) {
        // Works the same way as the RelativeLayout version, with a LinearLayout as the target.
        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .error(img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(img)
                .into(new SimpleTarget<Bitmap>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        layout.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * 使用Glide加载图片 FrameLayout
     */
    public static void showImageView(Context mContext, int img, String path, final FrameLayout frameBg) {
        // Works the same way as the RelativeLayout version, with a FrameLayout as the target.
        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .error(img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(img)
                .into(new SimpleTarget<Bitmap>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        frameBg.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        frameBg.setBackgroundDrawable(errorDrawable);
                    }
                });
    }
}
