// Stand-in for the app's server: gateway/app/explain/type/{name} (the agreement pages) and files/{name} (stored avatars and QR pictures).
package com.daldarel.backend;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class GatewayHandler implements Handler {

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        if (request.path.startsWith("files/")) {
            Store.StoredFile file = store.file(request.path.substring("files/".length()));
            if (file == null) {
                return null;
            }
            return new MockResponse().setHeader("Content-Type", file.contentType).setBody(new Buffer().write(file.data));
        }
        String page;
        synchronized (store) {
            page = store.documents.get(action);
        }
        if (page == null) {
            return null;
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>");
    }
}
