/*
 * Base activity for the app's screens. onCreate sets the status bar color, creates a loading
 * dialog and opens the private "DOUXUE" preferences, and onResume and onPause report each session
 * to the Umeng analytics agent. Subclasses use the shared helpers for network checks, toolbar
 * setup with a back arrow that finishes the activity, and the current user id. A static helper
 * XORs the start of a video file with a key in place, so running it twice with the same key
 * restores the file.
 */
package com.ixneren.dxkt.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.example.ixneren.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate through initLoadingView, so it is null until super.onCreate has run;
     * loadingDismiss dereferences it without a check.
     */
    public LoadingDialog loadingDialog;
    public SharedPreferences preferences;
    private static final String TAG = "BaseActivity";
    public static Map<String, String> vidExpire = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusbar();
        initLoadingView();
        preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }

    /**
     * The null check keeps any existing dialog if this runs again.
     */
    private void initLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    public void loadingDismiss() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initStatusbar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.statusbar), 0);
    }
    /*
  判断网络状态，true有网络，false无网络
   */
    public boolean checkNetWorkStatus(Context context) {
        boolean netWorkState = true;//默认有网络
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the result is false; otherwise it is whether that network is
        // connected, so the initial true is always overwritten.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {

            netWorkState = networkInfo.isConnected();
        } else {
            netWorkState = false;
        }
        return netWorkState;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only one read from offset 0 is changed, at most 4095 bytes; the rest of the file is left as
     * is.
     */
    public static void EnDecodeVideo(String path, String key)
    {
        Log.i(TAG, "[EnDecodeVideo] 开始编码/解码视频" + path);
        try (RandomAccessFile f = new RandomAccessFile(new File(path), "rw")) {
            // 4 * 1024 - 1 gives a 4095-byte buffer.
            byte fileByte[] = new byte[4 * 1024 - 1];
            int size;

            f.seek(0);
            size = f.read(fileByte);

            for(int i = 0; i < size; i++)
            {
                // The key repeats over the bytes: with a 3-char key, byte 5 uses char 5 % 3 = 2.
                // An empty key makes i % 0 throw ArithmeticException, which is caught and printed,
                // and the file stays unchanged.
                char keychar = key.charAt(i % key.length());
                // XOR keeps only the low 8 bits after the cast: byte 0x41 with key char 0x6B gives
                // 0x2A, and 0x2A with 0x6B gives 0x41 again.
                fileByte[i] = (byte) (fileByte[i] ^ keychar);
            }
            f.seek(0);
            // Overwrites exactly the bytes that were read. For an empty file read returns -1, the
            // loop is skipped, and write with length -1 throws; the catch prints it.
            f.write(fileByte,0, size);
            Log.i(TAG, "[EnDecodeVideo] **完成**编码/解码视频" + path);
    }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs a content view that contains R.id.toolbar, or findViewById returns null and the first
     * call on it throws. The title is a string resource id, and only this overload sets the popup
     * theme.
     */
    public Toolbar initToolbar(int title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.MyToolbarTheme);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setBackgroundResource(R.color.white);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);
        }
        return toolbar;
    }

    public Toolbar initToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setBackgroundResource(R.color.white);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity and still returns false; all other items go to the
        // superclass.
        boolean bool = false;
        switch (item.getItemId()) {
            // 返回上一页
            case android.R.id.home:
                finish();
                break;
            default:
                bool = super.onOptionsItemSelected(item);
                break;
        }
        return bool;
    }

    public int getUserUid() {
        return SharedPreferenceUtil.getInstance().getUser().getUid();
    }

    @Override
    protected void onResume() {
        // Paired with onPause so the analytics agent sees each foreground session.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
