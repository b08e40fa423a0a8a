/*
 * The two switches read their stored values on open, then write "1" or "2" each time they are
 * flipped.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.widget.Switch;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;

/**
 * Mobile-network play and download: "1" allowed, "2" refused, as the player and the download
 * choice read them (play defaults to "2", download to "" which allows).
 */
public class AppSetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_set);
        initToolbar("设置");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        Switch swPlay = findViewById(R.id.sw_wifi_play);
        Switch swDownload = findViewById(R.id.sw_wifi_download);
        // Play is on only when "1" is stored; the default "2" leaves it off.
        swPlay.setChecked("1".equals(sp.getString("wifi_play_yes", "2")));
        // Download is on unless "2" is stored, so the default "" starts it on.
        swDownload.setChecked(!"2".equals(sp.getString("wifi_download_yes", "")));
        swPlay.setOnCheckedChangeListener((b, checked) -> sp.putString("wifi_play_yes", checked ? "1" : "2"));
        swDownload.setOnCheckedChangeListener((b, checked) -> sp.putString("wifi_download_yes", checked ? "1" : "2"));
    }
}
