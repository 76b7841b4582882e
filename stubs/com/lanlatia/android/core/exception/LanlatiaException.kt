// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
package com.lanlatia.android.core.exception

class LanlatiaException(message: String) : Exception(message)
