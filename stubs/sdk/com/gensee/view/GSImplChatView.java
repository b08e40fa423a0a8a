// Stand-in for the gensee SDK's chat view; the app only holds the type.
package com.gensee.view;

public class GSImplChatView {
}
