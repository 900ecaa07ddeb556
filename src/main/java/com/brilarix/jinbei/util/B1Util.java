/*
 * Stores one B1 command string in Realm and reads it back. When a new B1 command's bc differs from
 * the stored one, isB1BcSame resets the D5 field to 0 in the saved command for each GR of each
 * DeviceSetting. Each reset decodes the stored command, sets D5 and re-encodes it with
 * AnalyticUtil.analyticMapBA, so the TTL table active at that moment decides the code written.
 */
package com.brilarix.jinbei.util;

import android.text.TextUtils;
import android.util.Log;

import com.brilarix.jinbei.pojo.B1;
import com.brilarix.jinbei.pojo.CommandB1;
import com.brilarix.jinbei.pojo.DeviceSetting;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

/**
 * B1 相关方法
 */

public class B1Util {

    private static AnalyticUtil analyticUtil =new AnalyticUtil();

    /**
     * Null or empty input changes nothing. Otherwise, every stored B1 is deleted in one
     * transaction, and a single new one holding cmd is created in a second transaction.
     */
    public static void saveB1(String cmd ){
        if(!TextUtils.isEmpty(cmd)){
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(B1.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.beginTransaction();
            B1 b1 = realm.createObject(B1.class);
            b1.setCmd(cmd);
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     *
     * @return B1 字符串命令
     */
    public static String getB1(){
        // Returns the first stored B1's command, or "" when none exists.
        Realm realm = Realm.getDefaultInstance();
        B1 b1 = realm.where(B1.class).findFirst();
        String cmd = b1==null ? "" : b1.getCmd();
        realm.close();
        return cmd;
    }

    public static boolean isB1BcSame(String newB1,String oldB1){
        // Returns true whenever either string is empty, in which case nothing is reset.
        boolean result = true;
        if(!TextUtils.isEmpty(newB1) && !TextUtils.isEmpty(oldB1)){
            // Each CommandB1 selects the TTL tables by its bc, so the new frame is parsed last.
            CommandB1 oldCommandB1 = new CommandB1(oldB1);
            CommandB1 newCommandB1 = new CommandB1(newB1);
            result = newCommandB1.getD2_bc() ==  oldCommandB1.getD2_bc();
            Log.e("result",String.valueOf(result));
            if(!result) {
                Realm realm = Realm.getDefaultInstance();
                List<DeviceSetting> deviceSettings = realm.where(DeviceSetting.class).findAll();
                if(deviceSettings!=null){
                    for (DeviceSetting deviceSetting : deviceSettings) {
                        for (String gr : CommandUtils.GRS) {
                            // For each GR in CommandUtils.GRS, the stored D5 is set to 0.0,
                            // re-encoded and saved back.
                            valueTTLOfGR(deviceSetting,gr,0);
                        }
                    }
                }
                realm.close();
            }
        }
        return result;
    }

    /**
     * 修改ttl的值
     * @param deviceSetting
     * @param GR
     * @param value
     */
    public static void valueTTLOfGR(DeviceSetting deviceSetting,String GR,double value){
        // Reads the command currently saved for GR on this setting and turns it into a map, then
        // replaces D5 with value as a string, for example 0 giving "0.0".
        String command = CommandUtils.getCommand(GR,deviceSetting);
        Map<String,Object> cmd  = CommandUtils.getCommandBMap(command,GR);
        cmd.put("D5",String.valueOf(value));
        command = analyticUtil.analyticMapBA(cmd);
        CommandUtils.saveCommand(deviceSetting,command);
    }
}
