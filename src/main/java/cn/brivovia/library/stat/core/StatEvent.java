/*
 * Holds one stat event: id, name, category, label, enabled flag and an extras map. The constructor
 * is private, so instances come only from StatEventBuilder.build, which copies the builder's
 * fields and takes its own copy of the extras map. Builder is a subclass that only adds an id
 * constructor under a shorter name. The setters return the builder so calls chain, and build can
 * run again after further changes without touching events already built.
 */
package cn.brivovia.library.stat.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StatEvent {

    private String id;
    private String name;
    private String category;
    private String label;
    /**
     * Boxed, but it starts at false and the builder only ever assigns a non-null value, so
     * getEnabled on a built event does not return null.
     */
    private Boolean enabled = false;
    private Map<String, String> extras;

    private StatEvent() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** {@link StatEventBuilder} under the short name some pages use. */
    public static class Builder extends StatEventBuilder {
        public Builder(String id) {
            super(id);
        }
    }

    public static class StatEventBuilder {

        String id;
        String name;
        String category;
        String label;
        Boolean enabled = false;
        Map<String, String> extras;

        public StatEventBuilder() {
        }

        public StatEventBuilder(String id) {
            this.id = id;
        }

        public StatEventBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public StatEventBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public StatEventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public StatEventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public StatEventBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public StatEventBuilder putExtra(String key, String value) {
            // A null or empty key or value is dropped silently; putExtra("k", "") leaves extras as
            // they were. A repeated key overwrites the earlier value.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return this;
            }
            // The map is created on the first accepted pair, so a builder that never got an extra
            // still holds null here.
            if (extras == null) {
                extras = new HashMap<String, String>();
            }
            extras.put(key, value);
            return this;
        }

        public StatEvent build() {
            StatEvent event = new StatEvent();
            event.id = id;
            event.name = name;
            event.category = category;
            event.label = label;
            event.enabled = enabled;
            // The copy keeps later putExtra calls on this builder out of the built event, and a
            // builder with no extras still yields an empty, non-null map.
            event.extras = extras != null ? new HashMap<String, String>(extras) : new HashMap<String, String>();
            return event;
        }

    }
}
