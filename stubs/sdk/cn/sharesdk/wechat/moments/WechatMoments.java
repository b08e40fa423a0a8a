// Stand-in for the ShareSDK WeChat-moments platform: its name, which OnekeyShare.setPlatform takes.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
