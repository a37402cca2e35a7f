/*
 * Estimates download speed with a ring of 120 byte counters, each covering a 50 ms slice of
 * wall-clock time, so the average spans up to 6 seconds. Slices are numbered by absolute time
 * divided by 50, and advanceTo moves the window end to the current slice, zeroing slices as they
 * enter the window. addBytes and computeSpeed both advance first, so stale counts from a previous
 * lap of the ring are never read.
 */
package cn.uc.downloadlib.util;

import java.util.Arrays;

/**
 * 下载速度计算工具类
 */
public final class SpeedCounter {
    private int buckets[];// 单位采样速度（如256KB/50ms）
    private int bucketCount = 120;// 采样的轮回数，默认6秒
    private int bucketMillis = 50;// 采样的频率，默认每50ms采样一次

    private long startTime; // 计数器开始计时时间
    private long speed;// 最近一次计算出的窗口平均速度
    private long windowStart;// 用于计算速度的窗口起始位置（bucket序号）
    private long endBucket;// 用于计算速度的窗口结束位置（bucket序号）
    private long totalBytes;// 任务报告的总字节数

    public SpeedCounter() {
        buckets = new int[bucketCount];
        reset();
    }

    /**
     * 下载速度计算器，参数当前未使用，始终采用默认的采样设置
     * @param bktCount 采样的轮回数
     * @param bktMillis 采样的频率
     */
    public SpeedCounter(int bktCount, int bktMillis) {
        buckets = new int[bucketCount];
        reset();
    }

    /**
     * 计算并返回滑动窗口内的平均下载速度（字节/秒）
     */
    public final synchronized long computeSpeed() {
        long currentTime = System.currentTimeMillis();
        
        // 修复时间，使得endBucket的时间关系正确
        advanceTo(currentTime);

        long totalBucketBytes = 0;

        // 窗口的范围始终为[windowStart，endBucket)
        for (long i = windowStart; i < endBucket; ++i) {
            int bucketPos = (int) (i % bucketCount);
            totalBucketBytes += buckets[bucketPos];
        }

        // 统计窗口时间范围内的下载速度
        long slicedTime = (endBucket - windowStart) * bucketMillis;
        // Guards against division by zero if the clock moves back so far that endBucket no longer
        // exceeds windowStart.
        if (slicedTime <= 0) {
            slicedTime = 1;
        }

        // Example: 10000 bytes over a window of five slices (250 ms) gives 10000*1000/250 = 40000
        // bytes per second. Just after reset the window is short, so early readings come from
        // little data.
        speed = totalBucketBytes * 1000 / slicedTime;
        return speed;
    }

    public final synchronized long getSpeed() {
        return computeSpeed();
    }

    public final synchronized void addBytes(int size) {
        totalBytes += size;
        
        long currentTime = System.currentTimeMillis();
        
        // 计算bucket的序号
        long currentBucket = currentTime / bucketMillis;

        // Advancing before adding matters: otherwise a slice entering the window would be zeroed
        // after receiving these bytes.
        advanceTo(currentTime);

        // advanceTo已清零过期的bucket，这里直接累加
        int bucketPos = (int) (currentBucket % bucketCount);
        buckets[bucketPos] += size;
    }

    public final synchronized void reset() {
        startTime = System.currentTimeMillis();
        totalBytes = 0;
        speed = 0;
        windowStart = startTime / bucketMillis;
        endBucket = windowStart + 1;
        Arrays.fill(buckets, 0);
    }

    // 把窗口的边界调整到当前时间所在的bucket，窗口跨度最多为bucketCount
    private void advanceTo(long currentTime) {

        long currentBucket = currentTime / bucketMillis;

        if (endBucket < currentBucket + 1) {
            long bucketId;
            long bucketPos;
            int delta = (int) (currentBucket + 1 - endBucket);
            // Example: endBucket 1001 and current slice 1004 give delta 4, zeroing slices 1001 to
            // 1004; a gap longer than the ring clears all 120 slices at most once.
            int count = Math.min(delta, bucketCount);
            // 清零从endBucket起新进入窗口的bucket
            for (int i = 0; i < count; ++i) {
                bucketId = endBucket + i;
                bucketPos = bucketId % bucketCount;
                buckets[(int)bucketPos] = 0;
            }
        }

        endBucket = currentBucket + 1;
        // 跨度为:(endBucket - windowStart)
        if (endBucket - windowStart > bucketCount) {
            windowStart = endBucket - bucketCount;
        }
    }
}
