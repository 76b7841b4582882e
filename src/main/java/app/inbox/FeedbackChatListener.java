/*
 * Declares one callback, onChatActivity, which is handed a FeedbackChatActivity instance.
 */
package app.inbox;

import com.calvatec.app.inbox.FeedbackChatActivity;

public interface FeedbackChatListener {

    void onChatActivity(FeedbackChatActivity activity);


}
