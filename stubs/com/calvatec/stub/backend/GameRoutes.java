package com.calvatec.stub.backend;

/** Backend stand-in (see BackendServer). */
final class GameRoutes {

    private GameRoutes() {
    }

    static void register() {
    }
}
