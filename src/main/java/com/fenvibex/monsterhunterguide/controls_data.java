package com.fenvibex.monsterhunterguide;

/**
 * Holds one control row: the button title, a description and the command text.
 */
public class controls_data {
    String title;
    String desc;
    String command;

    public controls_data(String title, String desc, String command) {
        this.title = title;
        this.desc = desc;
        this.command = command;
    }
}
