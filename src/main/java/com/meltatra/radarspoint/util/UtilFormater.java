package com.meltatra.radarspoint.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class UtilFormater {

    /**
     * Always "#,##0.00" with US symbols, e.g. 1250.5 gives "1,250.50": WithdrawActivity parses the
     * text back after removing the commas.
     */
    public static String formatValue(Double value) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatValue(String value) {
        return formatValue(Double.parseDouble(value));
    }

    public static String formatValueNoDecimal(Double value) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Reads the API's "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC, as TransactionViewModel.updateTime
     * does, and shows it as "dd/MM/yyyy HH:mm" in the default time zone. Text that does not parse
     * is returned as it is.
     */
    public static String formatDateTime(String timestamp) {
        SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        api.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(api.parse(timestamp));
        } catch (ParseException e) {
            return timestamp;
        }
    }
}
