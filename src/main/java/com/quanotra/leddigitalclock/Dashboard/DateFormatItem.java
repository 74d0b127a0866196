package com.quanotra.leddigitalclock.Dashboard;

/**
 * A row of the date-format list: title is the preview, fileName the pattern.
 */
public class DateFormatItem extends FontStyleItem {

    public DateFormatItem(String title, String fileName, Boolean selected) {
        super(title, fileName, selected, null);
    }
}
