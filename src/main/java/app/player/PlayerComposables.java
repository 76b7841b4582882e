/*
 * Holds one process-wide composable lambda built around the empty ComposableLambda2 body;
 * getPlaceholderComposable returns that shared instance.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// 播放器相关的 Composable 单例
public final class PlayerComposables {
    public static final PlayerComposables INSTANCE = new PlayerComposables();

    /**
     * Key 1052699793 matches the trace key used in ComposableLambda2, and false creates the lambda
     * as untracked.
     */
    public static Function2 playerBaseLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1052699793,
                    false,
                    ComposableLambda2.INSTANCE
            );

    public Function2 getPlaceholderComposable() {
        return playerBaseLambda;
    }
}
