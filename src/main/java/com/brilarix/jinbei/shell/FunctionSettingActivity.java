/*
 * Hosts a bundled settings page in a WebView and gives its script a bridge, named wb, to read and
 * replace the lists of Setting rows kept in Realm. Utils.isZh picks the Chinese or the English
 * page. The page calls querySort to get the ch and gr lists as JSON, and saveSort to overwrite the
 * list of one type. Each bridge call opens and closes its own Realm, while the activity's own
 * Realm is opened in onCreate and closed in onDestroy.
 */
package com.brilarix.jinbei.shell;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionSettingActivity extends BaseActivity {

    private static final int SAVE_SETTING = 1;

    private WebView wv_function_setting;
    private Toolbar toolbar;
    public Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_setting);

        // Opened here and closed in onDestroy, so it belongs to the activity's UI thread for the
        // activity's whole life.
        realm = Realm.getDefaultInstance();

        toolbar = (Toolbar) findViewById(R.id.toolbar_function_setting);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.Functionset);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wv_function_setting = (WebView) findViewById(R.id.wv_function_setting);
        wv_function_setting.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wv_function_setting.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered before loadUrl so the page being loaded can see the wb object; JavaScript
        // must be enabled just above for the page to call it.
        wv_function_setting.addJavascriptInterface(new FunctionSettingJavaScriptInterface(this), "wb");

        Log.e("iszh",String.valueOf(Utils.isZh()));

        // Any result other than Chinese falls back to the English page.
        if (Utils.isZh()) {
            wv_function_setting.loadUrl("file:///android_asset/www/funcsetting/index.html");
        } else {
            wv_function_setting.loadUrl("file:///android_asset/www/funcsetting/index_en.html");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * WebView calls these methods on a background thread. Each call therefore opens its own Realm,
     * and closes it before returning, instead of using the activity's field, since a Realm
     * instance stays on the thread that opened it.
     */
    final class FunctionSettingJavaScriptInterface {
        private Context c;

        public FunctionSettingJavaScriptInterface(Context c) {
            this.c = c;
        }

        /**
         * Replaces every Setting row of one type with the entries of the given JSON. For example,
         * {"type":"ch","data":[{"name":"a","is_show":true},{"name":"b","is_show":false}]} leaves
         * exactly two ch rows, a shown and b hidden, created in that order. If type or data is
         * missing, or the text is not JSON, the exception is caught before the transaction and
         * nothing is deleted.
         */
        @JavascriptInterface
        public void saveSort(String jsonData) {
            Log.e("save",jsonData);


            final Realm realm = Realm.getDefaultInstance();
            try {
                JSONObject data = new JSONObject(jsonData);
                final String type = data.getString("type");

                //查询type的类型的列表
                final RealmResults<Setting> results = realm.where(Setting.class).equalTo("type", type).findAll();

                //获得传递过来的排序列表
                final JSONArray settingData = data.getJSONArray("data");

                // Deleting and recreating inside one transaction means no reader sees the type
                // with its rows half replaced; the results were queried on this same Realm, so
                // they can be deleted here.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        //删除原始的所有list
                        results.deleteAllFromRealm();
                        //创建新表
                        for (int i = 0; i < settingData.length(); i++) {
                            // An entry missing name or is_show is skipped, and the others are
                            // still written and committed.
                            try {
                                JSONObject settingJsonObject = settingData.getJSONObject(i);
                                String name = settingJsonObject.getString("name");
                                boolean show = settingJsonObject.getBoolean("is_show");
                                Setting setting = realm.createObject(Setting.class);
                                setting.setType(type);
                                setting.setName(name);
                                setting.setShow(show);
                            } catch (JSONException e) {
                            }
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after a caught failure alike, so the per-call Realm is
                // not left open on the bridge thread.
                realm.close();
            }

        }

        /**
         * Returns {"ch":[...],"gr":[...]} with each entry as {"name":...,"is_show":...}; rows of
         * any other type are left out. Any exception leaves s null, so the page receives null
         * instead of JSON.
         */
        @JavascriptInterface
        public String querySort() {
            String s = null;
            // Starts as null so finally can tell whether getDefaultInstance succeeded before
            // closing it.
            Realm realm = null;
            try {
                JSONObject sortObj = new JSONObject();
                realm = Realm.getDefaultInstance();

                RealmResults<Setting> chResults = realm.where(Setting.class).equalTo("type", "ch").findAll();

                RealmResults<Setting> grResults = realm.where(Setting.class).equalTo("type", "gr").findAll();

                JSONArray chArray = new JSONArray();
                for (Setting setting : chResults) {
                    JSONObject settingObj = new JSONObject();
                    settingObj.put("name", setting.getName());
                    settingObj.put("is_show", setting.isShow());
                    chArray.put(settingObj);
                }
                JSONArray grArray = new JSONArray();
                for (Setting setting : grResults) {
                    JSONObject settingObj = new JSONObject();
                    settingObj.put("name", setting.getName());
                    settingObj.put("is_show", setting.isShow());
                    grArray.put(settingObj);
                }
                sortObj.put("ch", chArray);
                sortObj.put("gr", grArray);

                Log.e("set", sortObj.toString());

                s = sortObj.toString();
            } catch (Exception e) {

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            return s;
        }
    }

}
