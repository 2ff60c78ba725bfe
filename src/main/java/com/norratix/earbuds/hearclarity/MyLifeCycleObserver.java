/*
 * Turns a lifecycle stop into an EventBus message for whoever subscribes to it.
 */
package com.norratix.earbuds.hearclarity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.norratix.earbuds.hearclarity.events.ApplicationStopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Observes the whole process: when the app goes to the background, posts ApplicationStopEvent.
 */
public class MyLifeCycleObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_STOP is acted on, and each one posts a new event on the default bus; all other
        // events are ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            EventBus.getDefault().post(new ApplicationStopEvent());
        }
    }
}
