/*
 * Receives Aliyun player events: state codes, errors, completion, info, position progress and seek
 * results, each tagged with an index or position.
 */
package app.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface PlayerEventListener {
    void onStateChanged(int state);
    void onError(ErrorInfo error);
    void onCompletion(int position);
    void onInfo(int position, InfoBean infoBean);
    void onPositionChanged(int index, long position);
    void onSeekDone(int index, int responseRetry, boolean success);
}
