/*
 * Mutable row model for the font list: title, subtitle, font file name and selected flag. Note
 * that subtitle is the constructor's last argument.
 */
package com.quanotra.leddigitalclock.Dashboard;

public class FontStyleItem {
    public String title;
    public String subtitle;
    public String fileName;
    public Boolean selected;


    public FontStyleItem(String title,String fileName,Boolean selected,String subtitle) {
        this.fileName = fileName;
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;

    }
}
