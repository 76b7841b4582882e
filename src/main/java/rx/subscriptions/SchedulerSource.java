/*
 * Single-method contract whose getScheduler returns an n value.
 */
package rx.subscriptions;

import j7.n;

public interface SchedulerSource {
    n getScheduler();
}
