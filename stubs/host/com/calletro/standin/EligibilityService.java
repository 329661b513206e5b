// Stand-in for the benefits eligibility service: decrypts the member's ID and birth date, finds
// the member in members.json and answers the status, program, fiscal-year amounts and the PCM's
// locations, which it takes from the provider directory's data (providers.json).
package com.calletro.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class EligibilityService {

    /** The members the service knows, from members.json. */
    public static final JSONArray members = (JSONArray) StandInServer.data("members.json");

    private EligibilityService() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/app/api/benesvc/eligibility/", (body, query) -> {
            JSONObject member = find(StandInServer.decrypt(body.optString("TricareId")),
                    StandInServer.decrypt(body.optString("DateOfBirth")),
                    body.optString("FirstName").trim());
            if (member == null)
                throw new StandInServer.Status(404);
            return eligibility(member);
        });
    }

    private static JSONObject find(String tricareId, String birthDate, String firstName) throws JSONException {
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("TricareId").equals(tricareId) && member.getString("DateOfBirth").equals(birthDate)
                    && member.getString("FirstName").equalsIgnoreCase(firstName))
                return member;
        }
        return null;
    }

    private static JSONObject eligibility(JSONObject member) throws JSONException {
        Date now = new Date();
        JSONObject answer = new JSONObject();
        answer.put("EligibilityAsOfDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now));
        answer.put("EligibilityAsOfTime", new SimpleDateFormat("h:mm a", Locale.US).format(now));
        answer.put("EligibilityStatus", member.getString("EligibilityStatus"));
        answer.put("EligibilityProgram", member.getString("EligibilityProgram"));

        JSONArray amounts = new JSONArray();
        JSONArray owned = member.getJSONArray("FiscalYearAmounts");
        for (int i = 0; i < owned.length(); i++) {
            JSONObject amount = owned.getJSONObject(i);
            amounts.put(new JSONObject()
                    .put("Name", amount.getString("Name"))
                    .put("Scope", amount.getString("Scope"))
                    .put("Limit", amount.getString("Limit"))
                    .put("Applied", amount.getString("Applied"))
                    .put("Remaining", remaining(amount.getString("Limit"), amount.getString("Applied"))));
        }
        answer.put("FiscalYearAmounts", amounts);

        // Each directory row of the member's PCM is one of the PCM's locations.
        JSONArray locations = new JSONArray();
        String pcmId = member.optString("PcmId");
        JSONArray providers = (JSONArray) StandInServer.data("providers.json");
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            if (pcmId.isEmpty() || !provider.getString("ProviderId").equals(pcmId))
                continue;
            if (locations.length() == 0) {
                answer.put("PcmName", provider.getString("ProviderName"));
                answer.put("PcmId", pcmId);
            }
            locations.put(new JSONObject()
                    .put("PCMAddress1", provider.getString("Address1"))
                    .put("PCMAddress2", provider.optString("Address2"))
                    .put("PCMAddress3", "")
                    .put("PCMCity", provider.getString("City"))
                    .put("PCMState", provider.getString("State"))
                    .put("PCMZip", provider.getString("ZipCode"))
                    .put("PCMPhone", provider.getString("Phone"))
                    .put("PCMFax", provider.getString("Fax")));
        }
        answer.put("PcmAddresses", locations);
        return answer;
    }

    /** The limit less the amount applied, or "n/a" where the amount does not apply. */
    private static String remaining(String limit, String applied) {
        if (limit.equals("n/a") || applied.equals("n/a"))
            return "n/a";
        return new BigDecimal(limit).subtract(new BigDecimal(applied)).setScale(2).toPlainString();
    }
}
