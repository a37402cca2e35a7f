/*
 * Lets components ask whether something is visible and subscribe to changes in that state.
 * VisibilityDispatcher wraps another controller and answers isVisible from it. It keeps its own
 * listener list and, when notifyListeners is called, passes each listener the wrapped controller
 * rather than itself.
 */
package com.norrirel.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines visibility interface
 */
public interface VisibilityController {
    /**
     * Returns whether component is visible to user or not.
     *
     * @return true when visible
     */
    boolean isVisible();

    void addListener(VisibilityListener listener);

    void removeListener(VisibilityListener listener);


    public class VisibilityDispatcher implements VisibilityController {

        /**
         * The source of the visibility state; the dispatcher holds none of its own.
         */
        private final VisibilityController controller;
        private final List<VisibilityListener> listeners;

        public VisibilityDispatcher(VisibilityController controller) {
            this.controller = controller;
            this.listeners = new ArrayList<VisibilityListener>();
        }

        @Override
        public boolean isVisible() {
            return controller.isVisible();
        }

        @Override
        public void addListener(VisibilityListener listener) {
            // Null and already-registered listeners are ignored, so each listener is called at
            // most once per notifyListeners.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(VisibilityListener listener) {
            // Null is ignored, as in addListener.
            if (listener == null) {
                return;
            }
            listeners.remove(listener);
        }

        /**
         * Listeners are called only when this is invoked, in registration order, and they receive
         * the wrapped controller.
         */
        public void notifyListeners() {
            for (VisibilityListener listener : listeners) {
                listener.onVisibilityChanged(controller);
            }
        }
    }

    /**
     * A listener interface which will be notified on visibility changed.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(VisibilityController controller);
    }

}
