/*
 * Builds the image loader configuration. Any displayImage call without options of its own then
 * caches in memory and on disk, with the disk cache in the app's cache directory and no size
 * limit.
 */
package com.jaltator.teacherapp.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Image loader set-up used by MyApp: memory and disk caching for every displayImage call.
 */
public class GetOption {

    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context)))
                .build();
    }
}
