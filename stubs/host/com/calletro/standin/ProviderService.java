// Stand-in for the provider-locator service (ProviderLocator/... and Provider/ProviderDetail): finds
// the providers of providers.json near a place (the request's coordinates, else its ZIP or city in
// gazetteer.json), nearest first and paged after the last ProviderId sent, counts their specialties
// (specialties.json), lists the location codes (specialty tables and installations.json) and answers
// a provider's details. "No results" and "nothing left" are HTTP 404.
package com.calletro.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class ProviderService {

    /** The providers, the specialty codes (code -> description and table) and the installations. */
    public static final JSONArray providers = (JSONArray) StandInServer.data("providers.json");
    static final JSONObject specialties = (JSONObject) StandInServer.data("specialties.json");
    static final JSONArray installations = (JSONArray) StandInServer.data("installations.json");

    /** Providers within this many miles of the place are near it. */
    static final double RADIUS_MILES = 50;
    /** Rows of a "top" answer and of each page of a paged one. */
    static final int TOP_ROWS = 3;
    static final int PAGE_ROWS = 10;

    private ProviderService() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route top = (body, query) -> rows(near(body, false), body, TOP_ROWS);
        StandInServer.Route all = (body, query) -> rows(near(body, false), body, PAGE_ROWS);
        StandInServer.Route pcms = (body, query) -> rows(near(body, true), body, PAGE_ROWS);
        StandInServer.Route hospitalSpecialties = (body, query) -> specialtyCounts(body, false);
        StandInServer.Route pcmSpecialties = (body, query) -> specialtyCounts(body, true);
        StandInServer.Route codes = (body, query) -> codes(body.getString("TableName"));
        StandInServer.Route byName = (body, query) -> rows(byName(body), body, PAGE_ROWS);
        StandInServer.Route detail = (body, query) -> detail(body.getString("ProviderId"));

        String hgb = "/hgb/api/provloc/ProviderLocator/";
        routes.put(hgb + "GetTopSpecialistsByZipCode/", top);
        routes.put(hgb + "GetAllSpecialistsByZipCode/", all);
        routes.put(hgb + "GetPcmsBySpecialty/", pcms);
        routes.put(hgb + "GetHospitalSpecialtyList/", hospitalSpecialties);
        routes.put(hgb + "GetPcmSpecialtyList/", pcmSpecialties);
        routes.put(hgb + "GetProviderLocCodes/", codes);
        routes.put(hgb + "GetSpecialistsForLastNameAndState/", byName);
        String api = "/api/provloc/ProviderLocator/";
        routes.put(api + "GetAllSpecialistsByZipCode/", all);
        routes.put(api + "GetHospitalSpecialtyList/", hospitalSpecialties);
        routes.put(api + "GetProviderLocCodes/", codes);
        routes.put(api + "GetSpecialistsForLastNameAndState/", byName);
        routes.put("/hgb/api/provloc/Provider/ProviderDetail/", detail);
        routes.put("/api/provloc/Provider/ProviderDetail/", detail);
        routes.put("/app/api/provloc/Provider/ProviderDetail/", detail);
    }

    /** A provider with its distance in miles from the place searched (NaN when there is no place). */
    private static final class Found {
        final JSONObject provider;
        final double miles;

        Found(JSONObject provider, double miles) {
            this.provider = provider;
            this.miles = miles;
        }
    }

    /** The providers of the request's type and specialty near its place, nearest first. */
    private static List<Found> near(JSONObject body, boolean pcmOnly) throws JSONException {
        double[] place = place(body);
        if (place == null)
            throw new StandInServer.Status(404);
        List<Found> found = new ArrayList<>();
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            if (provider.getInt("ProviderType") != body.getInt("ProviderType")
                    || pcmOnly && !provider.getString("PcmInd").equals("Y") || !hasSpecialty(provider, body))
                continue;
            double miles = miles(place, provider);
            if (miles <= RADIUS_MILES)
                found.add(new Found(provider, miles));
        }
        found.sort(Comparator.<Found>comparingDouble(f -> f.miles)
                .thenComparing(f -> f.provider.optString("ProviderId")));
        return found;
    }

    /** The providers of the request's type whose name starts with the last name, in its state (and city). */
    private static List<Found> byName(JSONObject body) throws JSONException {
        String lastName = body.getString("ProviderLastName").trim().toLowerCase(Locale.US);
        String city = body.optString("City").trim();
        double[] place = place(body);
        List<Found> found = new ArrayList<>();
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            if (provider.getInt("ProviderType") == body.getInt("ProviderType")
                    && provider.getString("State").equalsIgnoreCase(body.getString("State"))
                    && (city.isEmpty() || provider.getString("City").equalsIgnoreCase(city))
                    && provider.getString("ProviderName").toLowerCase(Locale.US).startsWith(lastName)
                    && hasSpecialty(provider, body))
                found.add(new Found(provider, place == null ? Double.NaN : miles(place, provider)));
        }
        found.sort(Comparator.<Found, String>comparing(f -> f.provider.optString("ProviderName"))
                .thenComparing(f -> f.provider.optString("ProviderId")));
        return found;
    }

    private static boolean hasSpecialty(JSONObject provider, JSONObject body) throws JSONException {
        String code = body.optString("SpecialtyCode", "ALL");
        if (code.equals("ALL"))
            return true;
        JSONArray codes = provider.getJSONArray("Specialties");
        for (int i = 0; i < codes.length(); i++)
            if (codes.getString(i).equals(code))
                return true;
        return false;
    }

    /** The rows after the ProviderId sent (from the first without one), at most max of them. */
    private static JSONArray rows(List<Found> found, JSONObject body, int max) throws JSONException {
        int start = 0;
        if (body.has("ProviderId")) {
            String last = body.getString("ProviderId");
            start = found.size();
            for (int i = 0; i < found.size(); i++)
                if (found.get(i).provider.getString("ProviderId").equals(last))
                    start = i + 1;
        }
        if (start >= found.size())
            throw new StandInServer.Status(404);
        JSONArray rows = new JSONArray();
        for (int i = start; i < found.size() && i < start + max; i++)
            rows.put(row(found.get(i)));
        return rows;
    }

    /** One provider row with every key the app reads. */
    private static JSONObject row(Found found) throws JSONException {
        JSONObject p = found.provider;
        JSONObject row = new JSONObject();
        for (String key : new String[] {"Address1", "Address2", "AgeLimit", "City", "Fax", "GroupName", "NetworkId",
                "PatientAccept", "PcmInd", "Phone", "ProviderId", "ProviderName", "State", "ZipCode"})
            row.put(key, p.getString(key));
        row.put("ProviderType", String.valueOf(p.getInt("ProviderType")));
        boolean known = !Double.isNaN(found.miles);
        row.put("Distance", known ? String.format(Locale.US, "%.1f", found.miles) : "");
        row.put("DriveTime", known ? String.valueOf(Math.round(found.miles * 1.5)) : "");
        JSONArray codes = p.getJSONArray("Specialties");
        for (int i = 0; i < 3; i++)
            row.put("ProviderSpecialty" + (i + 1), i < codes.length() ? description(codes.getString(i)) : "");
        return row;
    }

    /** The hospital (or PCM) specialties near the place with how many providers near it have each. */
    private static JSONArray specialtyCounts(JSONObject body, boolean pcm) throws JSONException {
        double[] place = place(body);
        if (place == null)
            throw new StandInServer.Status(404);
        Map<String, Integer> counts = new TreeMap<>();
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            boolean kind = pcm ? provider.getString("PcmInd").equals("Y") : provider.getInt("ProviderType") == 11;
            if (!kind || miles(place, provider) > RADIUS_MILES)
                continue;
            JSONArray codes = provider.getJSONArray("Specialties");
            for (int c = 0; c < codes.length(); c++)
                counts.merge(codes.getString(c), 1, Integer::sum);
        }
        if (counts.isEmpty())
            throw new StandInServer.Status(404);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet())
            rows.add(new JSONObject().put("SpecialtyCode", count.getKey())
                    .put("SpecialtyDescription", description(count.getKey()))
                    .put("SpecialtyCount", count.getValue()));
        return sorted(rows, "SpecialtyDescription");
    }

    /** The codes of one table (a specialist table or "installation"), sorted by description. */
    private static JSONArray codes(String table) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        if (table.equals("installation")) {
            for (int i = 0; i < installations.length(); i++)
                rows.add(installations.getJSONObject(i));
        } else {
            for (Iterator<String> codes = specialties.keys(); codes.hasNext(); ) {
                String code = codes.next();
                JSONObject specialty = specialties.getJSONObject(code);
                if (specialty.getString("Table").equals(table))
                    rows.add(new JSONObject().put("CodeValue", code)
                            .put("CodeDescription", specialty.getString("Description")));
            }
        }
        if (rows.isEmpty())
            throw new StandInServer.Status(404);
        return sorted(rows, "CodeDescription");
    }

    /** A provider's details, whatever provider type the caller sends with its id. */
    private static JSONObject detail(String providerId) throws JSONException {
        for (int i = 0; i < providers.length(); i++) {
            JSONObject p = providers.getJSONObject(i);
            if (!p.getString("ProviderId").equals(providerId))
                continue;
            JSONArray hospitals = new JSONArray();
            JSONArray names = p.getJSONArray("HospitalAdmittingPrivileges");
            for (int h = 0; h < names.length(); h++)
                hospitals.put(new JSONObject().put("HospitalName", names.getString(h)));
            JSONArray codes = p.getJSONArray("Specialties");
            return new JSONObject()
                    .put("ProviderId", providerId)
                    .put("ProviderName", p.getString("ProviderName"))
                    .put("ProviderSpecialty1", codes.length() > 0 ? description(codes.getString(0)) : "")
                    .put("ProviderGender", p.getString("ProviderGender"))
                    .put("ProviderPatientRestrictions", p.opt("ProviderPatientRestrictions"))
                    .put("AcceptingNewPatients", p.getString("AcceptingNewPatients"))
                    .put("ProviderLanguages", p.getString("ProviderLanguages"))
                    .put("HospitalAdmittingPrivileges", hospitals)
                    .put("PcmFlag", p.getString("PcmInd"));
        }
        throw new StandInServer.Status(404);
    }

    /**
     * The place searched: the request's coordinates when it has them (0.0 means none), else those of
     * its ZIP, else those of its city and state; null when the gazetteer knows none of them.
     */
    static double[] place(JSONObject body) throws JSONException {
        double latitude = body.optDouble("Latitude", 0);
        double longitude = body.optDouble("Longitude", 0);
        if (latitude != 0 && longitude != 0)
            return new double[] {latitude, longitude};
        String zip = body.optString("ZipCode").trim();
        String city = body.optString("City").trim();
        String state = body.optString("State").trim();
        for (JSONObject entry : ShadowGeocoder.entries()) {
            boolean match = zip.isEmpty()
                    ? entry.getString("Locality").equalsIgnoreCase(city) && entry.getString("State").equalsIgnoreCase(state)
                    : entry.getString("PostalCode").equals(zip);
            if (match)
                return new double[] {entry.getDouble("Latitude"), entry.getDouble("Longitude")};
        }
        return null;
    }

    /** Great-circle distance in miles from the place to the provider. */
    private static double miles(double[] place, JSONObject provider) throws JSONException {
        return ShadowGeocoder.miles(place[0], place[1], provider.getDouble("Latitude"), provider.getDouble("Longitude"));
    }

    private static String description(String code) throws JSONException {
        return specialties.getJSONObject(code).getString("Description");
    }

    private static JSONArray sorted(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparing(row -> row.optString(key)));
        return new JSONArray(rows);
    }
}
