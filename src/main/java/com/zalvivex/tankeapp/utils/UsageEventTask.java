package com.zalvivex.tankeapp.utils;

import java.util.UUID;

/** Task that appends a usage event and immediately submits pending events. */
public final class UsageEventTask implements Runnable {

    public final SearchSubmitManager service;
    public final RetryQueue.ReportRequest account;
    public final String eventName;
    public final String eventValue;
    public final String eventExtra;
    public final long timestamp;

    public UsageEventTask(SearchSubmitManager service, RetryQueue.ReportRequest account, String eventName, String eventValue, String eventExtra, long timestamp) {
        this.service = service;
        this.account = account;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.eventExtra = eventExtra;
        this.timestamp = timestamp;
    }

    /**
     * An event is stored only for a valid account with a non-blank name. Pending events are
     * retried on every run, even when nothing was added.
     */
    @Override
    public final void run() {
        SearchSubmitManager manager = this.service;
        String value;
        RetryQueue storage = manager.repository;
        // Throws NullPointerException here if the manager has no repository.
        storage.getClass();
        if (this.account != null && this.account.hasCredentials()) {
            value = this.eventName;
            if (!RetryQueue.isBlankString(value)) {
                RetryQueue.UserEventState data = storage.loadEventState(this.account.userId);
                RetryQueue.PendingEvent event = new RetryQueue.PendingEvent();
                event.eventId = UUID.randomUUID().toString();
                event.keywords = value;
                value = this.eventValue;
                event.method = value;
                value = this.eventExtra;
                event.source = value;
                event.version = "4.11.6";
                event.occurredAtMs = this.timestamp;
                data.events.add(event);
                // Keeps the newest 100 events per user: with 101 stored, the oldest at index 0 is
                // dropped.
                while(data.events.size() > 100) {
                    data.events.remove(0);
                }

                storage.saveEventState(this.account.userId, data);
            }
        }

        manager.repository.retryPendingEvents();
    }
}
