/*
 * The entry point through which DelegatingWorker reaches the rewards workers' bindings of the
 * application's component (AppComponentImpl).
 */
package unnamed;

public interface RewardsWorkerEntryPoint {
}
