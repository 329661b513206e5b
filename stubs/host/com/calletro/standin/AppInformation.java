// Stand-in for the app-information service: answers the version of each app the stand-in knows.
package com.calletro.standin;

import org.json.JSONObject;

import java.util.Map;

public final class AppInformation {

    /** The apps by id, from apps.json; a test may change an app's version or remove it. */
    public static final JSONObject apps = (JSONObject) StandInServer.data("apps.json");

    private AppInformation() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/hgb/api/benesvc/mobileappinformation/", (body, query) -> {
            JSONObject app = apps.optJSONObject(String.valueOf(query.get("appid")));
            if (app == null)
                throw new StandInServer.Status(404);
            return app;
        });
    }
}
