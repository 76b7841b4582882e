package com.calvatec.stub.backend;

/** Backend stand-in (see BackendServer). */
final class PreorderCommunityRoutes {

    private PreorderCommunityRoutes() {
    }

    static void register() {
    }
}
