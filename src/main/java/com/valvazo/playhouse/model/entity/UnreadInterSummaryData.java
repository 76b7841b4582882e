package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

/** How many inbox messages are unread. */
public class UnreadInterSummaryData implements Serializable {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
