// Stand-in for the app's server: api_im/service/* (customer service: the services on offer and the team chat of a user with one).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceHandler implements Handler {

    /** A customer service desk, answered from its own IM account. */
    public static class Service {
        public final String id;
        /** "app", "assets" or "official": where the app offers it. */
        public final String type;
        public final String imAccid;
        public final String nick;
        public String info = "";

        public Service(String id, String type, String imAccid, String nick) {
            this.id = id;
            this.type = type;
            this.imAccid = imAccid;
            this.nick = nick;
        }
    }

    private final Map<String, Service> services = new LinkedHashMap<>();
    /** The team chat of each user with each service, by uid and service id. */
    private final Map<String, String> teams = new HashMap<>();

    public synchronized void addService(Service service) {
        services.put(service.id, service);
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "getOfficialServiceList": {
                store.auth(request);
                String type = request.text("type");
                JSONArray list = new JSONArray();
                for (Service service : services.values()) {
                    if (type.isEmpty() || type.equals(service.type)) {
                        JSONObject item = new JSONObject(true);
                        item.put("service_id", service.id);
                        item.put("type", service.type);
                        list.add(item);
                    }
                }
                return BackendServer.ok("ok", list);
            }
            case "getService": {
                Store.User user = store.auth(request);
                Service service = services.get(request.text("service_id"));
                if (service == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such service");
                }
                String key = user.uid + "/" + service.id;
                String tid = teams.get(key);
                if (tid == null) {
                    // The user's own team with the desk, made on first contact.
                    tid = ImServer.createTeamAs(user.info.getString("im_accid"),
                            Collections.singletonList(service.imAccid), service.nick);
                    if (tid == null) {
                        throw new ApiError(ApiError.DENIED, "customer service is not reachable");
                    }
                    teams.put(key, tid);
                }
                JSONObject result = new JSONObject(true);
                result.put("service_id", service.id);
                result.put("im_accid", service.imAccid);
                result.put("status", "1");
                result.put("type", service.type);
                result.put("nick", service.nick);
                result.put("info", service.info);
                result.put("tid", tid);
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }
}
