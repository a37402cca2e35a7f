/*
 * A lazily created singleton that owns the fragment queue and its two size bounds, all read once
 * from DynamicConfig when it is first created. Fragments join through enqueueFragment, which
 * evicts the oldest entry before appending once the queue is above its maximum. trimMemory shrinks
 * the queue toward the low bound and, at levels 2 and 3, also clears Fresco image pipeline memory
 * caches. With the memopt switch off, both methods do nothing and the fragment base class skips
 * queue removal on detach.
 */
package cn.brivovia.library.mem;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 内存回收：维护Fragment队列，在内存紧张或队列过长时释放不可见Fragment的资源
 */
public class MemRecycler {

    private static MemRecycler instance = null;

    /**
     * Package-private so the fragment base class can read it in onDetach.
     */
    boolean memOptEnabled = false;
    FragmentQueue fragmentQueue = new FragmentQueue();

    private int fragmentQueueLowSize;
    private int fragmentQueueMaxSize;

    public static MemRecycler getInstance() {
        if (instance == null) {
            synchronized (MemRecycler.class) {
                if (instance == null) {
                    instance = new MemRecycler();
                }
            }
        }
        return instance;
    }

    private MemRecycler() {
        memOptEnabled = DynamicConfig.getInstance().getBoolean("memopt_switch");
        fragmentQueueLowSize = DynamicConfig.getInstance().getInt("memopt_fragment_queue_low");
        // Floors keep the bounds usable: a configured low of 3 becomes 5, and any max below 6
        // becomes 6. Nothing keeps max above low.
        if (fragmentQueueLowSize < 5) fragmentQueueLowSize = 5;
        fragmentQueueMaxSize = DynamicConfig.getInstance().getInt("memopt_fragment_queue_max");
        if (fragmentQueueMaxSize < 6) fragmentQueueMaxSize = 6;

        if (StatLogger.isEnabled()) {
            StatLogger.log("mem#MemRecycler#mMemOptSwitch:" + memOptEnabled
                    + ", mFragmentsQueueLowSize:" + fragmentQueueLowSize + " ,mFragmentsQueueMaxSize:" + fragmentQueueMaxSize);
        }
    }

    /**
     * 按级别(1-3)裁剪Fragment队列，级别越高额外清理的图片内存缓存越多
     */
    public final void trimMemory(int level, String typeName) {
        if (memOptEnabled) {
            StatLogger.log("mem#MemRecycler#level " + level);
            // Levels 1 to 3 all trim to the low bound; 2 also clears Fresco's memory cache entries
            // not in use, and 3 clears all its memory caches. Any other level trims nothing but is
            // still recorded.
            if (level == 1) {
                fragmentQueue.trimToSize(fragmentQueueLowSize);

            } else if (level == 2) {
                fragmentQueue.trimToSize(fragmentQueueLowSize);
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryExclusiveCache();
            } else if (level == 3) {
                fragmentQueue.trimToSize(fragmentQueueLowSize);
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
            // The level goes in the third stat slot and typeName in a fourth.
            StatManager.getInstance().recordArgs("mem_opt", new String[]{null, null, String.valueOf(level), typeName});
        }
    }

    public final void enqueueFragment(BaseMemOptWrapperFragment fragment) {
        if (memOptEnabled && fragment != null && fragment.isAdded()) {
            // Strictly greater than: with max 6 nothing is evicted until 7 entries are queued, so
            // in steady state the queue holds max + 1 after each append.
            if (fragmentQueue.size() > fragmentQueueMaxSize) {
                BaseMemOptWrapperFragment fragmentTo = fragmentQueue.poll();
                if (fragmentTo != null) {
                    if (!fragmentTo.isShownToUser()) {
                        if (StatLogger.isEnabled()) {
                            StatLogger.log("mem#MemRecycler#deque#addToFragmentQueue trigger max " + fragmentTo.getClass().getSimpleName());
                        }
                        fragmentTo.tryReleaseRes();
                    } else {
                        if (StatLogger.isEnabled()) {
                            StatLogger.log("mem#MemRecycler#deque#addToFragmentQueue isVisible trigger max " + fragmentTo.getClass().getSimpleName());
                        }
                        // A visible head is moved to the tail instead of released, so the queue
                        // grows by one this time.
                        fragmentQueue.enqueue(fragmentTo);
                    }
                }
            }
            fragmentQueue.enqueue(fragment);
            if (StatLogger.isEnabled()) {
                StatLogger.log("mem#MemRecycler#deque#size " + fragmentQueue.size() + " - addLast -- " + fragmentQueue.dumpInfo());
            }
        }
    }
}
