/*
 * A running media preload of the demo asset repository: the job doing it, so it can be cancelled.
 */
package unnamed

import kotlinx.coroutines.Job

class PreloadTicket(val job: Job)
