/*
 * Uploads post-editor pictures in the background, shrinking very long or very wide images first,
 * and reports progress to callbacks on the UI thread. upload() submits one task per picture. The
 * task reads the image bounds, reports the size and a start stat, and answers from the static URL
 * cache when it can. Otherwise it may downsample into a cache file, then sends the file through
 * NGRequest. pendingTasks maps each picture's hashCode to its Future so cancelUpload/cancelAll can
 * interrupt it. uploadAll() drives upload() for a list and gathers every per-picture result into a
 * single batch callback.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.brivovia.gamemanager.business.common.upload.UploadItem;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ImageUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.IoUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * One instance tracks its own pending tasks, while the remote-URL cache is shared by every
 * instance.
 */
public class EditPicUploader {
    final private static String EVENT_UPLOAD_START   = "act_pic_upload_start";
    final private static String EVENT_UPLOAD_SUCCESS = "act_pic_upload_succ";
    final private static String EVENT_UPLOAD_FAIL    = "act_pic_upload_fail";
    final private static String EVENT_UPLOAD_CANCEL  = "act_pic_upload_cancel";
    /**
     * Maps the picture's local Uri string to the URL returned by the server. It is written only
     * after a successful upload and is never cleared here, so a later upload of the same local Uri
     * skips decoding and network work.
     */
    private static Map<String, String> uploadedUrlCache = new HashMap<>();

    /**
     * Keyed by EditContentPic.hashCode(), so a second upload of a picture with the same hash
     * replaces the earlier Future. Entries are removed on success or failure inside the UI-thread
     * runnables, and by the cancel methods.
     */
    private Map<Integer, Future> pendingTasks = new ConcurrentHashMap<>();

    /**
     * cancel(true) interrupts a running task. The task only notices this at its
     * Thread.interrupted() checks, so a decode already under way still finishes before the task
     * returns without any callback.
     */
    public void cancelAll() {
        NgLog.debug("EditPic### kill all task");
        for (Integer key : pendingTasks.keySet()) {
            Future future = pendingTasks.get(key);
            if (future != null) {
                NgLog.debug("EditPic### future kill task: " + key);
                future.cancel(true);
            }
        }
        pendingTasks.clear();
    }

    /**
     * 取消上传图片
     */
    public void cancelUpload(EditContentPic editContentPic) {
        // Removing before cancelling means a result that arrives later finds no entry left to
        // remove; the cancelled task itself returns silently at its interrupt check.
        Future future = pendingTasks.remove(editContentPic.hashCode());
        if (future != null) {
            NgLog.debug("EditPic### future kill task pic:" + editContentPic.localPath);
            future.cancel(true);
        }
    }

    private Context getContext() {
        return GlobalContext.getInstance().getApplication();
    }

    /**
     * Snapshot of one upload's metrics. In upload() the builder collects values step by step and
     * reports them itself at start, success, failure and cancel.
     */
    private static class UploadStat {
        boolean hitCache;
        boolean gif;
        boolean compressed;
        String errorMsg;
        int imgWidth;
        int imgHeight;
        int localWidth;
        int localHeight;
        long compressCost;
        long uploadCost;

        private UploadStat(UploadStatBuilder builder) {
            this.hitCache = builder.hitCache;
            this.gif = builder.gif;
            this.compressed = builder.compressed;
            this.errorMsg = builder.errorMsg;
            this.imgWidth = builder.imgWidth;
            this.imgHeight = builder.imgHeight;
            this.localWidth = builder.localWidth;
            this.localHeight = builder.localHeight;
            this.compressCost = builder.compressCost;
            this.uploadCost = builder.uploadCost;
        }

        public static final class UploadStatBuilder {
            private boolean hitCache;
            private boolean gif;
            private boolean compressed;
            private String errorMsg;
            private int imgWidth;
            private int imgHeight;
            private int localWidth;
            private int localHeight;
            private long compressCost;
            private long uploadCost;

            public UploadStatBuilder setHitCache(boolean hitCache) {
                this.hitCache = hitCache;
                return this;
            }

            public UploadStatBuilder setGif(boolean gif) {
                this.gif = gif;
                return this;
            }

            public UploadStatBuilder setCompressed(boolean compressed) {
                this.compressed = compressed;
                return this;
            }

            public UploadStatBuilder setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public UploadStatBuilder setImgWidth(int imgWidth) {
                this.imgWidth = imgWidth;
                return this;
            }

            public UploadStatBuilder setImgHeight(int imgHeight) {
                this.imgHeight = imgHeight;
                return this;
            }

            public UploadStatBuilder setLocalWidth(int localWidth) {
                this.localWidth = localWidth;
                return this;
            }

            public UploadStatBuilder setLocalHeight(int localHeight) {
                this.localHeight = localHeight;
                return this;
            }

            public UploadStatBuilder setCompressCost(long compressCost) {
                this.compressCost = compressCost;
                return this;
            }

            public UploadStatBuilder setUploadCost(long uploadCost) {
                this.uploadCost = uploadCost;
                return this;
            }

            public UploadStat build() {
                return new UploadStat(this);
            }

            /**
             * Booleans are sent as "1"/"0" and numbers as decimal strings. error_msg stays null
             * unless notifyFailure set it, and unset sizes and costs are sent as 0.
             */
            public void report(String event) {
                Map<String, String> map = new HashMap<>();
                map.put("hit_cache",   String.valueOf(hitCache ? 1 : 0));
                map.put("is_gif",      String.valueOf(gif ? 1 : 0));
                map.put("is_compress", String.valueOf(compressed ? 1 : 0));
                map.put("error_msg",   errorMsg);
                map.put("img_w",       String.valueOf(imgWidth));
                map.put("img_h",       String.valueOf(imgHeight));
                map.put("img_lw",      String.valueOf(localWidth));
                map.put("img_lh",      String.valueOf(localHeight));
                map.put("compress_t",  String.valueOf(compressCost));
                map.put("upload_t",    String.valueOf(uploadCost));
                BizLogBuilder.ofStat(event).putMap(map).commit();
            }
        }
    }

    /**
     * Called from the worker thread with the original decoded bounds, before any compression, and
     * hops to the UI thread for the callback.
     */
    private void notifySize(final EditContentPic pic, final PicUploadCallback callback, int width, int height) {
        final int lastWidth = width;
        final int lastHeight = height;
        if (callback != null) {
            TaskRunner.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSize(pic, lastWidth, lastHeight);
                }
            });
        }
    }

    /**
     * The fail stat is reported on the calling thread, while the callback and the pendingTasks
     * removal run later on the UI thread.
     */
    private void notifyFailure(final EditContentPic pic, final PicUploadCallback callback, final String reason, final UploadStat.UploadStatBuilder statBuilder) {
        NgLog.debug("EditPic### upload fail pic:" + pic.localPath + " reason: " + reason);
        statBuilder.setErrorMsg(reason);
        statBuilder.report(EVENT_UPLOAD_FAIL);
        if (callback != null) {
            TaskRunner.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingTasks.remove(pic.hashCode());
                    callback.onFailure2(pic, reason);
                }
            });
        }
    }

    /**
     * Used only on the cache-hit path; a network success builds its own UI runnable so that it can
     * set remoteUrl and the final size first.
     */
    private void notifySuccess(final EditContentPic pic, final PicUploadCallback callback, final UploadStat.UploadStatBuilder statBuilder) {
        statBuilder.report(EVENT_UPLOAD_SUCCESS);
        if (callback != null) {
            TaskRunner.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingTasks.remove(pic.hashCode());
                    callback.onSuccess2(pic);
                }
            });
        }
    }

    /**
     * The worker task runs in a fixed order: bounds, onSize, start stat, cache lookup, optional
     * downsampling, interrupt check, network upload, result. Each failure path returns right after
     * notifyFailure, so a callback gets exactly one of onSuccess2 or onFailure2, or neither when
     * the task is cancelled.
     */
    public void upload(final EditContentPic pic, final PicUploadCallback callback) {
        FutureTask future = TaskRunner.submitTask(new Runnable() {
            @Override
            public void run() {
                NgLog.debug("EditPic### Begin upload pic:" + pic.localPath);
                UploadStat.UploadStatBuilder statBuilder = new UploadStat.UploadStatBuilder();
                // Flow: decode meta data -> notify size -> report start stat -> check cache ->
                //       check size & compress -> upload -> report result -> notify result
                boolean isGif = pic.isGif();
                statBuilder.setGif(isGif);
                // Only bounds are read here; these outWidth/outHeight values are what onSize and
                // the img_w/img_h stats report.
                BitmapFactory.Options options = ImageUtils.decodeBounds(getContext(), pic.localPath);
                int lastWidth = options.outWidth;
                int lastHeight = options.outHeight;
                int screenWidth = KeyboardUtil.getScreenWidth(getContext());
                int screenHeight = KeyboardUtil.getScreenHeight(getContext());

                // Ratios of image size to screen size. For example, a 2160x8000 image on a
                // 1080x1920 screen gives wRatio 2.0 and hRatio about 4.17.
                float wRatio = lastWidth * 1.0f / screenWidth;
                float hRatio = lastHeight * 1.0f / screenHeight;
                statBuilder.setImgWidth(lastWidth);
                statBuilder.setImgHeight(lastHeight);
                notifySize(pic, callback, lastWidth, lastHeight);
                // The start event is reported before the cache lookup, so a cache hit also
                // produces a start event, followed by a success event with hit_cache=1.
                statBuilder.report(EVENT_UPLOAD_START);

                // On a hit the picture keeps its original bounds as lastWidth/lastHeight, because
                // no compression takes place.
                if (uploadedUrlCache.containsKey(pic.localPath.toString())) {
                    NgLog.debug("EditPic### Hit cache: " + pic.localPath);
                    statBuilder.setHitCache(true);
                    pic.remoteUrl = uploadedUrlCache.get(pic.localPath.toString());
                    pic.lastWidth = lastWidth;
                    pic.lastHeight = lastHeight;
                    notifySuccess(pic, callback, statBuilder);
                    return;
                }

                // At most one of the two branches below can apply, since they need wRatio < hRatio
                // and wRatio > hRatio respectively; equal ratios never compress.
                boolean needCompress = false;
                // 超长图，‘长宽比 < 屏长宽比’ and ‘ >屏宽度 ’ -> 压缩
                if (wRatio < hRatio && lastWidth > screenWidth) {
                    NgLog.debug("EditPic### Need compress super long pic h*w = " + lastHeight + "*" + lastWidth + " " + pic.localPath);
                    needCompress = true;
                    // The tall case samples by the width ratio, so the width ends up near the
                    // screen width. In the 2160x8000 example, calcSampleSize(2.0) returns 2 and
                    // the decode is about 1080x4000.
                    options.inSampleSize = calcSampleSize(wRatio);
                }
                // 超宽图，‘宽高比 > 屏宽高比’ and ‘ > 屏高度’ -> 压缩
                if (wRatio > hRatio && lastHeight > screenHeight) {
                    // The wide case samples by the height ratio. For a 6000x2000 image on
                    // 1080x1920, hRatio is about 1.04, so calcSampleSize gives 1: the image is
                    // still re-decoded and saved, just without shrinking.
                    NgLog.debug("EditPic### Need compress super width pic h*w = " + lastHeight + "*" + lastWidth + " " + pic.localPath);
                    needCompress = true;
                    options.inSampleSize = calcSampleSize(hRatio);
                }
                // GIFs are always sent as-is, even when the size rules match, so any animation
                // survives. The original Uri then doubles as the upload source.
                if (!needCompress || isGif) {
                    NgLog.warn("EditPic### no need compress: " + pic.localPath);
                    pic.localCompressPath = pic.localPath;
                } else {
                    long compressStartTime = System.currentTimeMillis();
                    statBuilder.setCompressed(true);
                    // The file name is the cache directory's path string with the thread id and
                    // current millis appended. This keeps names from concurrent tasks apart.
                    File saveFile = new File(ImageUtils.getImageCacheDir(getContext()).getAbsolutePath()
                            + "_" + Thread.currentThread().getId() + "_" + System.currentTimeMillis());
                    InputStream is = null;
                    try {
                        is = getContext().getContentResolver().openInputStream(pic.localPath);
                        // Decodes with the inSampleSize chosen above. A null bitmap is turned into
                        // a decode failure, and the stream is closed in the finally block on every
                        // path.
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                        if (bitmap == null) {
                            notifyFailure(pic, callback, "图片解码失败", statBuilder);
                            return;
                        }
                        // From here on lastWidth/lastHeight hold the downsampled size. That size
                        // is sent to the server and stored on the picture after success.
                        lastHeight = bitmap.getHeight();
                        lastWidth = bitmap.getWidth();
                        statBuilder.setLocalHeight(lastHeight);
                        statBuilder.setLocalWidth(lastWidth);
                        boolean saveSuccess = ImageUtils.saveBitmap(bitmap, saveFile);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (saveSuccess) {
                            // zoom level is true compress image wh size
                            String newPathAndName = saveFile.getAbsolutePath() + "_" + lastHeight + "x" + lastWidth;
                            // The decoded size is appended to the file name as heightxwidth. If
                            // the rename fails, the unrenamed file is used, so the upload still
                            // goes ahead.
                            boolean renameSucc = saveFile.renameTo(new File(newPathAndName));

                            if (renameSucc) {
                                pic.localCompressPath = Uri.parse("file://" + newPathAndName);
                            } else {
                                pic.localCompressPath = Uri.fromFile(saveFile);
                            }
                            statBuilder.setCompressCost(System.currentTimeMillis() - compressStartTime);
                            NgLog.debug("EditPic### compress complete h*w = " + lastHeight + "*" + lastWidth + "  \n" + pic.localPath + " \n"
                                    + pic.localCompressPath + "\nrename:" + renameSucc);
                        }

                    } catch (FileNotFoundException e) {
                        notifyFailure(pic, callback, "图片文件不存在", statBuilder);
                        return;
                    } catch (OutOfMemoryError oom) {
                        notifyFailure(pic, callback, "内存不足", statBuilder);
                        return;
                    } finally {
                        IoUtils2.closeQuietly(is);
                    }
                }


                // Thread.interrupted() also clears the flag. A cancel that arrives after this
                // point no longer stops the network request.
                if (Thread.interrupted()) {
                    NgLog.debug("EditPic### kill task finally " + pic.localPath);
                    statBuilder.report(EVENT_UPLOAD_CANCEL);
                    return;
                }

                // The upload cost is measured from here, so compression time is not counted; it is
                // reported separately as compress_t.
                final long timeUploadBegin = System.currentTimeMillis();
                NgLog.debug("EditPic### upload begin pic:" + pic.localPath);
                UploadItem uploadItem = new UploadItem();
                uploadItem.setUri(pic.localCompressPath);
                uploadItem.setType(9);
                uploadItem.setWidth(lastWidth);
                uploadItem.setHeight(lastHeight);
                uploadItem.setZoom("300");
                uploadItem.setSuffix(isGif ? "gif" : "jpg");
                // Final copies are needed so the anonymous callback can capture the possibly
                // updated size.
                final int finalLastH = lastHeight;
                final int finalLastW = lastWidth;
                NGRequest.create().setApiName("api/user.file.upload")
                        .setParamData(uploadItem)
                        .addAttachment(uploadItem.getUri())
                        .setNetType(2)
                        .execute(new DataCallback<UploadResult>() {
                            @Override
                            public void onSuccess(final UploadResult uploadResult) {
                                // The cache is filled before the interrupt check, so even a
                                // cancelled task leaves its URL for the next upload of the same
                                // Uri.
                                uploadedUrlCache.put(pic.localPath.toString(), uploadResult.url);
                                NgLog.debug("EditPic### upload success pic:" + pic.localPath + ", remoteUrl=" + uploadResult.url);
                                // This checks the interrupt flag of whichever thread runs the
                                // network callback. If it is set, no stat or callback is produced.
                                if (Thread.interrupted()) {
                                    NgLog.debug("EditPic### kill task finally " + pic.localPath);
                                    return;
                                }
                                statBuilder.setUploadCost(System.currentTimeMillis() - timeUploadBegin);
                                if (callback != null) {
                                    TaskRunner.postOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            statBuilder.report(EVENT_UPLOAD_SUCCESS);
                                            pendingTasks.remove(pic.hashCode());

                                            pic.remoteUrl = uploadResult.url;
                                            pic.lastHeight = finalLastH;
                                            pic.lastWidth = finalLastW;
                                            callback.onSuccess2(pic);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                if (Thread.interrupted()) {
                                    NgLog.debug("EditPic### kill task finally " + pic.localPath);
                                    return;
                                }
                                statBuilder.setUploadCost(System.currentTimeMillis() - timeUploadBegin);
                                // The failure reason combines the server code and message,
                                // separated by a space.
                                notifyFailure(pic, callback, code + " " + msg, statBuilder);
                            }
                        });
            }
        });
        // Registered only after submitTask returns, so cancelUpload can find the task only once
        // upload() itself has returned.
        pendingTasks.put(pic.hashCode(), future);
    }

    /**
     * The loop runs on a background thread, but each per-picture callback runs on the UI thread,
     * so the counters and lists below are only touched there. An empty list starts no uploads, so
     * no batch callback ever fires.
     */
    public void uploadAll(final ArrayList<EditContentPic> pics, final BatchUploadCallback callback) {
        TaskRunner.executeTask(new Runnable() {
            @Override
            public void run() {
                // Single-element arrays let the anonymous callbacks change the counts they
                // capture.
                final int[] succeeded = new int[]{0};
                final int[] failed = new int[]{0};
                final ArrayList<EditContentPic> arrayListS = new ArrayList<>();
                final ArrayList<EditContentPic> arrayListF = new ArrayList<>();
                // Holds positions in the input list, not hashCodes, so the caller can map failures
                // back to its own ordering.
                final ArrayList<Integer> failedIdx = new ArrayList<>();
                int idx = 0;
                for (final EditContentPic pic : pics) {
                    // Each callback captures its own index f. For example, if the third picture
                    // fails, failedIdx receives 2.
                    final int f = idx++;
                    PicUploadCallback c = new PicUploadCallback() {
                        @Override
                        public void onSuccess2(final EditContentPic pic) {
                            // A picture that is cancelled returns without calling either method,
                            // so the count never reaches pics.size() and the batch stays open.
                            succeeded[0] ++;
                            arrayListS.add(pic);
                            checkBatchDone(pics.size(), succeeded[0], failed[0], callback, arrayListS, arrayListF, failedIdx);
                        }

                        @Override
                        public void onFailure2(EditContentPic pic, String msg) {
                            failed[0] ++;
                            failedIdx.add(Integer.valueOf(f));
                            arrayListF.add(pic);
                            checkBatchDone(pics.size(), succeeded[0], failed[0], callback, arrayListS, arrayListF, failedIdx);
                        }

                        @Override
                        public void onSize(EditContentPic size, int width, int height) {

                        }
                    };
                    // Each picture gets its own pendingTasks entry, so cancelUpload works on
                    // single members of a batch too.
                    upload(pic, c);
                }
            }
        });
    }

    /**
     * Takes the counts as they stood right after the latest increment. Because all calls happen on
     * the UI thread, the last picture to finish sees s + f equal to size.
     */
    private void checkBatchDone(int size, int s, int f, final BatchUploadCallback callback,
                                final ArrayList<EditContentPic> arrayListS,
                                final ArrayList<EditContentPic> arrayListF,
                                final ArrayList<Integer> failedIdx
    ) {
        // Returns while results are still outstanding; the final call posts the batch result once.
        if (size > s + f) {
            return;
        }
        if (size == s + f) {
            TaskRunner.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any failure switches to onAllFinished, which receives only the failed
                    // pictures and their sorted indices; the successful ones are not passed on.
                    // Sorting arrayListS uses EditContentPic's natural ordering.
                    if (f == 0) {
                        Collections.sort(arrayListS);
                        callback.onAllSuccess(arrayListS);
                    } else {
                        Collections.sort(failedIdx);
                        callback.onAllFinished(arrayListF, failedIdx);
                    }
                }
            });
        }
    }

    /**
     * Maps a size-to-screen ratio to a sample size. Below 1.5 it gives 1, below 2 it gives 2,
     * otherwise the ratio truncated, so 3.7 gives 3. BitmapFactory may round non-power-of-two
     * values down.
     */
    private int calcSampleSize(float ratio) {
        if (ratio < 1.5) {
            return 1;
        } else if (ratio < 2) {
            return 2;
        } else {
            return (int) ratio;
        }
    }

    // Utility section
    public static LinkedList<EditContentPic> toPicList(ArrayList<Uri> uris) {
        // A null or empty input gives a new empty list rather than null.
        if (uris == null || uris.isEmpty()) {
            return new LinkedList<>();
        }
        LinkedList<EditContentPic> list = new LinkedList<>();
        for (Uri uri : uris) {
            EditContentPic pic = new EditContentPic(uri);
            list.add(pic);
        }
        return list;
    }

    /**
     * Returns each picture's local Uri string, in list order. These are the same strings used as
     * keys in the URL cache.
     */
    public static ArrayList<String> toPathStrings(LinkedList<EditContentPic> pics) {
        if (pics == null || pics.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> uris = new ArrayList<>();
        for (EditContentPic pic : pics) {
            uris.add(pic.localPath.toString());
        }
        return uris;
    }

    /*
     * Interfaces section
     */
    public interface PicUploadCallback {
        /**
         * All three methods are called on the UI thread. onSize comes first with the original
         * bounds, followed by at most one of onSuccess2 or onFailure2.
         */
        void onSuccess2(EditContentPic pic);
        void onSize(EditContentPic pic, int width, int height);
        void onFailure2(EditContentPic pic, String desc);
    }

    /**
     * Exactly one of these is called, on the UI thread, after every picture in a non-empty batch
     * has reported.
     */
    public interface BatchUploadCallback {
        void onAllSuccess(ArrayList<EditContentPic> pics);
        void onAllFinished(ArrayList<EditContentPic> pics, ArrayList<Integer> failedIdx);
    }
}
