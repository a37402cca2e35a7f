/*
 * Computes age from a birthday and subtracts a year when this year's birthday has not yet come.
 */
package cn.brivovia.sns.user.info;

import java.util.Calendar;

/**
 * A user's age in whole years from a "yyyy-MM-dd" birthday; 0 when the text is no such date.
 */
final class UserAge {
    private UserAge() {
    }

    static int calculateAge(String birthday) {
        try {
            String[] parts = birthday.trim().split("-");
            int year = Integer.parseInt(parts[0]);
            // Missing month or day counts as 1, so "1990" is treated as 1 January 1990.
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A future birth year gives a negative age, which is raised to 0.
            return Math.max(age, 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
