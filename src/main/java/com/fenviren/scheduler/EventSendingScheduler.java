package com.fenviren.scheduler;

import com.fenviren.model.Event;

/** Collects the tracker's events and sends them to the ingest host in batches. */
public interface EventSendingScheduler {
    void addEvent(Event event);

    void flushEvents(String events);

    void resume();

    void start();

    void stop();
}
