/*
 * Holds the candidate connection strategies for one host group and lets callers read, refresh,
 * update and rank them. create always builds a ShuffledStrategyList, which pairs every host with
 * every DepthPathCollector and caches the resulting HostConnStrategy objects. update replaces the
 * hosts from a HostGroup response and keeps collectors whose port and protocol still match. It
 * adds collectors for new configs, drops the rest and rebuilds the cache. dispatch passes a
 * connection event to a strategy only if this list owns it, then re-sorts. FlatStrategyList
 * instead keeps one HostConnStrategy per host and config pair, with no cache.
 */
package anet.channel.dispatch;

import anet.channel.connection.ConnectionEvent;
import anet.channel.connection.ConnectionEventInfo;
import anet.channel.connection.ConnectionProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Strategy列表，管理和调度解析策略
 */
public abstract class StrategyList {

    /**
     * 返回第一个满足条件的元素下标，没有则返回-1
     */
    private static <T> int find(Collection<T> collection, Matcher2<T> matcher) {
        if (collection == null) {
            return -1;
        }
        int index = 0;
        Iterator<T> it = collection.iterator();
        // A matching element is consumed by next() without incrementing index, so index stops at
        // its position. Example: for [a, b, c] with b matching, a fails (index 1), b passes and
        // the loop ends, returning 1. If nothing matches, index ends at 3.
        while (it.hasNext() && !matcher.test(it.next())) {
            index++;
        }
        // When no element matched, index equals size after a full scan. That case is reported as
        // -1, just like a null collection.
        if (index == collection.size()) {
            return -1;
        }
        return index;
    }

    /**
     * 用于在列表中查找元素的匹配条件
     */
    private interface Matcher2<T> {
        boolean test(T strategy);
    }
	
    public abstract List<Strategy> getStrategies();

    public abstract void update(DispatchResult.HostGroup res);

    /**
     * 创建Strategy列表，host顺序会被随机打乱
     * 
     * @param hosts host列表
     * @param dpcList 策略列表
     * @return 创建的strategy列表
     */
    public static StrategyList create(String[] hosts, DepthPathCollector... dpcList) {

        // Host order is randomised once here. Later updates keep the order the response gives.
        return new ShuffledStrategyList(hosts, dpcList);
    }

    public abstract void refresh();

    public abstract boolean isExhausted();

    public abstract void dispatch(Strategy strategy, ConnectionEvent result, ConnectionEventInfo action);

    /**
     * 对host进行随机打乱，每个host与每个策略组合成Strategy
     */
    private static final class ShuffledStrategyList extends StrategyList implements Serializable {
        private static final long serialVersionUID = -7715381846033104033L;
        
        /**
         * hosts are kept in iteration order for building the cache. strategies holds the
         * collectors, which dispatch re-sorts.
         */
        public final List<String> hosts = new ArrayList<>();
        public final List<DepthPathCollector> strategies = new ArrayList<>();
        /**
         * The field is transient, so it is null after deserialization, and the no-argument
         * constructor also leaves it null. getStrategies then rebuilds it lazily; volatile lets
         * the double-checked read outside the lock see the assigned list.
         */
        public transient volatile List<Strategy> cachedStrategies = null;
        
        public ShuffledStrategyList() {
        }

        public ShuffledStrategyList(String[] hostArray, DepthPathCollector... dpcList) {
            hosts.addAll(Arrays.asList(hostArray));
            // The shuffle runs before rebuildCache, so the first cached strategies belong to a
            // randomly chosen host.
            Collections.shuffle(hosts);
            strategies.addAll(Arrays.asList(dpcList));
            rebuildCache();
        }
        
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(hosts).append(' ').append(strategies);
            return sb.toString();
        }

        @Override
        public final List<Strategy> getStrategies() {
            if (cachedStrategies == null) {
                synchronized (this) {
                    if (cachedStrategies == null) {//缓存为空，重建缓存
                        rebuildCache();
                    }
                }
            }
            // Callers get a copy, so removing items from it, as a retry loop may do, leaves the
            // cache untouched.
            return new ArrayList<>(cachedStrategies);
        }

        @Override
        public final void update(DispatchResult.HostGroup response) {
            hosts.clear();
            hosts.addAll(Arrays.asList(response.hosts));
            //remove strategies which not exists in the response
            //reset existing strategies
            //add new strategy if not exist in the olds
            for(DepthPathCollector dpc : strategies) {
                // Mark and sweep: every collector is marked stale, each one matched by a response
                // config is unmarked, and any still marked is removed after the loop.
                dpc.stale = true;
            }
            for (int i = 0, len = response.connections.length; i < len; i++) {
                DispatchResult.ConnectionConfig aret = response.connections[i];
                ConnectionProtocol protocol = ConnectionProtocol.from(aret);
                final DispatchResult.ConnectionConfig facet = aret;
                Matcher2<DepthPathCollector> predicate = new Matcher2<DepthPathCollector>() {
                    @Override
                    public boolean test(DepthPathCollector dpc) {
                        // A config matches an existing collector when both port and protocol are
                        // equal; host plays no part at this level.
                        return dpc.port == facet.port && protocol.equals(dpc.protocol);
                    }
                };
                int idx = find(strategies, predicate);
                if(idx != -1) {
                    DepthPathCollector dpc = strategies.get(idx);
                    dpc.stale = false;
                    // A matched collector is kept as the same object, at the same position, with
                    // its state reset.
                    dpc.reset();
                } else {
                    // The factory may return null for a config. That config is then skipped and
                    // adds no strategy.
                    DepthPathCollector dpc = DepthPathCollector.Factory.create(aret);
                    if (dpc != null) {
                        strategies.add(dpc);
                    }
                }
            }
            for(ListIterator<DepthPathCollector> it = strategies.listIterator();it.hasNext();) {
                if(it.next().stale) {
                    it.remove();
                }
            }
            // Rebuilding makes getStrategies return the new hosts crossed with the surviving
            // collectors.
            rebuildCache();
        }
        
        private void rebuildCache() {
            // The existing list object is cleared and refilled rather than replaced.
            if(cachedStrategies == null) {
                cachedStrategies = new ArrayList<Strategy>();
            } else {
                cachedStrategies.clear();
            }
            // Host-major order: hosts [h1, h2] and collectors [c1, c2] give h1c1, h1c2, h2c1,
            // h2c2.
            for (String url : hosts) {
                for (DepthPathCollector dpc : strategies) {
                    cachedStrategies.add(HostConnStrategy.Factory.create(url, dpc));
                }
            }
        }

        @Override
        public final void refresh() {
            for (DepthPathCollector dpc : strategies) {
                // Each collector is reset. Hosts and the cached strategies stay as they are.
                dpc.reset();
            }
        }

        @Override
        public final boolean isExhausted() {
            // Returns true if no collector reports itself available, including when there are no
            // collectors.
            for (DepthPathCollector dpc : strategies) {
                if (dpc.isAvailable()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public final void dispatch(Strategy strategy, ConnectionEvent ret, ConnectionEventInfo type) {
        	//只有属于本列表的策略才更新并重新排序
            if(strategy instanceof HostConnStrategy) {
            	boolean flag = false;
            	for (DepthPathCollector dpc : strategies) {
            		// Ownership is decided by identity: the strategy's collector must be the very
            		// object in this list, not merely an equal one.
            		if(((HostConnStrategy)strategy).collector == dpc) {
            			flag = true;
            			break;
            		}
            	}
            	if(flag) {
            		strategy.onConnectionEvent(ret, type);
            		// This sorts the collectors, not cachedStrategies. The order getStrategies
            		// returns changes only at the next rebuildCache.
            		Collections.sort(strategies);
            	}
            }
        }
    }


    /**
     * 以host与策略的组合为单位管理Strategy
     */
    private static final class FlatStrategyList extends StrategyList implements Serializable {
        private static final long serialVersionUID = 4685345091809599995L;
        
        /**
         * Each entry is one host combined with its own collector, so collectors are not shared
         * across hosts.
         */
        private List<HostConnStrategy> strategies = new ArrayList<HostConnStrategy>();
        
        public FlatStrategyList() {
        }
        
        @Override
        public final String toString() {
            return strategies.toString();
        }

        @Override
        public final List<Strategy> getStrategies() {
            // A copy is returned, so callers may modify it freely.
            return new ArrayList<Strategy>(strategies);
        }

        @Override
        public final void update(DispatchResult.HostGroup response) {
            for(HostConnStrategy ps : strategies) {
                // Same mark-and-sweep as the shuffled list, but each strategy is matched on host
                // as well as port and protocol.
                ps.stale = true;
            }
            for(int j = 0;j < response.hosts.length;j++) {
                for (int i = 0, len = response.connections.length; i < len; i++) {
                    String host = response.hosts[j];
                    DispatchResult.ConnectionConfig aret = response.connections[i];
                    ConnectionProtocol protocol = ConnectionProtocol.from(aret);
                    final DispatchResult.ConnectionConfig facet = aret;
                    final String fhost = host;
                    Matcher2<HostConnStrategy> predicate = new Matcher2<HostConnStrategy>() {
                        @Override
                        public boolean test(HostConnStrategy ps) {
                            return fhost.equals(ps.getHost()) && ps.collector.port == facet.port
                                    && protocol.equals(ps.collector.protocol);
                        }
                    };
                    int idx = find(strategies, predicate);
                    if(idx != -1) {
                        HostConnStrategy ps = strategies.get(idx);
                        ps.stale = false;
                        ps.collector.reset();
                    } else {
                        // DepthPathCollector.Factory.create may return null. Its result goes
                        // straight into the strategy factory, and only a non-null strategy is
                        // added.
                        HostConnStrategy ps = HostConnStrategy.Factory.create(host, DepthPathCollector.Factory.create(aret));
                        if (ps != null) {
                            strategies.add(ps);
                        }
                    }
                }
            }
            for(ListIterator<HostConnStrategy> it = strategies.listIterator();it.hasNext();) {
                if(it.next().stale) {
                    it.remove();
                }
            }
        }

        @Override
        public final void refresh() {
            for (HostConnStrategy ps : strategies) {
                ps.collector.reset();
            }
        }

        @Override
        public final boolean isExhausted() {
            for (HostConnStrategy ps : strategies) {
                if (ps.collector.isAvailable()) {
                    return false;
                }
            }

            return true;
        }
        
        @Override
        public final void dispatch(Strategy strategy, ConnectionEvent ret, ConnectionEventInfo type) {
            // Membership here uses equals through indexOf, unlike the identity check in the
            // shuffled list.
            int idx = strategies.indexOf(strategy);
            if(idx != -1) {
                strategy.onConnectionEvent(ret, type);
                // Sorting the strategies themselves means the next getStrategies call returns them
                // in the new order.
                Collections.sort(strategies);
            }
        }
        
    }


}
