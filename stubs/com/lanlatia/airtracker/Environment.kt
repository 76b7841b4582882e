// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
package com.lanlatia.airtracker

enum class Environment { DEMO, STAGING, PRODUCTION }
