/*
 * Checks countdowns and timestamp formatting. setUp pins the default time zone to UTC and tearDown
 * restores it, so that 1500000000 seconds always formats as 2017-07-14 02:40:00.
 */
package com.app.utils.util;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private TimeZone defaultZone;

    @Before
    public void setUp() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void countdownRunsToFutureSecondTimestamp() {
        // The end time is a seconds timestamp 90 s ahead. The countdown comes back in
        // milliseconds, so the assertion accepts anything from just over 88000 up to 90000,
        // allowing for time spent in the test.
        String end = (System.currentTimeMillis() / 1000 + 90) + "";
        long left = DateUtils.formatCountdown(end);
        assertTrue(left > 88000 && left <= 90000);
        long viaTimeUtils = TimeUtils.formatCountdown(end);
        assertTrue(viaTimeUtils > 88000 && viaTimeUtils <= 90000);
    }

    @Test
    public void countdownIsZeroForPastOrUnreadableTime() {
        // An end time already in the past gives 0, as does text that does not parse as a time.
        assertEquals(0, DateUtils.formatCountdown((System.currentTimeMillis() / 1000 - 60) + ""));
        assertEquals(0, TimeUtils.formatCountdown("not a time"));
    }

    @Test
    public void aCommentTimeInAnotherPatternIsShownAsGiven() {
        // A plain date in another pattern comes back unchanged.
        assertEquals("2017-07-14", com.aldalix.dasheng.utils.TimeUtils.natureTime("2017-07-14"));
    }

    @Test
    public void formatsSecondTimestamps() {
        assertEquals("2017-07-14 02:40:00", DateUtils.getStrTime_ymd_hms("1500000000"));
        assertEquals("2017.07.14 02:40", DateUtils.getStrTime_ymd_hm_point("1500000000"));
        assertEquals("2017年07月14日", DateUtils.getStrTime_YMD("1500000000"));
        assertEquals("2017-07-14", DateUtils.changeTime("1500000000"));
    }

    @Test
    public void formatsMillisTimestampForNewComments() {
        // A 13-digit millisecond timestamp formats to the same second; the trailing 123 ms are
        // dropped.
        assertEquals("2017-07-14 02:40:00", DateUtils.getNewsDetailsDate("1500000000123"));
    }

    @Test
    public void parsesBirthday() throws Exception {
        Calendar birthday = DateUtils.strToCalendar("1990-03-05");
        assertEquals(1990, birthday.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so "03" in the string is Calendar.MARCH.
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(5, birthday.get(Calendar.DAY_OF_MONTH));
    }
}
