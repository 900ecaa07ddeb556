package com.brilarix.jinbei.pojo;

/**
 * A frame of 20 hex chars split into the two-char fields D0 to D9.
 */
public class Command {
    protected String D0, D1, D2, D3, D4, D5, D6, D7, D8, D9;

    public Command(String command) {
        D0 = command.substring(0, 2);
        D1 = command.substring(2, 4);
        D2 = command.substring(4, 6);
        D3 = command.substring(6, 8);
        D4 = command.substring(8, 10);
        D5 = command.substring(10, 12);
        D6 = command.substring(12, 14);
        D7 = command.substring(14, 16);
        D8 = command.substring(16, 18);
        D9 = command.substring(18, 20);
    }

    public String getD1() {
        return D1;
    }

    /**
     * Joins D0 to D9 back into the frame.
     */
    public String result() {
        return D0 + D1 + D2 + D3 + D4 + D5 + D6 + D7 + D8 + D9;
    }
}
