/*
 * Parses the D2, D4 and D5 strings of a B1 command into ints and writes D2 back from the two bit
 * fields it holds.
 */
package com.brilarix.jinbei.pojo;

import com.brilarix.jinbei.util.AnalyticUtil;

/**
 * 指令类型：B1
 */

public class CommandB1 extends Command {
    protected int D2_ms; // Mode

    protected int D2_bc;

    protected int D4_int; // int(D4,16)

    protected int D5_int; // int(D5,16)

    public int getD2_ms() {
        return D2_ms;
    }

    public void setD2_ms(int d2_ms) {
        D2_ms = d2_ms;
    }

    public int getD2_bc() {
        return D2_bc;
    }

    public void setD2_bc(int d2_bc) {
        D2_bc = d2_bc;
    }

    public int getD4_int() {
        return D4_int;
    }

    public void setD4_int(int d4_int) {
        D4_int = d4_int;
    }

    public int getD5_int() {
        return D5_int;
    }

    public void setD5_int(int d5_int) {
        D5_int = d5_int;
    }

    /**
     * The binary form of D2 must have at least seven digits, or the substring or parse calls
     * throw; with "00001011", ms is "11" = 3 and bc is "1" = 1. D4 and D5 must be hex, or parseInt
     * throws NumberFormatException. AnalyticUtil.set3_1 runs when bc is 0, and set2_1 runs
     * otherwise.
     */
    public CommandB1(String command) {
        super(command);
        String D2_biStr = AnalyticUtil.hexString2binaryString(D2);
        String D2_ms_str =D2_biStr.substring(6);
        D2_ms = Integer.parseInt(D2_ms_str, 2);
        String D2_bc_str = D2_biStr.substring(4, 5);
        D2_bc = Integer.parseInt(D2_bc_str, 2);
        D4_int = Integer.parseInt(D4, 16);
        D5_int = Integer.parseInt(D5, 16);

        if (D2_bc == 0) {
            AnalyticUtil.set3_1();
        } else {
            AnalyticUtil.set2_1();
        }
    }

    /**
     * Only D2 is rebuilt here; changes made through setD4_int or setD5_int are not written into D4
     * or D5 by this method.
     */
    public String toResult() {
        String D2_ms_str = AnalyticUtil.numberStringToBinaryString(D2_ms, 2);
        String D2_bc_str = AnalyticUtil.numberStringToBinaryString(D2_bc, 1);
        // Rebuilds D2 as two hex chars with the bc bit and the two ms bits where the constructor
        // reads them (00001011 is bc 1, ms 3). All other bits are cleared.
        D2 = String.format("%02X", Integer.parseInt("0000" + D2_bc_str + "0" + D2_ms_str, 2));
        return result();
    }

}
