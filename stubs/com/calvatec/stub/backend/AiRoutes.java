package com.calvatec.stub.backend;

/** Backend stand-in (see BackendServer). */
final class AiRoutes {

    private AiRoutes() {
    }

    static void register() {
    }
}
