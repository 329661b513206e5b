/*
 * Validates the text of up to nine EditText fields that a screen registers through the setters,
 * using fixed regular expressions, date parsing and a checksum. Each check reads the text through
 * textOf when it runs, so results follow the current input, and an unregistered field reads as
 * empty. The grouped checks use different rules. hasComplete* demands text in every registered
 * field that is shown. hasValid* checks only the fields that hold text. isInputValid checks every
 * shown field in full.
 */
package com.calletro.core;

import android.widget.EditText;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input checks for one screen. BaseActivity creates one per activity, and the screen hands its
 * input fields to it; every check reads the text the field holds at the moment it runs.
 */
public class Session {

    /** Letters, then letters, spaces, periods, apostrophes or hyphens, e.g. "Mary-Ann O'Neil". */
    private static final Pattern NAME = Pattern.compile("^\\p{L}[\\p{L} .'-]*$");

    /** A street line: starts with a letter or digit, e.g. "12 Main St. Apt #4". */
    private static final Pattern ADDRESS = Pattern.compile("^[\\p{L}0-9][\\p{L}0-9 .,'#/-]*$");

    /** Digits only: 9 (SSN), 10 (DoD ID) or 11 (DoD Benefits Number). */
    private static final Pattern TRICARE_ID = Pattern.compile("^[0-9]{9,11}$");

    /**
     * Checks only the shape; birthDate then rejects impossible days such as 02/30.
     */
    private static final Pattern BIRTH_DATE = Pattern.compile("^[0-9]{2}/[0-9]{2}/[0-9]{4}$");

    /** Month and year, e.g. "07/27" or "07/2027". */
    private static final Pattern EXPIRATION_DATE = Pattern.compile("^([0-9]{2})/([0-9]{2}|[0-9]{4})$");

    /**
     * Exactly five digits, so ZIP+4 forms fail.
     */
    private static final Pattern ZIP = Pattern.compile("^[0-9]{5}$");

    /**
     * Digits only, so spaces or dashes between digit groups fail before the Luhn check runs.
     */
    private static final Pattern CARD_NUMBER = Pattern.compile("^[0-9]{13,19}$");

    /** A young adult: 18 or older and under 26. */
    private static final int YOUNG_ADULT_MIN_AGE = 18;
    private static final int YOUNG_ADULT_MAX_AGE = 25;

    /**
     * Each field stays null until the screen registers it; the checks treat a null field as empty
     * and not shown.
     */
    private EditText firstNameField;
    private EditText tricareIdField;
    private EditText birthDateField;
    private EditText cardNumberField;
    private EditText expirationDateField;
    private EditText nameField;
    private EditText addressField;
    private EditText cityField;
    private EditText zipCodeField;

    public void setFirstNameField(EditText firstNameField) {
        this.firstNameField = firstNameField;
    }

    public void setTricareIdField(EditText tricareIdField) {
        this.tricareIdField = tricareIdField;
    }

    public void setBirthDateField(EditText birthDateField) {
        this.birthDateField = birthDateField;
    }

    public void setCardNumberField(EditText cardNumberField) {
        this.cardNumberField = cardNumberField;
    }

    public void setExpirationDateField(EditText expirationDateField) {
        this.expirationDateField = expirationDateField;
    }

    public void setNameField(EditText nameField) {
        this.nameField = nameField;
    }

    public void setAddressField(EditText addressField) {
        this.addressField = addressField;
    }

    public void setCityField(EditText cityField) {
        this.cityField = cityField;
    }

    public void setZipCodeField(EditText zipCodeField) {
        this.zipCodeField = zipCodeField;
    }

    /**
     * Empty text fails, because NAME needs at least one letter.
     */
    public boolean isFirstNameValid() {
        return NAME.matcher(textOf(firstNameField)).matches();
    }

    public boolean isTricareIdValid() {
        return TRICARE_ID.matcher(textOf(tricareIdField)).matches();
    }

    /**
     * MM/DD/YYYY, a real calendar date, not in the future.
     */
    public boolean isBirthDateValid() {
        Date birthDate = birthDate();
        // Compared with the current instant; a birth date of today parses to midnight and still
        // passes.
        return birthDate != null && !birthDate.after(new Date());
    }

    public boolean isNameValid() {
        return NAME.matcher(textOf(nameField)).matches();
    }

    public boolean isAddressValid() {
        return ADDRESS.matcher(textOf(addressField)).matches();
    }

    /**
     * City reuses NAME, so a city name containing digits fails.
     */
    public boolean isCityValid() {
        return NAME.matcher(textOf(cityField)).matches();
    }

    public boolean isZipValid() {
        return ZIP.matcher(textOf(zipCodeField)).matches();
    }

    /**
     * Every identification field on screen holds text. A field that is not shown (the ID row is
     * hidden for some plans) is not required.
     */
    public boolean hasCompleteIdentification() {
        // A null field fails here, unlike in hasValidIdentification, so both fields must be
        // registered.
        return isFilledIfShown(tricareIdField) && isFilledIfShown(birthDateField);
    }

    /**
     * Every identification field that holds text holds a valid value.
     */
    public boolean hasValidIdentification() {
        // Empty fields pass, so pair this with hasCompleteIdentification to require them.
        return (isEmpty(tricareIdField) || isTricareIdValid())
                && (isEmpty(birthDateField) || isBirthDateValid());
    }

    /**
     * The birth date gives an age from 18 through 25.
     */
    public boolean hasValidYoungAdultInfo() {
        // This also guards the birthDate() call below, which returns null for bad text.
        if (!isBirthDateValid()) {
            return false;
        }

        Calendar born = Calendar.getInstance();
        born.setTime(birthDate());
        Calendar today = Calendar.getInstance();

        // Example: a person born in June and checked in May twenty years later gets 20 minus 1, so
        // 19, and is accepted.
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year less while this year's birthday is still ahead.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // Both bounds are inclusive; once the 26th birthday has passed, the result is false.
        return age >= YOUNG_ADULT_MIN_AGE && age <= YOUNG_ADULT_MAX_AGE;
    }

    /**
     * The card number and the expiration date both hold text.
     */
    public boolean hasCompleteCardInfo() {
        // A hidden registered field counts as complete; an unregistered field makes the result
        // false.
        return isFilledIfShown(cardNumberField) && isFilledIfShown(expirationDateField);
    }

    /**
     * Each card field that holds text is valid: a card number of 13 to 19 digits that passes the
     * Luhn check, and an expiration month (MM/YY or MM/YYYY) that has not passed.
     */
    public boolean hasValidCardInfo() {
        return (isEmpty(cardNumberField) || isCardNumberValid(textOf(cardNumberField)))
                && (isEmpty(expirationDateField) || isExpirationDateValid(textOf(expirationDateField)));
    }

    /**
     * Every field handed to this session that is on screen holds a valid value. A screen that
     * hands over no field passes.
     */
    public boolean isInputValid() {
        // A shown empty field fails, because every pattern needs at least one character.
        return (!isShown(firstNameField) || isFirstNameValid())
                && (!isShown(tricareIdField) || isTricareIdValid())
                && (!isShown(birthDateField) || isBirthDateValid())
                && (!isShown(cardNumberField) || isCardNumberValid(textOf(cardNumberField)))
                && (!isShown(expirationDateField) || isExpirationDateValid(textOf(expirationDateField)))
                && (!isShown(nameField) || isNameValid())
                && (!isShown(addressField) || isAddressValid())
                && (!isShown(cityField) || isCityValid())
                && (!isShown(zipCodeField) || isZipValid());
    }

    private Date birthDate() {
        String text = textOf(birthDateField);
        if (!BIRTH_DATE.matcher(text).matches()) {
            return null;
        }

        // Non-lenient parsing returns null for values that would otherwise roll over, such as
        // month 13 or day 30 of February. Locale.US keeps digit parsing independent of the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // The index check rejects any text left after the parsed date.
        return position.getIndex() == text.length() ? date : null;
    }

    private static boolean isCardNumberValid(String number) {
        if (!CARD_NUMBER.matcher(number).matches()) {
            return false;
        }

        // Luhn: double every second digit from the right, subtracting 9 from results over 9.
        int sum = 0;
        boolean doubled = false;
        // Example: in 4000000000006 the 4 is 13th from the right and is not doubled, so the sum is
        // 6 + 4 = 10 and the number passes. A doubled 7 becomes 14 - 9 = 5.
        for (int i = number.length() - 1; i >= 0; i--) {
            // CARD_NUMBER already limited the text to ASCII digits, so this yields 0 through 9.
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private static boolean isExpirationDateValid(String text) {
        Matcher matcher = EXPIRATION_DATE.matcher(text);
        if (!matcher.matches()) {
            return false;
        }

        // The pattern makes both groups digits, so parseInt cannot throw; group 2 has either 2 or
        // 4 digits.
        int month = Integer.parseInt(matcher.group(1));
        int year = Integer.parseInt(matcher.group(2));
        if (matcher.group(2).length() == 2) {
            // Two-digit years fall in 2000-2099, so "07/27" becomes month 7 of 2027.
            year += 2000;
        }
        // The regex accepts 00 or 13, so the month range is checked here.
        if (month < 1 || month > 12) {
            return false;
        }

        // A card is good through the last day of its expiration month.
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 to compare with the card's 1-12 month.
        int currentMonth = today.get(Calendar.MONTH) + 1;
        // Example: in the seventh month of a year, 07 of that year passes and 06 of that year
        // fails.
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    private static String textOf(EditText field) {
        // A null field or null text yields an empty string, which every pattern rejects and
        // isEmpty counts as empty.
        if (field == null || field.getText() == null) {
            return "";
        }
        return field.getText().toString();
    }

    private static boolean isEmpty(EditText field) {
        return textOf(field).length() == 0;
    }

    private static boolean isShown(EditText field) {
        // View.isShown needs the field and all its ancestors to be visible, so a field inside a
        // hidden row counts as not shown.
        return field != null && field.isShown();
    }

    /**
     * A registered field that is either hidden or holds text.
     */
    private static boolean isFilledIfShown(EditText field) {
        // Null fails, hidden passes, and shown passes only with text.
        return field != null && (!field.isShown() || !isEmpty(field));
    }
}
