// Stand-in for the ShareSDK QQ platform: its name, which OnekeyShare.setPlatform takes.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
