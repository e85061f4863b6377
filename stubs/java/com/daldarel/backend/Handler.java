// Stand-in for the app's server: answers the paths of one group (e.g. "api/user/").
package com.daldarel.backend;

public interface Handler {

    /**
     * Answers the path whose last part is action; returns the reply built by BackendServer.ok (or
     * a MockResponse of another kind: a page, a file), or null when the group has no such path.
     * Refusals are thrown as ApiError.
     */
    Object handle(String action, Request request, BackendServer server);
}
