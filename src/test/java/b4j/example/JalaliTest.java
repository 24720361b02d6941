package b4j.example;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JalaliTest {
    /**
     * Expected values from the calendar itself: Nowruz 1403 fell on 2024-03-20, Nowruz 1404 on 2025-03-21 and Nowruz
     * 1405 on 2026-03-21; 1402 has 29 days in Esfand, the leap year 1403 has 30; 2026-12-12 is day 267 of 1405.
     */
    @Test
    void convertsGregorianToJalaliOnBothSidesOfNowruz() throws Exception {
        // Day 267: the first six months have 31 days each (186), and the rest 30 each. 267 - 186 =
        // 81 = 2 * 30 + 21, which gives month 9, day 21.
        assertEquals("1405/9/21", mycode._gregorian_to_jalali("2026/12/12"));
        assertEquals("1402/12/29", mycode._gregorian_to_jalali("2024/3/19"));
        assertEquals("1403/1/1", mycode._gregorian_to_jalali("2024/3/20"));
        // The day before Nowruz 1404 is Esfand 30, which exists only because 1403 is a leap year.
        assertEquals("1403/12/30", mycode._gregorian_to_jalali("2025/3/20"));
        assertEquals("1404/1/1", mycode._gregorian_to_jalali("2025/3/21"));
    }
}
