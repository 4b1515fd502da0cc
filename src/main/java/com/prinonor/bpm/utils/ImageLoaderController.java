/*
 * Configures Fresco once with a disk cache, a memory cache and an OkHttp network fetcher, then
 * offers static helpers that load URIs, resource ids, drawables and downloaded attachments into
 * Drawee views. Most helpers first check that the view is a SimpleDraweeView (or a PhotoDraweeView
 * for the photo helpers), and otherwise do nothing or only log. The shape helpers set rounding on
 * the view's hierarchy and delegate to the core showImage overloads. Those overloads build a
 * controller with a logging listener and an optional resize request. initializeImageLoaderControl
 * has to run before any loading helper, because all of them go through Fresco's static pipeline.
 * The factory methods create views with a placeholder, fade and rounding already set.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;

import java.io.File;

import me.relex.photodraweeview.PhotoDraweeView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 *
 * 用于管理ImageLoader，比如缓存策略，大小等等的管理和配置
 */
public class ImageLoaderController {

    /**
     * Log tag used by the disk-cache error logger and by the four-argument showImage; the other
     * methods log under the literal string "TAG".
     */
    private static String TAG = "ImageLoaderController";
    /**
     * Created lazily by getInstance. Only initializeImageLoaderControl needs an instance, since
     * every other method is static.
     */
    private static ImageLoaderController imageLoaderController;

    /**
     * Private, so instances come only from getInstance.
     */
    private ImageLoaderController() {
    }

    public static ImageLoaderController getInstance() {
        if (imageLoaderController == null) {
            imageLoaderController = new ImageLoaderController();
        }
        return imageLoaderController;
    }

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    public void initializeImageLoaderControl(final Context context, OkHttpClient client) {
        // The application context's cache directory is the root under which the image cache folder
        // is created.
        File cacheFileDir = context.getApplicationContext().getCacheDir();

        //配置文件缓存
        DiskCacheConfig fileCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    public File get() {
                        return context.getCacheDir();
                    }
                })
                .setBaseDirectoryName("image_cache") //文件夹名
                .setBaseDirectoryPath(cacheFileDir)//缓存目录文件
                .setMaxCacheSize(100 * 1024 * 1024)//缓存的总大小
                .setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024) // 磁盘空间低时缓存的最大大小.
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * 1024 * 1024)// 磁盘空间极低时缓存的最大大小.
                .setCacheErrorLogger(new CacheErrorLogger() {
                    @Override
                    public void logError(CacheErrorCategory category, Class<?> clazz, String message, Throwable throwable) {
                        // Only the message and the throwable are logged; the category and the
                        // class that reported the error are ignored.
                        JZLogUtils.e(TAG, message);
                        JZLogUtils.e(TAG, throwable);
                    }
                })
                .build();

        //缓存图片基本配置
        int maxMemory = 30 * 1024 * 1024;
        // 30 * 1024 * 1024 = 31,457,280 bytes serves as both the bitmap cache size and the
        // eviction queue size.
        final int bitmapCacheSize = maxMemory;//位图缓存中可用的总内存(字节).
        // The entry counts are all Integer.MAX_VALUE, so the cache is effectively bounded only by
        // the two 31,457,280-byte limits.
        final int bitmapCacheEntries = Integer.MAX_VALUE;
        final int MAX_CACHE_ENTRIES = Integer.MAX_VALUE;//内存位图缓存中条目的最大数量
        final int bitmapEvictionQueueSize = maxMemory;//可用于重用的待排序项目队列的最大大小(以字节为单位)。
        final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;//准备收回的项目队列中最大条目数
        // Argument order follows Fresco's MemoryCacheParams constructor, so the values are placed
        // by position, not by their names.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                bitmapCacheSize,                    // 可用于内存缓存的最大字节数
                bitmapCacheEntries,                    // 内存缓存中的最大条目数
                bitmapEvictionQueueSize,            // 要排除缓存的项目的最大字节数
                MAX_EVICTION_QUEUE_ENTRIES,            // 要移除缓存项目的项目的最大条目数
                MAX_CACHE_ENTRIES);                    // 内存缓存中条目的最大数量

        //根据配置文件和缓存图片基本配置构建图片默认缓存设置
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            // Always returns the same params object, so the memory limits stay fixed for the life
            // of the pipeline.
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };
        // Downsampling is enabled so that the ResizeOptions set in showImage can shrink the
        // decoded bitmap, not only scale it at draw time.
        final ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, client)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(fileCacheConfig)
                .setNetworkFetcher(new OkHttpNetworkFetcher(client) {
                    // Every network fetch passes through this override before the base OkHttp
                    // fetcher runs.
                    @Override
                    protected void fetchWithRequest(final OkHttpNetworkFetchState fetchState, final NetworkFetcher.Callback callback, final Request request) {
                        // The request is rebuilt with the header needToken set to "false";
                        // OkHttp's header() replaces any existing value under that name rather
                        // than adding a second one.
                        super.fetchWithRequest(fetchState, callback, request.newBuilder()
                                .header("needToken", "false")
                                .build());
                    }
                })
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .build();

        //初始化frasco
        Fresco.initialize(context.getApplicationContext(),config);
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        // Empties both the memory caches and the disk cache. Fresco must already be initialized,
        // or getImagePipeline cannot supply a pipeline.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        //清空所有缓存(Bitmap缓存和File缓存)
        imagePipeline.clearCaches();
    }

    /**
     * 加载圆形图片（这时候ImageView必须是SimpleDraweeView）
     *
     * @param imageView
     * @param imgUrl    服务器或sdcard url
     */
    public static void showImageAsCircle(ImageView imageView, Uri imgUrl) {
        // Rounding is set before the load. A view that is not a Drawee view skips this block, and
        // the delegate then only logs.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        }
        showImage(imageView, imgUrl, null, null);
    }

    /**
     * 加载圆形图片（这时候ImageView必须是SimpleDraweeView）
     *
     * @param imageView 必须是SimpleDraweeView
     * @param imgUrl    服务器或sdcard url
     */
    public static void showImageAsCircle(ImageView imageView, String imgUrl) {
        // A null or empty string becomes a null Uri instead of being parsed; for example, "" loads
        // nothing rather than a blank Uri.
        showImageAsCircle(imageView, TextUtils.isEmpty(imgUrl) ? null : Uri.parse(imgUrl));

    }

    /**
     * 加载圆形图片（这时候ImageView必须是SimpleDraweeView）
     * 显示图片的时候指定图片的宽度
     *
     * @param imageView 必须是SimpleDraweeView
     * @param imgUrl    服务器或sdcard url
     * @param width     加载图片的时候指定图片的宽度
     */
    public static void showImageAsCircle(ImageView imageView, Uri imgUrl, Image width) {
        // Loads through the three-argument showImage, which neither resets the scale type nor sets
        // a failure image. The circle rounding is then applied to the hierarchy. It is set even
        // when a zero width or height made showImage return without loading.
        showImage(imageView, imgUrl, width);
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * 加载圆角图片（这时候ImageView必须是SimpleDraweeView）
     *
     * @param imageView
     * @param imgUrl       服务器或sdcard url
     * @param cornerRadius 图片的圆角
     */
    public static void showImageAsRoundRectangle(ImageView imageView, Uri imgUrl, float cornerRadius) {
        // Order matters here: showImage(ImageView, Uri) clears rounding to null, so the corner
        // radius has to be set after it, or it would be wiped.
        showImage(imageView, imgUrl);
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(cornerRadius);
            simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * 加载圆角图片（这时候ImageView必须是SimpleDraweeView）
     *
     * @param imageView
     * @param imgUrl       服务器或sdcard url
     * @param cornerRadius 圆角弧度
     * @param image        显示的图片的宽高
     */
    public static void showImageAsRoundRectangle(ImageView imageView, Uri imgUrl, float cornerRadius, Image image) {
        // The three-argument showImage leaves rounding alone. Passing the same radius for all four
        // corners gives the same result as fromCornersRadius.
        showImage(imageView, imgUrl, image);
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * 显示资源图片，res文件夹
     *
     * @param simpleDraweeView
     * @param resId            图片的资源id
     */
    public static void showResImage(ImageView simpleDraweeView, int resId) {
        if (simpleDraweeView instanceof SimpleDraweeView) {
            SimpleDraweeView sdv = (SimpleDraweeView) simpleDraweeView;
            sdv.setImageURI(Uri.parse("res://" + sdv.getContext().getPackageName() + "/" + resId));
        }
    }

    /**
     * 显示资源图片，res文件夹
     *
     * @param simpleDraweeView
     * @param drawable         drawable
     */
    public static void showResImage(ImageView simpleDraweeView, Drawable drawable) {
        if (simpleDraweeView instanceof SimpleDraweeView) {
            SimpleDraweeView sdv = (SimpleDraweeView) simpleDraweeView;
            // Sets the drawable directly on the view, bypassing the image pipeline and its caches.
            sdv.setImageDrawable(drawable);
        }
    }

    /**
     * 加载图片
     *
     * @param imageView 必须是SimpleDraweeView
     * @param imgUrl    服务器或sdcard url
     */
    public static void showImage(ImageView imageView, Uri imgUrl) {
        // Resets the scale type and removes any rounding that an earlier showImageAsCircle or
        // showImageAsRoundRectangle left on the same view.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            simpleDraweeView.getHierarchy().setRoundingParams(null);
        }
        showImage(imageView, imgUrl, null, null);
    }

    /**
     * 加载图片
     *
     * @param imageView     必须是SimpleDraweeView
     * @param imgUrl        服务器或sdcard url
     * @param failureImgUri 失败之后要加载的图片
     */
    public static void showImage(ImageView imageView, Uri imgUrl, Uri failureImgUri) {
        // Same resets as the two-argument form; failureImgUri is shown only if the final load
        // fails.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            simpleDraweeView.getHierarchy().setRoundingParams(null);
        }
        showImage(imageView, imgUrl, failureImgUri, null);
    }

    /**
     * 加载图片，保留控件原有的显示设置
     *
     * @param imageView 必须是SimpleDraweeView
     * @param imgUrl    服务器或sdcard url
     */
    public static void showImageWithOriginalSettings(ImageView imageView, Uri imgUrl) {
        // Skips the scale-type and rounding resets, so the view keeps whatever shape and scaling
        // it already has.
        showImage(imageView, imgUrl, null, null);
    }

    public static void showImgWithAttachment(Context context, JZAttachmentsModel attachmentsModel, int attachmentIndex, final ImageView imageView) {
        JZDataService.getInstanse().downloadFileWithAttachmentModel(context, attachmentsModel, attachmentIndex, null, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object resultObject, boolean isFromLocal, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (isFromLocal && resultObject != null) {
                    Uri imgUrl = Uri.parse("file://" + resultObject.toString());
                    showImage(imageView, imgUrl);
                }
            }
        });
    }

    /**
     * Same flow as showImgWithAttachment, but it loads through showPhoto, so the view must be a
     * PhotoDraweeView.
     */
    public static void showPhotoWithAttachment(Context context, JZAttachmentsModel attachmentsModel, int attachmentIndex, final ImageView imageView) {
        JZDataService.getInstanse().downloadFileWithAttachmentModel(context, attachmentsModel, attachmentIndex, null, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object resultObject, boolean isFromLocal, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (isFromLocal && resultObject != null) {
                    Uri imgUrl = Uri.parse("file://" + resultObject.toString());
                    showPhoto(imageView, imgUrl);
                }
            }
        });
    }

    /**
     * Always requests the original-size attachment, then shows the local file as a circle through
     * showImageAsCircle(ImageView, Uri).
     */
    public static void showCircleImgWithAttachment(Context context, JZAttachmentsModel attachmentsModel, Image image, final ImageView imageView) {
        JZDataService.getInstanse().downloadFileWithAttachmentModel(context, attachmentsModel, JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL, null, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object resultObject, boolean isFromLocal, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (isFromLocal && resultObject != null) {
                    Uri imgUrl = Uri.parse("file://" + resultObject.toString());
                    showImageAsCircle(imageView, imgUrl);
                }
            }
        });
    }

    /**
     * Loads through the four-argument showImage, which applies no rounding, so the shown shape is
     * whatever the view's hierarchy already has.
     */
    public static void showCircleImgWithAttachment(Context context, JZAttachmentsModel attachmentsModel, int attachmentIndex, final ImageView imageView) {
        JZDataService.getInstanse().downloadFileWithAttachmentModel(context, attachmentsModel, attachmentIndex, null, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object resultObject, boolean isFromLocal, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (isFromLocal && resultObject != null) {
                    Uri imgUrl = Uri.parse("file://" + resultObject.toString());
                    showImage(imageView, imgUrl, null, null);
                }
            }
        });
    }

    /**
     * The core loader without a failure image. It builds a controller for imgUrl with animations
     * such as GIFs set to autoplay and a listener that logs failures. If an Image is given, a
     * resize request replaces the plain URI request.
     */
    public static void showImage(final ImageView imageView, Uri imgUrl, final Image image) {
        if (imageView instanceof SimpleDraweeView) {

            SimpleDraweeView sdv = (SimpleDraweeView) imageView;
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder
                    .setUri(imgUrl)
                    .setAutoPlayAnimations(true);//gif animation
            // Only the intermediate and final failure callbacks do anything; they log the
            // throwable.
            controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {

                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    JZLogUtils.e("TAG", throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    JZLogUtils.e("TAG", throwable);
                }

                @Override
                public void onRelease(String id) {

                }
            });
            // A zero width or height returns before setController is called, so the view keeps
            // showing its previous controller's image.
            if (image != null) {
                if (image.width == 0 || image.height == 0) {
                    JZLogUtils.e("TAG", "图片尺寸为0,无法加载");
                    return;
                }
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imgUrl);
                // For example, Image(200, 100) asks the pipeline to decode close to 200×100 pixels
                // instead of the source's full size, using the downsampling enabled in the config.
                imageRequestBuilder.setResizeOptions(new ResizeOptions(image.width, image.height));
                controllerBuilder.setImageRequest(imageRequestBuilder.build());
            }
            // No old controller is passed to the builder, so each call creates a new controller,
            // which replaces the view's current one.
            DraweeController draweeController = controllerBuilder.build();
            sdv.setController(draweeController);
        } else {
            JZLogUtils.e("TAG", "加载图片的控件不是SimpleDraweeView,现在的ImageLoader无法加载");
        }

    }

    /**
     * 在指定加载的图片的时候可以指定默认的图片和失败时显示的图片
     *
     * @param imageView     ImageView
     * @param imgUrl        图片URL
     * @param failureImgUri 失败的时候加载的图片的资源URL
     * @param image         加载的图片的宽高
     */
    public static void showImage(final ImageView imageView, Uri imgUrl, final Uri failureImgUri, final Image image) {
        // Works like the three-argument showImage. The difference is that, on final failure, it
        // shows failureImgUri and logs the URL that failed.
        if (imageView instanceof SimpleDraweeView) {
            final SimpleDraweeView sdv = (SimpleDraweeView) imageView;
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder
                    .setUri(imgUrl)
                    .setAutoPlayAnimations(true);//gif animation

            controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {

                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    JZLogUtils.e(TAG, throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // setImageURI installs a new controller without this listener, so a failing
                    // fallback image is not retried or logged again.
                    if (failureImgUri != null) {
                        sdv.setImageURI(failureImgUri);
                    }
                    JZLogUtils.e(TAG, throwable);
                    // Logs "uri为空" when imgUrl is null; otherwise it logs the URL that failed to
                    // load.
                    JZLogUtils.e(TAG, imgUrl == null ? "uri为空" : "url is: " + imgUrl.toString());
                }

                @Override
                public void onRelease(String id) {

                }
            });
            if (image != null) {
                if (image.width == 0 || image.height == 0) {
                    // Same early return as the three-argument form: nothing is loaded and the view
                    // keeps its previous controller.
                    JZLogUtils.e("TAG", "图片尺寸为0,无法加载");
                    return;
                }
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imgUrl);
                imageRequestBuilder.setResizeOptions(new ResizeOptions(image.width, image.height));
                controllerBuilder.setImageRequest(imageRequestBuilder.build());
            }
            DraweeController draweeController = controllerBuilder.build();
            sdv.setController(draweeController);
        } else {
            JZLogUtils.e("TAG", "加载图片的控件不是SimpleDraweeView,现在的ImageLoader无法加载");
        }
    }

    /**
     * 设置SimpleDraweeView的图片显示模式为XY平铺
     *
     * @param imageView
     */
    public static void fixedXY(ImageView imageView) {
        // Sets the hierarchy's actual-image scale type, not the ImageView scale type. FIT_XY
        // stretches the image to fill both dimensions, ignoring its aspect ratio.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
    }

    /**
     * 设置SimpleDraweeView的图片显示模式为居中（当图片比simpleDraweeView小的时候默认是居中的）
     *
     * @param imageView
     */
    public static void centerInside(ImageView imageView) {
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            // CENTER_INSIDE keeps the aspect ratio and scales the image down only when it is
            // larger than the view; it never scales up.
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * 设置SimpleDraweeView的图片显示模式为拉伸
     *
     * @param imageView
     */
    public static void fitCenter(ImageView imageView) {
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            // FIT_CENTER scales the image to fit inside the view while keeping its aspect ratio,
            // then centers it.
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }


    /*************************************************调用重载函数******************************************************************/

    public static void showImage(ImageView imageView, String imgUrl) {
        // Unlike showImageAsCircle(ImageView, String), there is no empty check here; the string is
        // parsed as it is.
        showImage(imageView, Uri.parse(imgUrl));
    }

    public static void showImage(ImageView imageView, String imgUrl, Drawable defaultImageRes) {
        // A null Image means no resize request is made.
        showImage(imageView, imgUrl, defaultImageRes, null);
    }

    public static void showImage(ImageView imageView, String imgUrl, Drawable defaultImageRes, Image image) {
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            // Replaces the whole hierarchy with a 300 ms fade and the placeholder. Any rounding or
            // scale type set earlier on this view is discarded.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getContext().getResources())
                    .setFadeDuration(300)
                    .setPlaceholderImage(defaultImageRes)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);
        }
        Uri uri = Uri.parse(imgUrl);
        showImage(imageView, uri, image);
    }

    public static void showImage(ImageView imageView, String imgUrl, final Image image) {
        // Parses the string without any check and loads it through the three-argument showImage,
        // optionally resized.
        showImage(imageView, Uri.parse(imgUrl), image);
    }

    public static void showImage(ImageView imageView, String imgUrl, final Image image, Drawable defaultImageRes) {
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            // Same as the overload above, with the last two parameters in the other order.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getContext().getResources())
                    .setFadeDuration(300)
                    .setPlaceholderImage(defaultImageRes)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);
        }
        Uri uri = Uri.parse(imgUrl);
        showImage(imageView, uri, image);
    }

    /**
     * 展示图片
     */
    public static void showPhoto(ImageView imageView, Uri uri) {
        // Only a PhotoDraweeView is supported. The old controller is handed to the builder so the
        // view's existing controller can be reused instead of a new one being allocated.
        if (imageView instanceof PhotoDraweeView) {
            final PhotoDraweeView photoDraweeView = (PhotoDraweeView) imageView;
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setUri(uri);
            controllerBuilder.setOldController(photoDraweeView.getController());
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // A null imageInfo gives no size to pass on, so the update is skipped.
                    if (imageInfo == null) {
                        return;
                    }
                    // Passes the decoded width and height to the view through update once the
                    // final image is set.
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    JZLogUtils.e("TAG", throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // Logs the URI first, then the throwable.
                    JZLogUtils.e("TAG", "uri is " + uri.toString());
                    JZLogUtils.e("TAG", throwable);
                }
            });
            DraweeController draweeController = controllerBuilder.build();
            photoDraweeView.setController(draweeController);
        } else {
            JZLogUtils.e("TAG", "加载图片的控件不是PhotoDraweeView,现在的ImageLoader无法加载");
        }
    }

    /**
     * 展示图片
     */
    public static void showPhoto(ImageView imageView, Uri uri, Drawable defaultImageRes) {
        // Replaces the hierarchy with a 300 ms fade and the placeholder, then delegates. Any other
        // view type does nothing and logs nothing, because the log lives in the delegate.
        if (imageView instanceof PhotoDraweeView) {
            PhotoDraweeView photoDraweeView = (PhotoDraweeView) imageView;

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getContext().getResources())
                    .setFadeDuration(300)
                    .setPlaceholderImage(defaultImageRes)
                    .build();
            photoDraweeView.setHierarchy(hierarchy);
            showPhoto(imageView, uri);
        }
    }

    /**
     * 展示图片
     */
    public static void showPhoto(ImageView imageView, String gifUrl) {
        // The parameter name aside, any URL string is parsed and loaded through
        // showPhoto(ImageView, Uri).
        showPhoto(imageView, Uri.parse(gifUrl));
    }


    /**
     * 创建默认的ImageView
     *
     * @param context
     * @return
     */
    public static ImageView createImageView(Context context) {

        // A SimpleDraweeView with the default hierarchy, so it works with every loader here that
        // requires a SimpleDraweeView.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        return simpleDraweeView;
    }

    /**
     * 根据传入的默认图片，创建fresco中的ImageView
     *
     * @param context
     * @param defaultImageRes
     * @return
     */
    public static ImageView createImageView(Context context, Drawable defaultImageRes) {
        // With no placeholder there is nothing to customize, so this falls back to the default
        // view.
        if (defaultImageRes == null) {
            return createImageView(context);
        }
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(defaultImageRes)
                .build();

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    /**
     * 根据传入的默认图片，创建fresco中的ImageView
     *
     * @param context
     * @param cornerRadius    图片的圆角，单位px
     * @param defaultImageRes 默认加载的图片
     * @return
     */
    public static ImageView createRoundRectangleImageView(Context context, float cornerRadius, Drawable defaultImageRes) {
        GenericDraweeHierarchy hierarchy;
        // The two branches differ only in whether a placeholder is set.
        if (defaultImageRes == null) {
            hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setFadeDuration(300)
                    .build();
        } else {
            hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setFadeDuration(300)
                    .setPlaceholderImage(defaultImageRes)
                    .build();

        }


        RoundingParams roundingParams = RoundingParams.fromCornersRadius(cornerRadius);
        // BITMAP_ONLY rounds the decoded bitmap itself rather than covering the corners with an
        // overlay color.
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        hierarchy.setRoundingParams(roundingParams);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }


    /**
     * 根据传入的默认图片，创建fresco中的ImageView圆形图片
     *
     * @param context
     * @param defaultImageRes
     * @return
     */
    public static ImageView createRoundImageView(Context context, Drawable defaultImageRes) {
        GenericDraweeHierarchy hierarchy;
        if (defaultImageRes == null) {
            // The overlay 0x00000000 is a fully transparent color layered above the image, so it
            // does not change what is visible.
            hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setFadeDuration(300)
                    .setRoundingParams(RoundingParams.asCircle())
                    .setOverlay(new ColorDrawable(0x00000000))
                    .build();
        } else {
            hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setFadeDuration(300)
                    .setRoundingParams(RoundingParams.asCircle())
                    .setOverlay(new ColorDrawable(0x00000000))
                    .setPlaceholderImage(defaultImageRes)
                    .build();
        }

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }


    /**
     * 加载图片的时候需要指定加载图片的宽度，单位px
     */
    public static class Image {
        /**
         * Size in pixels used for ResizeOptions; a zero in either dimension makes showImage skip
         * loading entirely.
         */
        int width;
        int height;

        /**
         * Stores the values as given, without validation.
         */
        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
