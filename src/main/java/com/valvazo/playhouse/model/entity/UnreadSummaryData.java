package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

/** The inbox's unread summary, as read or marked read. */
public class UnreadSummaryData implements Serializable {
    private UnreadInterSummaryData unreadSummary;

    public UnreadInterSummaryData getUnreadSummary() {
        return unreadSummary;
    }
}
