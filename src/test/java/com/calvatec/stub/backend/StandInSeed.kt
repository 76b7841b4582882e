package com.calvatec.stub.backend

import com.google.gson.JsonParser

/** Test access to the backend stand-in's seed: puts [json] under [key], as a seed.json entry would be. */
object StandInSeed {
    fun put(key: String, json: String) = BackendServer.state.seed.add(key, JsonParser.parseString(json))

    /** The seed's entry under [key], as JSON. */
    fun get(key: String): String = BackendServer.state.seed.get(key).toString()
}
