// Stand-in for the premium payment service (mobapp.payments.example .../api/pymt/Payments/): coverage
// plans, the member credential check, coverage rates, payment methods, the last payment, payment
// processing and receipt e-mails. It works on its own data in payments.json, decrypts what the app
// encrypts, checks each card, and records each payment and each receipt it is asked to send.
package com.calletro.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaymentService {

    private static final JSONObject data = (JSONObject) StandInServer.data("payments.json");

    /** Every payment processed, approved or declined, in order. */
    public static final JSONArray payments = new JSONArray();

    /** Every receipt the service was asked to e-mail and sent. */
    public static final JSONArray emails = new JSONArray();

    private static final Pattern EXPIRATION = Pattern.compile("^([0-9]{1,2})/([0-9]{2}|[0-9]{4})$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private PaymentService() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/hgb/api/pymt/Payments/GetCoveragePlans/", (body, query) -> data.getJSONArray("plans"));
        routes.put("/app/api/pymt/Payments/HasValidCredentials/", (body, query) -> credentials(body));
        routes.put("/app/api/pymt/Payments/GetLastPaymentDetail/", (body, query) -> lastPayment(body));
        routes.put("/app/api/pymt/Payments/GetCoverageRates/", (body, query) -> rates(body));
        routes.put("/app/api/pymt/Payments/GetPaymentMethods/", (body, query) -> methods());
        routes.put("/hgb/api/pymt/Payments/ProcessPayment/", (body, query) -> process(body));
        routes.put("/hgb/api/pymt/Payments/SendEmailConfirmation/", (body, query) -> email(body));
    }

    /**
     * The member whose ID and birth date were typed, enrolled in the plan. A plan that asks for no
     * ID (the field is hidden) finds its member by birth date alone, and only when one matches.
     */
    private static JSONObject credentials(JSONObject body) throws JSONException {
        String id = StandInServer.decrypt(body.getString("TricareID"));
        String dob = StandInServer.decrypt(body.getString("DOB"));
        int planId = body.getInt("PlanID");

        JSONObject found = null;
        int matches = 0;
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("TricareID").equals(id) && member.getString("DOB").equals(dob)
                    && enrolled(member, planId)) {
                found = member;
                matches++;
            }
        }

        JSONObject reply = new JSONObject();
        boolean valid = matches == 1;
        // An active-duty member pays no premium: exception 3.
        boolean activeDuty = valid && found.getBoolean("ActiveDuty");
        reply.put("IsValid", valid && !activeDuty);
        reply.put("ExceptionCode", activeDuty ? 3 : 0);
        reply.put("PatientID", valid ? found.getString("PatientID") : "");
        reply.put("HCDPCode", valid ? found.getString("HCDPCode") : "");
        reply.put("sponsorSSN", valid ? found.getString("SponsorSSN") : "");
        return reply;
    }

    /** The sponsor's latest approved payment on the plan, or 404. */
    private static JSONObject lastPayment(JSONObject body) throws JSONException {
        String sponsor = body.getString("SponsorSSN");
        int planId = body.getInt("PlanId");
        for (int i = payments.length() - 1; i >= 0; i--) {
            JSONObject payment = payments.getJSONObject(i);
            if (payment.getBoolean("Approved") && payment.getString("SponsorSSN").equals(sponsor)
                    && payment.getInt("PlanID") == planId) {
                JSONObject reply = new JSONObject();
                reply.put("TransactionDate", new SimpleDateFormat("M/dd/yyyy", Locale.US).format(new Date(payment.getLong("Time"))));
                reply.put("Payment", String.format(Locale.US, "%.2f", payment.getDouble("Amount")));
                reply.put("ConfirmNumber", payment.getString("ConfirmNum"));
                reply.put("CardDisplayName", payment.getString("CardDisplayName"));
                reply.put("Last4CC", payment.getString("Last4CC"));
                return reply;
            }
        }
        throw new StandInServer.Status(404);
    }

    /** The plan's rates for the member's HCDP code, or 404. */
    private static JSONArray rates(JSONObject body) throws JSONException {
        int planId = body.getInt("PlanID");
        String hcdp = body.getString("HCDPCode");
        JSONArray rates = data.getJSONArray("rates");
        JSONArray reply = new JSONArray();
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            if (rate.getInt("PlanID") == planId && rate.getString("HCDPCode").equals(hcdp)) {
                JSONObject row = new JSONObject();
                row.put("Name", rate.getString("Name"));
                row.put("SingleRate", rate.getDouble("SingleRate"));
                if (rate.has("FamilyRate"))
                    row.put("FamilyRate", rate.getDouble("FamilyRate"));
                row.put("RateTypeDisplay", rate.getString("RateTypeDisplay"));
                reply.put(row);
            }
        }
        if (reply.length() == 0)
            throw new StandInServer.Status(404);
        return reply;
    }

    private static JSONArray methods() throws JSONException {
        return data.getJSONArray("methods");
    }

    /**
     * Checks the member and the card, records the transaction under a new number and answers from
     * that record. A declined payment answers its reason as the response code.
     */
    private static JSONObject process(JSONObject body) throws JSONException {
        String token = body.getString("Token");
        double amount = body.getDouble("PaymentAmount");
        JSONObject member = memberOf(body.getString("PatientID"));
        int planId = body.getInt("PaymentPlanID");

        String response;
        if (member == null || !member.getString("SponsorSSN").equals(body.getString("TricareID")) || !enrolled(member, planId))
            response = "Declined: unknown member";
        else if (!luhn(token))
            response = "Declined: invalid card number";
        else if (!inFuture(body.getString("ExpirationMonth"), body.getString("ExpirationYear")))
            response = "Declined: card expired";
        else if (!(amount > 0))
            response = "Declined: invalid amount";
        else
            response = "Approved";

        long now = System.currentTimeMillis();
        JSONObject payment = new JSONObject();
        payment.put("ConfirmNum", String.valueOf(700000001L + payments.length()));
        payment.put("Approved", response.equals("Approved"));
        payment.put("ResponseCode", response);
        payment.put("Time", now);
        payment.put("SponsorSSN", body.getString("TricareID"));
        payment.put("PatientID", body.getString("PatientID"));
        payment.put("PlanID", planId);
        payment.put("Amount", amount);
        payment.put("CardDisplayName", cardName(body.getString("CardTypeId")));
        payment.put("Last4CC", token.length() >= 4 ? token.substring(token.length() - 4) : "null");
        payment.put("FirstName", StandInServer.decrypt(body.getString("CardHolderFirstName")));
        payment.put("LastName", StandInServer.decrypt(body.getString("CardHolderLastName")));
        payment.put("Address", StandInServer.decrypt(body.getString("Address")));
        payment.put("City", StandInServer.decrypt(body.getString("City")));
        payment.put("State", body.getString("State"));
        payment.put("Zip", body.getString("Zip"));
        payment.put("Country", body.getString("Country"));
        payments.put(payment);

        JSONObject reply = new JSONObject();
        reply.put("ConfirmNum", payment.getString("ConfirmNum"));
        reply.put("ResponseCode", response);
        reply.put("PaymentDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(now)));
        return reply;
    }

    /** Records the receipt for an approved payment of that patient and plan. */
    private static JSONObject email(JSONObject body) throws JSONException {
        String address = body.getString("Email").trim();
        boolean sent = false;
        for (int i = 0; i < payments.length() && !sent; i++) {
            JSONObject payment = payments.getJSONObject(i);
            sent = payment.getBoolean("Approved")
                    && payment.getString("ConfirmNum").equals(body.getString("ConfirmationNum"))
                    && payment.getString("PatientID").equals(body.getString("PatientID"))
                    && payment.getInt("PlanID") == body.getInt("PlanID")
                    && EMAIL.matcher(address).matches();
        }
        if (sent) {
            JSONObject receipt = new JSONObject();
            receipt.put("Email", address);
            receipt.put("ConfirmationNum", body.getString("ConfirmationNum"));
            emails.put(receipt);
        }
        JSONObject reply = new JSONObject();
        reply.put("EmailResult", sent);
        return reply;
    }

    private static JSONObject memberOf(String patientId) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++)
            if (members.getJSONObject(i).getString("PatientID").equals(patientId))
                return members.getJSONObject(i);
        return null;
    }

    private static boolean enrolled(JSONObject member, int planId) throws JSONException {
        JSONArray plans = member.getJSONArray("PlanIDs");
        for (int i = 0; i < plans.length(); i++)
            if (plans.getInt(i) == planId)
                return true;
        return false;
    }

    private static String cardName(String code) throws JSONException {
        JSONArray methods = data.getJSONArray("methods");
        for (int i = 0; i < methods.length(); i++)
            if (methods.getJSONObject(i).getString("Code").equals(code))
                return methods.getJSONObject(i).getString("DisplayName");
        return "";
    }

    /** 13 to 19 digits passing the Luhn check. */
    private static boolean luhn(String number) {
        if (!number.matches("[0-9]{13,19}"))
            return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Good through the last day of the expiration month. */
    private static boolean inFuture(String month, String year) {
        Matcher matcher = EXPIRATION.matcher(month + "/" + year);
        if (!matcher.matches())
            return false;
        int m = Integer.parseInt(matcher.group(1));
        int y = Integer.parseInt(matcher.group(2)) + (matcher.group(2).length() == 2 ? 2000 : 0);
        Calendar today = Calendar.getInstance();
        int current = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1;
        return m >= 1 && m <= 12 && y * 12 + m >= current;
    }
}
