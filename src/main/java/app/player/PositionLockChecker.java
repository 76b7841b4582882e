package app.player;

/**
 * The index is the episode position in the playlist.
 */
public interface PositionLockChecker {
    boolean isPositionLocked(int index);  // 检查集数是否上锁
}
