/*
 * Static helpers that turn server timestamps, epoch milliseconds and Date objects into one another
 * and into display strings. Server strings are read by trying the three patterns below in turn,
 * mostly in UTC or GMT. Display strings are mostly formatted in the logged-in user's IANA zone
 * from getUserTimezone, which falls back to UTC when no user is set. Each method builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls. Failed input is handled in
 * different ways: some methods return the current time, others 0, null, an empty string or the
 * input unchanged.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.User;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeParser {

    /**
     * Millisecond server form, e.g. "2014-07-31T23:59:59.000Z"; the quoted 'Z' is matched as plain
     * text, not as an offset, so the instant depends on the zone set on the formatter that uses
     * it.
     */
    public static String server_pattern_1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Same as the first pattern without milliseconds; the quoted 'Z' is again only literal text.
     */
    public static String server_pattern_2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Has no zone marker, so the zone set on the formatter alone decides the instant.
     */
    public static String server_pattern_3 = "yyyy-MM-dd'T'HH:mm:ss";


    /**
     * Formats in the user's zone; Locale.ENGLISH keeps the AM/PM marker in English, e.g. 14:05
     * local gives "2:05 PM".
     */
    public static String parseStartTimeHmmAMPM(long timeMiliseconds) {
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }


    public static String parseStartTimeDateTimeNewLine(String date) {
        String time = "";
        try {
            // An input that no server pattern matches comes back as 0, so the epoch instant is
            // formatted rather than an empty string.
            long timeMiliseconds = getTimeInMiliseconds(date);
            // The embedded newline splits date and time onto two lines, e.g. "07/31/2014\n11:59
            // PM".
            SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MM/dd/yyyy\nh:mm a", Locale.ENGLISH);
            zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
            time = zeroSecMiliseconds.format(new Date(timeMiliseconds));
        }catch (Exception e){
            Log.d("tet","ETr");
        }
        return time;
    }

    public static String parseStartTimeDateTimeBacktest(String date) {
        String time = "";
        try {
            long timeMiliseconds = getTimeInMiliseconds(date);
            // Starts with a literal " | " and uses zero-padded hours with no space before the
            // marker, e.g. " | 07/31/14 at 11:59PM".
            SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("' | 'MM/dd/yy' at 'hh:mmaa", Locale.ENGLISH);
            zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
            time = zeroSecMiliseconds.format(new Date(timeMiliseconds));
        }catch (Exception e){
            Log.d("tet","ETr");
        }
        return time;
    }


    public static String parseStartTimeMMdYYYYHmmAMPM(long timeMiliseconds) {
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.ENGLISH);

        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    /**
     * Full month name, e.g. "July 31, 2014 at 11:59 PM" in the user's zone.
     */
    public static String parseStartTimeMMMdYYYYatHmmAMPM(long timeMiliseconds) {
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MMMM dd, yyyy' at 'h:mm a", Locale.ENGLISH);

        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    public static String parseBacktestCreatedAtAMPM(long timeMiliseconds) {
        // created date should be as per users timezone
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MM/dd/yyyy' | 'h:mm a", Locale.ENGLISH);
        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    public static String parseStartTimeMMMMddyyyyatHmmAMPM(long timeMiliseconds) {
        // Unlike parseStartTimeMMMdYYYYatHmmAMPM, the space before the quoted " at " gives two
        // spaces: "July 31, 2014  at 11:59 PM".
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MMMM dd, yyyy ' at 'h:mm a", Locale.ENGLISH);
        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    public static String parseStartTimeMMMdatHmmAMPM(long timeMiliseconds) {
        // Spaces on both sides of the quoted " at " double up, giving "July 31  at  11:59 PM" with
        // no year.
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MMMM dd ' at ' h:mm a", Locale.ENGLISH);
        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    public static String parseStartTimeMMddYYYY(long timeMiliseconds) {
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        // Uses UTC rather than the user's zone, so the date shown is the UTC calendar day; 23:30
        // in New York on July 31 prints "08/01/2014".
        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone("UTC"));

        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }

    /**
     * PARSE A DATE STRING IN USER TIMEZONE TO java DATE
     * From: 2014-07-31 23:59:59
     * To: java date
     * @param date
     */
    public static Date parseStringToDate(String date) {

        // Reads the wall-clock digits as time in the user's zone; any failure, including a null
        // argument, is caught and returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        Date convertedDate = null;
        try {
            convertedDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedDate;
    }


    /**
     * PARSE iso DATE STRING IN USER TIMEZONE TO java DATE
     * From: 2014-07-31T23:59:59+0000
     * To: java date
     * @param date
     */
    public static Date parseIsoStringDate(String date) {

        // The Z letter parses a numeric offset such as +0000, so the offset in the string fixes
        // the instant. Only ParseException is caught, and it gives the current time instead of
        // null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        Date convertedDate = null;
        try {
            convertedDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            convertedDate = new Date();
        }

        return convertedDate;
    }



    public static String parseDateToyyyyMMddTHHmmssZ(long miliseconds) {

        // The offset printed is the user's, e.g. 23:59:59 UTC for a New York user gives
        // "2014-07-31T19:59:59-0400".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        String md = simpleDateFormat.format(new Date(miliseconds));

        return md;
    }

    public static String parseDateToyyyyMMddTHHmmss(long miliseconds) {

        // to UTC

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(server_pattern_3, Locale.ENGLISH);
        // Both overloads format in UTC, but this one has no trailing Z ("2014-07-31T23:59:59");
        // the Date overload adds a literal Z.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String md = simpleDateFormat.format(new Date(miliseconds));

        return md;
    }


    public static String parseDateToyyyyMMddTHHmmss(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(server_pattern_2, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String md = simpleDateFormat.format(date);

        return md;
    }


    public static String parseStartTimeMMddYYYYHmmAMPM(long timeMiliseconds) {
        // Uses the device's default locale and UTC, unlike parseStartTimeMMdYYYYHmmAMPM, which
        // uses English and the user's zone.
        SimpleDateFormat zeroSecMiliseconds = new SimpleDateFormat("MM/dd/yyyy h:mm a");

        zeroSecMiliseconds.setTimeZone(TimeZone.getTimeZone("UTC"));
        return zeroSecMiliseconds.format(new Date(timeMiliseconds));
    }


    public static String parseStringDateToMMMMddathmma(String date) {

        // Parsing and formatting both use the user's zone, so the digits in the string come out as
        // the same wall-clock time. The literal Z is not treated as UTC. If parsing fails, the
        // input string is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        try {
            return parseStartTimeMMMdYYYYatHmmAMPM(sdf.parse(date).getTime());
        } catch (ParseException e) {
            return date;
        }
    }


    public static long parseFacebookDateToMiliseconds(String facebookDate) {

        // The offset written in the string decides the instant; if parsing fails, the current time
        // is returned.
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        try {
            return gmtFormat.parse(facebookDate).getTime();
        } catch (ParseException e) {
            return new Date().getTime();
        }
    }


    public static Date parseFacebookDateToDateWithUTC(String facebookDate) {

        // Tries the millisecond form first, then hands the string to parseDateToDateWithUTC. That
        // method tries the form without milliseconds and falls back to the current time.
        SimpleDateFormat gmtFormat = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return gmtFormat.parse(facebookDate);
        } catch (ParseException e) {

            return parseDateToDateWithUTC(facebookDate);
        }
    }


    public static Date parseDateToDateWithUTC(String facebookDate) {

        SimpleDateFormat gmtFormat = new SimpleDateFormat(server_pattern_2, Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return gmtFormat.parse(facebookDate);
        } catch (ParseException e) {

            Logger.logError("parse " + facebookDate, e);
            return new Date();
        }
    }


    public static Date parseFacebookDateToDateWithGMT(String facebookDate) {

        SimpleDateFormat gmtFormat = new SimpleDateFormat(server_pattern_2, Locale.ENGLISH);
        // Same as parseDateToDateWithUTC except for the GMT zone, which has the same zero offset.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return gmtFormat.parse(facebookDate);
        } catch (ParseException e) {

            Logger.logError("parse " + facebookDate, e);
            return new Date();
        }
    }

    /**
     * Parses a server date like "2014-07-31T23:59:59.000Z" in the user's timezone.
     * @param facebookDate
     * @return the parsed date, or the current date if parsing fails
     */
    public static Date parseFacebookDateToDate(String facebookDate) {

        // The literal Z is ignored, so "…T10:00:00.000Z" for a user at UTC-4 becomes 14:00 UTC.
        // Any other exception, such as from a null argument, is printed and falls through to
        // return the current time.
        SimpleDateFormat gmtFormat = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        try {
            return gmtFormat.parse(facebookDate);
        } catch (ParseException e) {

            Logger.logError("parse " + facebookDate, e);
            return new Date();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }


    public static String getCurrentTimeWithFormatUTC(String dateFormat) {

        // The pattern comes from the caller; an invalid pattern makes the constructor throw, and
        // that exception is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }


    // Tries each server pattern in turn; returns 0 if none matches.
    public static long getTimeInMiliseconds(String date) {
        // The order matters because DateFormat.parse(String) need not consume the whole string.
        // Pattern 3 tried first would accept "…23:59:59.123Z" by stopping after the seconds and
        // would lose the 123 ms. Pattern 1 keeps them.
        SimpleDateFormat formatter = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            long mTime = formatter.parse(date).getTime();
            return mTime;
        } catch (Exception e) {
            return tryToParseWithoutMiliseconds_server(date);
        }
    }

//  ------------------------------------

    public static long tryToParseWithoutMiliseconds_server(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(server_pattern_2, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            long mTime = formatter.parse(date).getTime();
            return mTime;
        } catch (Exception e) {
            // Reached only after both Z-suffixed patterns fail, e.g. for "2014-07-31T23:59:59"
            // with no suffix.
            return tryToParseWithoutMilliseconds_server2(date);
        }
    }

    public static long tryToParseWithoutMilliseconds_server2(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(server_pattern_3, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            long mTime = formatter.parse(date).getTime();
            return mTime;
        } catch (Exception e) {
            // A result of 0 cannot be told apart from a real timestamp at the epoch.
            return 0;
        }
    }

    public static long getTimePassedFromDate(String date) {
        // The current UTC time is written with a literal Z and read back through
        // parseFacebookDateToDate. Both sides are then shifted by the same user offset, so the
        // difference stays close to the true elapsed time. Division truncates toward zero: 47
        // hours gives 1 day, and future dates give zero or negative results.
        return daysFromMiliseconds(parseFacebookDateToDate(getCurrentTimeWithFormatUTC(DateTimeParser.server_pattern_1)).getTime()
                - parseFacebookDateToDate(date).getTime());
    }

    public static String dateToIsoString(Date dateObject) {
        String isoDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);// Quoted "Z" to indicate UTC, no timezone offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 23:59:59 UTC gives "2014-07-31T23:59:59.000Z".
        isoDate = sdf.format(dateObject);
        return isoDate;
    }


    public static Date isoStringToDate(String isoDate) {
        Date finalDate;
        // Because parsing stops after the seconds, a full server string such as "…T23:59:59.000Z"
        // is also accepted. Its wall-clock digits are read in the user's zone.
        DateFormat formatter = new SimpleDateFormat(server_pattern_3, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone (getUserTimezone()));

        try {
            finalDate = formatter.parse(isoDate);

        } catch (ParseException e) {
            // A parse failure yields null; a null argument throws instead, since only
            // ParseException is caught.
            e.printStackTrace();
            finalDate = null;
        }

        if (finalDate != null) {
            return finalDate;
        }

        return null;
    }


    public static String stringDateFromIsoString(String isoDate) {
        Date dt = isoStringToDate(isoDate);

        if (dt != null) {
            // Reads and formats in the same zone, so the digits carry over, e.g.
            // "2014-07-31T23:59:59" gives "07/31/2014, 11:59 PM"; Locale.ROOT fixes the marker
            // text.
            SimpleDateFormat dateToAMPM = new SimpleDateFormat("MM/dd/yyyy, h:mm a", Locale.ROOT);
            dateToAMPM.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
            return dateToAMPM.format(dt);
        }
        return  "";
    }

    public static String stringGTDTooltipDateFromIsoString(String isoDate) {
        Date dt = isoStringToDate(isoDate);

        if (dt != null) {

            // The day of month is taken in the same zone the formatter uses, so the suffix matches
            // the printed day.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone(getUserTimezone()));
            c.setTime(dt);

            Integer date = c.get(Calendar.DATE);

            // The suffix is quoted into the pattern and two spaces follow the month, e.g. day 22
            // gives "July  22nd 2014, 11:59 PM".
            SimpleDateFormat dateToAMPM = new SimpleDateFormat("MMMM  d'"+ getDayNumberSuffix(date) +"' yyyy, h:mm a", Locale.ENGLISH);
            dateToAMPM.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
            return dateToAMPM.format(dt);
        }
        return  "";
    }

    public static String todayDateWithoutTimeUTCISOString(){
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat dateFormatGmt = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
        dateFormatGmt.setTimeZone(timeZone);

        // Gives midnight of the current UTC day, e.g. "2014-07-31T00:00:00.000Z".
        return dateFormatGmt.format(removeTimeFromDateUTC(new Date()));
    }

    public static Date removeTimeFromDateUTC(Date date){
        Calendar cal = Calendar.getInstance();
        // The zone is set before setTime, so the fields cleared below are UTC fields and the
        // result is exactly UTC midnight.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static String getDayNumberSuffix(int day) {
        // Checked before the switch because 11, 12 and 13 end in 1, 2 and 3 but take "th".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

//  ------------------------------------

    /*d*/
    public static long daysFromMiliseconds(long miliseconds) {
        // Integer division drops partial days: 172,799,999 ms is just under two days and gives 1.
        // The divisor 86,400,000 fits in an int.
        return miliseconds / (1000 * 60 * 60 * 24);
    }

    /*m*/
    public static long minutesFromMiliseconds(int miliseconds) {
        // Takes an int, so at most about 24 days fit; 90,000 ms gives 1.
        return miliseconds / (1000 * 60);

    }

    /*ms*/
    public static long milisecondsFromHours(Long hours) {
        // The Long is unboxed, so null throws; 2 hours gives 7,200,000.
        return hours * 1000 * 60 * 60;
    }

    /**
     * Formats seconds as zero-padded hours, minutes and seconds without separators;
     * hours and minutes are left out when zero.
     * @param timeInSeconds
     */
    public static String parseDuration(long timeInSeconds) {
        long hours, minutes, leftSeconds;

        // Example: 3725 s gives 1 hour, 125 s left, then 2 minutes and 5 seconds, so the result is
        // "010205". 5 s gives just "05".
        hours = timeInSeconds / 3600;
        leftSeconds = timeInSeconds % 3600;
        minutes = leftSeconds / 60;
        leftSeconds = leftSeconds % 60;
        String time = "";
        if (hours > 0)
            time = (hours < 10 ? "0" : "") + hours;
        if (minutes > 0)
            time += (minutes < 10 ? "0" : "") + minutes;
        time += (leftSeconds < 10 ? "0" : "") + leftSeconds;

        return time;
    }

    public static String getUserTimezone() {
        String defaultTz = "UTC";
        // With no logged-in user, the UTC default is kept.
        User loggedUser = AppController.getInstance().getUser_2();

        if (loggedUser != null) {
            // Turns escaped slashes into plain ones, e.g. "America\/New_York" becomes
            // "America/New_York". TimeZone.getTimeZone treats unknown IDs as GMT.
            defaultTz = loggedUser.getTimezoneIana().replace("\\/","/");
        }

        return defaultTz;
    }


    public static Long yesterdayInUtcMilliseconds() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // UTC has no daylight saving, so this is exactly 86,400,000 ms before now, keeping the
        // time of day.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTimeInMillis();
    }

    public static Long lastxDaysInUtcMilliseconds(int noofdays) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Goes back noofdays whole UTC days from now, e.g. 7 gives the same time one week ago.
        calendar.add(Calendar.DATE, -noofdays);
        return calendar.getTimeInMillis();
    }

    public static Long getStartDateInUTCMilliseconds(int noofdays) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Goes back one extra day, so noofdays of 7 goes back 8 days.
        calendar.add(Calendar.DATE, -(noofdays+1));
        return calendar.getTimeInMillis();
    }

    public static Long getDateInUTCMilliseconds(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // Reads the date as UTC midnight, e.g. "07/31/2014" gives midnight UTC on that day; the
        // pattern uses the device's default locale.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date fDate = null;
        try {
            fDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate.getTime();
    }

    public static long hours(int noOfHours) {
        return noOfHours * 60 * 60 * 1000;
    }

    public static long minutes(int noOfMinutes) {
        return noOfMinutes * 60 * 1000;
    }


    public static String addDayToCurrentDate(String givenDatestring){
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Calendar c1 = Calendar.getInstance();

        c1.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));
        Date date = null;
        try {
            // Parsing and formatting use the device's default zone and lenient parsing. If the
            // string cannot be parsed, it is returned unchanged.
            date = formatter.parse(givenDatestring);

            if (date != null) {
                c1.setTime(date);
            }

            // Rolls over month and year ends, e.g. "12/31/2014" becomes "01/01/2015".
            c1.add(Calendar.DATE, 1);
        } catch (ParseException e) {
            e.printStackTrace();
            return givenDatestring;
        }


        String output = formatter.format(c1.getTime());
        return output;
    }

    public static String minusDayToCurrentDate(String givenDatestring) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Calendar c1 = Calendar.getInstance();

        Date date = null;
        try {
            date = formatter.parse(givenDatestring);

            if (date != null) {
                c1.setTime(date);
            }

            // Goes back across month ends and leap days, e.g. "03/01/2016" becomes "02/29/2016".
            c1.add(Calendar.DATE, -1);
        } catch (ParseException e) {
            e.printStackTrace();
            return givenDatestring;
        }


        String output = formatter.format(c1.getTime());
        return output;
    }

    public static String parseDateToUTCFormat(long miliseconds) {

        // Same output shape as dateToIsoString; Locale.ROOT keeps the digits in ASCII.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(server_pattern_1, Locale.ROOT);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String md = simpleDateFormat.format(new Date(miliseconds));

        return md;
    }

    public static String convertUTCDate(String date){
        String mdate = "";
        Date convertedDate = null;

        if (date != null) {
            // Only the part before the first 'T' is kept. Parsing and formatting both use the
            // device zone, so "2014-07-31T23:59:59.000Z" becomes "07/31/2014" with no zone shift.
            // Null or unparsable input gives "".
            String[] seperated = date.split("T");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            try {
                convertedDate = simpleDateFormat.parse(seperated[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

            if (convertedDate != null) {
                mdate = formatter.format(convertedDate);
            }
        }
        return mdate;
    }

    public static String convertUTCDateHHMMA(String date){
        Date convertedDate = null;

        try {
            // The string is read as UTC and shown in the user's zone, e.g.
            // "2014-07-31T23:59:59.000Z" for New York gives "07/31/2014 07:59 PM". A parse failure
            // gives "".
            SimpleDateFormat gmtFormat = new SimpleDateFormat(server_pattern_1, Locale.ENGLISH);
            gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            convertedDate = gmtFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone(getUserTimezone()));

        String newDate = "";
        if (convertedDate != null) {
            newDate = formatter.format(convertedDate);
        }

        return newDate;
    }



    public static String convertUTCtoExpirationDate(String date){
        String mdate = "";
        Date convertedDate = null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd' at 'hh:mm aa", Locale.ENGLISH);

        try {
            // Uses the legacy Date(String) constructor and its text formats. Any exception leaves
            // the date null, and an empty string is returned.
            convertedDate =  new Date(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (convertedDate != null) {
                // Formats in the device's default zone, with no year, e.g. "July 31 at 11:59 PM".
                mdate = simpleDateFormat.format(convertedDate);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return mdate;
    }
}
