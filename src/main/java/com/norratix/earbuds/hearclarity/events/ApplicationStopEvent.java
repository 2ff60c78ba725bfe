package com.norratix.earbuds.hearclarity.events;

/**
 * Posted when the app goes to the background.
 */
public class ApplicationStopEvent {
}
