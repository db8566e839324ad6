/*
 * Shows a settings menu built from JSON that the caller passes in the "plateInfo" intent extra.
 * onCreate parses the JSON, keeps the item list and copies each item's title into itemList.
 * setLayout then inflates a portrait or landscape layout and builds a fresh NXToyPlateAdapter. The
 * adapter turns the titles into buttons and reports taps back by index through onItemClick.
 * onItemClick uses that index in plateInfoList and dispatches on the item's code to an NPAccount
 * screen or to a handler here. Because itemList is built from plateInfoList in the same order, an
 * adapter index always names the same item in both lists.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult;
import kr.co.callalin.toy.android.ui.board.NXToyNCSActivity;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyPlateInfoResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.model.NXToyPlateInfo;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONObject;

public class NXToyPlateActivity extends NPActivity implements NXToyPlateAdapter.ItemClickListener {
    private NPAccount npAccount;
    private NXToyPlateInfoResult.ResultSet plateInfoResult;
    private NXToyPlateAdapter plateAdapter;
    private List<NXToyPlateInfo> plateInfoList;
    private String title;
    private ArrayList<String> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        npAccount = NPAccount.getInstance(this);
        // Fallback title, replaced by the plate title whenever the extra parses.
        title = "Setting";
        String plateInfoJson = getIntent().getStringExtra("plateInfo");
        // A missing or empty extra ends the activity at once, before any layout is set.
        if (plateInfoJson != null && !plateInfoJson.equals("")) {
            plateInfoResult = new Gson().fromJson(plateInfoJson, NXToyPlateInfoResult.ResultSet.class);
            title = plateInfoResult.title;
            plateInfoList = plateInfoResult.items;

            itemList = new ArrayList<>();
            for (NXToyPlateInfo item : plateInfoList) {
                itemList.add(item.title);
            }

            // The layout depends on orientation, so it is built from the current configuration
            // here and again on each change.
            setLayout(getResources().getConfiguration().orientation);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when a configuration change is delivered to this activity instead of recreating it;
        // the layout is rebuilt for the new orientation.
        super.onConfigurationChanged(newConfig);

        setLayout(newConfig.orientation);
    }

    /**
     * setContentView replaces the whole view tree, so the title, the hidden close button and a new
     * adapter must all be applied again after every call. The adapter looks up its containers in
     * the layout just set, so it has to come after setContentView.
     */
    private void setLayout(int orientationValue) {
        if (orientationValue == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.plate_portrait);
        } else {
            setContentView(R.layout.plate_landscape);
        }

        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);

        RelativeLayout closeBtn = (RelativeLayout) findViewById(R.id.backBtn);
        closeBtn.setVisibility(View.GONE);

        plateAdapter = new NXToyPlateAdapter(this, itemList);
        plateAdapter.setOnItemClickListener(this);
        plateAdapter.showItem(orientationValue);
    }

    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(int index) {
        // The index comes from the adapter's view tag and so matches plateInfoList positions.
        NXToyPlateInfo plateItem = plateInfoList.get(index);
        String code = plateItem.code;

        // Codes are compared ignoring case, so "FAQ" and "faq" both open the FAQ. A code that
        // matches none of these branches does nothing.
        if (code.equalsIgnoreCase("notice")) {
            npAccount.showNotice(this);
        } else if (code.equalsIgnoreCase("faq")) {
            npAccount.showFAQ(this);
        } else if (code.equalsIgnoreCase("terms")) {
            npAccount.showTermsList(this, plateItem.title);
        } else if (code.equalsIgnoreCase("account")) {
            npAccount.showMyAccount(this, plateItem.title);
        } else if (code.equalsIgnoreCase("gameinfo")) {
            npAccount.showGameInfo(this);
        } else if (code.equalsIgnoreCase("cc")) {
            handleCustomerCenter();
        } else if (code.equalsIgnoreCase("url")) {
            handleURL(plateItem);
        } else if (code.equalsIgnoreCase("url_extern")) {
            handleURLExtern(plateItem);
        } else if (code.equalsIgnoreCase("meta_js")) {
            handleMeta(plateItem);
        } else if (code.equalsIgnoreCase("forum")) {
            handleForum(plateItem);
        } else if (code.equalsIgnoreCase("game_data_migration_backup")) {
            handleDataBackup(plateItem);
        } else if (code.equalsIgnoreCase("game_data_migration_restore")) {
            handleDataRestore(plateItem);
        } else if (code.equalsIgnoreCase("push_sms")) {
            handlePushSetting(plateItem);
        }
    }

    /**
     * Parses the optional "params" extra as a JSON map for the help center. If the extra is absent
     * or fails to parse, params stays null and is passed on as null.
     */
    private void handleCustomerCenter() {
        Map params = null;
        String paramsJson = getIntent().getStringExtra("params");

        if (paramsJson != null) {
            try {
                params = new Gson().fromJson(paramsJson, Map.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        npAccount.showHelpCenter(this, params);
    }

    private void handleURL(NXToyPlateInfo plateItem) {
        String url = "";
        if (!plateItem.meta.isEmpty() && plateItem.meta.containsKey("url")) {
            url = plateItem.meta.get("url").toString();
        }

        if (plateItem.meta.containsKey("query")) {
            url = url + "?" + plateItem.meta.get("query").toString();
        }

        String paramsJson = getIntent().getStringExtra("params");
        Map params = null;

        if (paramsJson != null) {
            try {
                params = new Gson().fromJson(paramsJson, Map.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Links on this host open in NXToyNCSActivity with the raw "params" JSON passed along; all
        // others go to the account web view.
        if (url.contains("support.vendor.example")) {
            NXLog.debug(url);
            Intent intent = new Intent(this, NXToyNCSActivity.class);
            intent.putExtra("title", plateItem.title);
            intent.putExtra("url", url);
            intent.putExtra("params", paramsJson);
            startActivity(intent);
        } else {
            npAccount.showWeb(this, plateItem.title, url);
        }
    }

    /**
     * Hands the link to any app that handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK starts that app
     * in its own task, not on this activity's stack. With no "url" in meta, an empty Uri is used.
     */
    public void handleURLExtern(NXToyPlateInfo plateItem) {
        String url = "";
        if (plateItem.meta.containsKey("url")) {
            url = plateItem.meta.get("url").toString();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Does not open a screen; it reports the item's meta to the account layer as a plate-click
     * result with code 0. The meta map is serialized to a JSON string through JSONObject. A null
     * meta gives an empty result string.
     */
    public void handleMeta(NXToyPlateInfo plateItem) {
        NXToyPlateActionPerformedResult result = new NXToyPlateActionPerformedResult(0, "", "");
        result.requestTag = NXToyRequestType.PlateButtonClick.getCode();
        if (plateItem.meta != null) {
            NXLog.debug("meta " + plateItem.meta.toString());
            JSONObject jsonData = new JSONObject(plateItem.meta);
            result.result = jsonData.toString();
            npAccount.onPlateActionPerformedResult(this, result);
        } else {
            result.result = "";
            npAccount.onPlateActionPerformedResult(this, result);
        }
    }

    /**
     * forumId is -1 when meta has no "forumId". A value whose text is not an integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void handleForum(NXToyPlateInfo plateItem) {
        int forumId = -1;
        if (plateItem.meta.containsKey("forumId")) {
            forumId = Integer.valueOf(plateItem.meta.get("forumId").toString());
        }

        npAccount.showForum(this, forumId);
    }

    public void handleDataBackup(NXToyPlateInfo plateItem) {
        // The backup screen's result, whatever its outcome, is forwarded through
        // onPlateActionPerformedResult with this activity as context.
        npAccount.showDataBackup(this, plateItem.title, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                npAccount.onPlateActionPerformedResult(NXToyPlateActivity.this,  result);
            }
        });
    }

    private void handleDataRestore(NXToyPlateInfo plateItem) {
        npAccount.showDataRestore(this, plateItem.title, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                npAccount.onPlateActionPerformedResult(NXToyPlateActivity.this,  result);
            }
        });
    }

    /**
     * Both labels default to an empty string when meta lacks them. The listener forwards the
     * setting screen's result the same way the backup and restore handlers do.
     */
    private void handlePushSetting(NXToyPlateInfo plateItem) {
        String pushLabel = "";
        if (!plateItem.meta.isEmpty() && plateItem.meta.containsKey("push_label")) {
            pushLabel = plateItem.meta.get("push_label").toString();
        }

        String phoneLabel = "";
        if (!plateItem.meta.isEmpty() && plateItem.meta.containsKey("phone_label")) {
            phoneLabel = plateItem.meta.get("phone_label").toString();
        }

        NPListener listener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                npAccount.onPlateActionPerformedResult(NXToyPlateActivity.this,  result);
            }
        };

        npAccount.showPushNSmsSetting(this, plateItem.title, pushLabel, phoneLabel, listener);
    }
}
