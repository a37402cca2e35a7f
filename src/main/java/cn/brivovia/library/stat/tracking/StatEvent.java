/*
 * Collects a stat line field by field and hands it to StatManager. StatEvent.make or create, which
 * behave alike, returns a StatEventBuilder. Its setters and the put family fill it, and build
 * merges the four named fields and the extras into one fresh map. Calling commit on the builder or
 * on the event passes the event to StatManager.recordInfo. In the event, stat becomes the first
 * argument and source the second.
 */
package cn.brivovia.library.stat.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * A stat line built field by field: the action, its page (stat) and source arguments and named
 * extras. {@link StatEventBuilder#commit()} queues it in the {@link StatManager}.
 */
public class StatEvent extends StatItem {
    public final Map<String, String> extras;

    /**
     * Passes no keys, so the inherited keys array is empty, not null.
     */
    StatEvent(String action, String a1, String a2, String a3, Map<String, String> extras) {
        super(action, a1, a2, a3);
        this.extras = extras;
    }

    public static StatEventBuilder make(String action) {
        return new StatEventBuilder(action);
    }

    public static StatEventBuilder create(String action) {
        return new StatEventBuilder(action);
    }

    public void commit() {
        StatManager.getInstance().recordInfo(this);
    }

    public static class StatEventBuilder {
        public String action;
        public String stat;
        public String source;
        public String a3;
        /** Carried as the extras "category", "type", "item_id" and "msg_id" unless put explicitly. */
        public String category;
        public String type;
        public String itemId;
        public String msgId;
        private final Map<String, String> extras = new HashMap<String, String>();

        public StatEventBuilder(String action) {
            this.action = action;
        }

        /**
         * Values are kept as text: put("count", 3) stores "3", and a null value is kept as a null
         * entry rather than dropped.
         */
        public StatEventBuilder put(String key, Object value) {
            extras.put(key, value == null ? null : String.valueOf(value));
            return this;
        }

        public StatEventBuilder field(String key, String value) {
            return put(key, value);
        }

        public StatEventBuilder add(String key, Object value) {
            return put(key, value);
        }

        public StatEventBuilder addParam(String key, Object value) {
            return put(key, value);
        }

        public StatEventBuilder putExtra(String key, Object value) {
            return put(key, value);
        }

        public StatEventBuilder setName(String name) {
            this.stat = name;
            return this;
        }

        /**
         * A null map adds nothing; each entry goes through put, so its value is converted the same
         * way.
         */
        public StatEventBuilder putAll(Map<String, ?> values) {
            if (values != null) {
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public StatEvent build() {
            // A new map on each call, so the builder can be built again after more puts without
            // changing an event already built.
            Map<String, String> all = new HashMap<String, String>();
            putIfSet(all, "category", category);
            putIfSet(all, "type", type);
            putIfSet(all, "item_id", itemId);
            putIfSet(all, "msg_id", msgId);
            // Copied after the named fields, so with category "news" and put("category", "video")
            // the event carries "video".
            all.putAll(extras);
            return new StatEvent(action, stat, source, a3, all);
        }

        private static void putIfSet(Map<String, String> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }

        /**
         * Builds a new event every time, so calling commit twice queues the line twice.
         */
        public void commit() {
            build().commit();
        }

        public void send() {
            commit();
        }
    }

    /**
     * The builder under its short name.
     */
    public static class Builder extends StatEventBuilder {
        public Builder(String action) {
            super(action);
        }
    }
}
