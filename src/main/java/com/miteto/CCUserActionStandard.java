/*
 * Extends JZUserAction with thumb, blank and Wi-Fi dialog click codes.
 */
package com.miteto;

import cn.jzvd.JZUserAction;

public interface CCUserActionStandard extends JZUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG = 103;

}
