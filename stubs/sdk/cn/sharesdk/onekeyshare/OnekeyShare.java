// Stand-in for ShareSDK's OnekeyShare: no network; show() opens Android's share chooser (ACTION_SEND, set values as extras by name).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Each setter only stores its value as a Bundle extra under the setter's name, so
 * disableSSOWhenAuthorize changes no login here, unlike ShareSDK, where it makes authorization go
 * through the web page instead of the platform app.
 */
public class OnekeyShare {
    private final Bundle params = new Bundle();

    public void disableSSOWhenAuthorize() {
        params.putBoolean("disableSSO", true);
    }

    public void setPlatform(String platform) {
        params.putString("platform", platform);
    }

    public void setTitle(String title) {
        params.putString("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.putString("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.putString("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.putString("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.putString("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.putString("url", url);
    }

    public void setComment(String comment) {
        params.putString("comment", comment);
    }

    public void setSite(String site) {
        params.putString("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.putString("siteUrl", siteUrl);
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).putExtras(params);
        send.setType(params.containsKey("imagePath") ? "image/*" : "text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        String text = params.getString("text", ""), url = params.getString("url", params.getString("titleUrl"));
        send.putExtra(Intent.EXTRA_TEXT, url == null ? text : (text + " " + url).trim());
        Intent chooser = Intent.createChooser(send, params.getString("platform", params.getString("site")));
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
