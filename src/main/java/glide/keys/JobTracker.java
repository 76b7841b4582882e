/*
 * Keeps jobs by key in two separate maps, where the boolean argument or the job's p() result picks
 * the map, so the two kinds of job can share a key without replacing each other.
 */
package glide.keys;

import com.bumptech.glide.load.engine.g;

import java.util.HashMap;
import java.util.Map;

public final class JobTracker {
    public final Map<o0.b_2, g> jobs = new HashMap<>();
    public final Map<o0.b_2, g> onlyCacheJobs = new HashMap<>();

    public final Map<o0.b_2, g> getJobMap(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache ? onlyCacheJobs : jobs;
    }

    public g getJob(o0.b_2 key, boolean onlyRetrieveFromCache) {
        return getJobMap(onlyRetrieveFromCache).get(key);
    }

    public void addJob(o0.b_2 key, g job) {
        getJobMap(job.p()).put(key, job);
    }

    public void removeJob(o0.b_2 key, g job) {
        Map<o0.b_2, g> jobMap = getJobMap(job.p());
        // Removes the entry only if the stored job equals this one, so a newer job registered
        // under the same key is not dropped by a stale removal.
        if (job.equals(jobMap.get(key))) {
            jobMap.remove(key);
        }
    }
}
